package com.renvanor.calcultr.activity;

import java.util.HashMap;
import java.util.Map;

public final class SplashRequest extends com.android.volley.toolbox.StringRequest {
    final ActivitySplash activity;

    SplashRequest(ActivitySplash activitySplash, int i, String str, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(i, str, responseListener, errorListener);
        this.activity = activitySplash;
    }

    /**
     * Returns a new empty map on every call, so no entries are supplied.
     */
    @Override
    protected Map<String, String> getParams() {
        return new HashMap();
    }
}
