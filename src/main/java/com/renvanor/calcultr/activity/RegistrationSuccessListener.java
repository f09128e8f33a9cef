package com.renvanor.calcultr.activity;

import android.content.Intent;

import com.sdsmdg.tastytoast.TastyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a registration: flag "1" is a new user, who goes on to log in.
 */
final class RegistrationSuccessListener implements com.android.volley.Response.Listener<String> {
    final ActivityRegistration this$0;

    RegistrationSuccessListener(ActivityRegistration activityRegistration) {
        this.this$0 = activityRegistration;
    }

    @Override
    public final void onResponse(String response) {
        this.this$0.getMView().dismiss();
        try {
            JSONObject json = new JSONObject(response);
            this.this$0.setFlag(json.getString("flag"));
            this.this$0.setInfo(json.getString("info"));
        } catch (JSONException e) {
            TastyToast.makeText(this.this$0, "Registration failed", 0, 3);
            return;
        }
        boolean registered = "1".equals(this.this$0.getFlag());
        TastyToast.makeText(this.this$0, this.this$0.getInfo(), 0, registered ? 1 : 3);
        if (registered) {
            this.this$0.startActivity(new Intent(this.this$0, ActivityLogin.class));
            this.this$0.finish();
        }
    }
}
