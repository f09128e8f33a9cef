package com.renvanor.calcultr.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The registration form, sent under the field names that the native library gives.
 */
public final class RegistrationRequest extends com.android.volley.toolbox.StringRequest {
    final ActivityRegistration activity;
    final String referral;
    final String name;
    final String password;
    final String mobile;

    RegistrationRequest(ActivityRegistration activityRegistration, String referral, String name, String password, String mobile,
                        int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activityRegistration;
        this.referral = referral;
        this.name = name;
        this.password = password;
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(activity.Ref(), referral);
        params.put(activity.Fnm(), name);
        params.put(activity.Pwd(), password);
        params.put(activity.Uid(), mobile);
        params.put(activity.UIMEI(), ActivityRegistration.getAppHelper(activity).getDeviceId());
        params.put(activity.RevKey(), activity.UnrvlValue());
        return params;
    }
}
