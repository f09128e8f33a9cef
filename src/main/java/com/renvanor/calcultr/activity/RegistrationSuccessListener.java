package com.renvanor.calcultr.activity;

import android.content.Intent;

import com.sdsmdg.tastytoast.TastyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a registration: flag "1" is a new user, who goes on to log in.
 */
final class RegistrationSuccessListener implements com.android.volley.Response.Listener<String> {
    final ActivityRegistration activity;

    RegistrationSuccessListener(ActivityRegistration activityRegistration) {
        this.activity = activityRegistration;
    }

    @Override
    public final void onResponse(String response) {
        this.activity.getMView().dismiss();
        try {
            JSONObject json = new JSONObject(response);
            this.activity.setFlag(json.getString("flag"));
            this.activity.setInfo(json.getString("info"));
        } catch (JSONException e) {
            TastyToast.makeText(this.activity, "Registration failed", 0, 3);
            return;
        }
        boolean registered = "1".equals(this.activity.getFlag());
        TastyToast.makeText(this.activity, this.activity.getInfo(), 0, registered ? 1 : 3);
        if (registered) {
            this.activity.startActivity(new Intent(this.activity, ActivityLogin.class));
            this.activity.finish();
        }
    }
}
