package com.renvanor.calcultr.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.LaunchHelper;

final class SplashConfigListener implements com.android.volley.Response.Listener<String> {
    final ActivitySplash activity;

    SplashConfigListener(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    @Override
    public final void onResponse(String str) {
        // Started before parsing, so the version check runs even when the response is malformed.
        this.activity.new VersionCheckTask().execute();
        try {
            // getString throws on a missing key. Setters before that key have already run, and the
            // launch below is skipped.
            JSONObject json = new JSONObject(str);
            AppConfig.INSTANCE.setBanner(json.getString("Banner"));
            AppConfig.INSTANCE.setBanner1(json.getString("Banner1"));
            AppConfig.INSTANCE.setBanner2(json.getString("Banner2"));
            AppConfig.INSTANCE.setInterstitial(json.getString("Interstial"));
            AppConfig.INSTANCE.setSubscribe(json.getString("subscribe"));
            AppConfig.INSTANCE.setJoinTelegram(json.getString("JoinTelegram"));
            AppConfig.INSTANCE.setPrivacy(json.getString("Privacy"));
            // Each response replaces any earlier LaunchHelper with a new one.
            ActivitySplash.Companion.setLaunchHelper(new LaunchHelper(this.activity));
            LaunchHelper launchHelper = ActivitySplash.Companion.getLaunchHelper();
            if (launchHelper == null) {
                renvanor.calcultr.ua.c.a();
            }
            launchHelper.launch();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
