package com.renvanor.calcultr.fragment;

import renvanor.calcultr.V.r;
import renvanor.calcultr.V.w;

/**
 * On a request error, only the loading dialog call runs. No message is shown to the user.
 */
final class EmiErrorListener implements r.a {
    final FragmentEmi emi;

    EmiErrorListener(FragmentEmi emi) {
        this.emi = emi;
    }

    @Override
    public final void a(w it) {
        this.emi.getLoadingDialog().aa();
    }
}
