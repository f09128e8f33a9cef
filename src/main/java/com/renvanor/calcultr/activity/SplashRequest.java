package com.renvanor.calcultr.activity;

import java.util.HashMap;
import java.util.Map;

public final class SplashRequest extends renvanor.calcultr.W.m {
    final ActivitySplash this$0;

    SplashRequest(ActivitySplash activitySplash, int i, String str, renvanor.calcultr.V.r.b responseListener, renvanor.calcultr.V.r.a errorListener) {
        super(i, str, responseListener, errorListener);
        this.this$0 = activitySplash;
    }

    /**
     * Returns a new empty map on every call, so no entries are supplied.
     */
    @Override
    protected Map<String, String> g() {
        return new HashMap();
    }
}
