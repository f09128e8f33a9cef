package com.renvanor.calcultr.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The registration form, sent under the field names that the native library gives.
 */
public final class RegistrationRequest extends com.android.volley.toolbox.StringRequest {
    final ActivityRegistration this$0;
    final String referral;
    final String name;
    final String password;
    final String mobile;

    RegistrationRequest(ActivityRegistration activityRegistration, String referral, String name, String password, String mobile,
                        int i, String str, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(i, str, responseListener, errorListener);
        this.this$0 = activityRegistration;
        this.referral = referral;
        this.name = name;
        this.password = password;
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(this$0.Ref(), referral);
        params.put(this$0.Fnm(), name);
        params.put(this$0.Pwd(), password);
        params.put(this$0.Uid(), mobile);
        params.put(this$0.UIMEI(), ActivityRegistration.getAppHelper(this$0).getDeviceId());
        params.put(this$0.RevKey(), this$0.UnrvlValue());
        return params;
    }
}
