package com.renvanor.calcultr.activity;

import com.sdsmdg.tastytoast.TastyToast;

import kotlin.text.StringsKt;

import com.renvanor.calcultr.helper.AppConfig;

final class SplashErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivitySplash activity;

    SplashErrorListener(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError requestError) {
        // Also started here, so the version check runs whether the config request succeeds or
        // fails.
        this.activity.new VersionCheckTask().execute();
        String errorText = requestError.toString();
        // Only the unreachable-network text is reported to the user. Every other error goes to
        // AppConfig.INSTANCE.reportFailure with its full text.
        if (StringsKt.contains(errorText, "java.net.SocketException: Network is unreachable", true)) {
            TastyToast.makeText(this.activity.getApplicationContext(), "Network is Unrechable", 0, 2);
        } else {
            AppConfig.INSTANCE.reportFailure(this.activity, "Failure responce--" + errorText, "Advertcode", "not get id");
        }
    }
}
