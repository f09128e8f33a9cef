package com.renvanor.calcultr.activity;

import java.util.HashMap;
import java.util.Map;

public final class EmiRequest extends com.android.volley.toolbox.StringRequest {
    final ActivityEMI activity;

    EmiRequest(ActivityEMI activityEMI, int i, String str, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(i, str, responseListener, errorListener);
        this.activity = activityEMI;
    }

    /**
     * Returns a new empty map on every call, so no entries are supplied.
     */
    @Override
    protected Map<String, String> getParams() {
        return new HashMap();
    }
}
