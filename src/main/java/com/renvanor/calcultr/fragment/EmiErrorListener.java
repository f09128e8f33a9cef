/*
 * Volley error callback for FragmentEmi. On any error it only dismisses the fragment's loading
 * dialog, and leaves every label as it was.
 */
package com.renvanor.calcultr.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmiErrorListener implements Response.ErrorListener {
    final FragmentEmi emi;

    EmiErrorListener(FragmentEmi emi) {
        this.emi = emi;
    }

    @Override
    public final void onErrorResponse(VolleyError it) {
        this.emi.getLoadingDialog().dismiss();
    }
}
