package com.renvanor.calcultr.activity;

import com.sdsmdg.tastytoast.TastyToast;

/**
 * A registration that didn't reach the server, or got no answer from it.
 */
final class RegistrationErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivityRegistration activity;

    RegistrationErrorListener(ActivityRegistration activityRegistration) {
        this.activity = activityRegistration;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.getMView().dismiss();
        TastyToast.makeText(this.activity, "Registration failed: " + error, 0, 3);
    }
}
