package com.renvanor.calcultr.activity;

import com.sdsmdg.tastytoast.TastyToast;

/**
 * A registration that didn't reach the server, or got no answer from it.
 */
final class RegistrationErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivityRegistration this$0;

    RegistrationErrorListener(ActivityRegistration activityRegistration) {
        this.this$0 = activityRegistration;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        this.this$0.getMView().dismiss();
        TastyToast.makeText(this.this$0, "Registration failed: " + error, 0, 3);
    }
}
