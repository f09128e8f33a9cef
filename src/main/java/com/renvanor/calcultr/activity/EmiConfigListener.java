package com.renvanor.calcultr.activity;

import android.widget.LinearLayout;

import com.renvanor.calcultr.helper.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the ad unit ids from the response in AppConfig. It then builds up to three banners and
 * one interstitial on ActivityEMI.
 */
final class EmiConfigListener implements com.android.volley.Response.Listener<String> {
    final ActivityEMI emiActivity;

    EmiConfigListener(ActivityEMI activityEMI) {
        this.emiActivity = activityEMI;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // getString throws on a missing key, so all four keys must be present. Otherwise no ad
            // is built, while setters that already ran stay applied.
            JSONObject json = new JSONObject(response);
            AppConfig.INSTANCE.setBanner(json.getString("Banner"));
            AppConfig.INSTANCE.setBanner1(json.getString("Banner1"));
            AppConfig.INSTANCE.setBanner2(json.getString("Banner2"));
            AppConfig.INSTANCE.setInterstitial(json.getString("Interstial"));
            // The ids map one slot up: Banner feeds banner view 1, Banner1 feeds view 2, and
            // Banner2 feeds view 3.
            if (AppConfig.INSTANCE.getBanner() != null) {
                // Registers the test device hash again before each ad object is created.
                AdSettings.addTestDevice("TEST_DEVICE_HASH");
                ActivityEMI.setBanner1View(this.emiActivity,
                        new AdView(this.emiActivity, AppConfig.INSTANCE.getBanner(), AdSize.BANNER_HEIGHT_50));
                LinearLayout container = ActivityEMI.getBanner1Container(this.emiActivity);
                if (container == null) {
                    renvanor.calcultr.ua.c.a();
                }
                container.addView(ActivityEMI.getBanner1View(this.emiActivity));
                AdView bannerView = ActivityEMI.getBanner1View(this.emiActivity);
                if (bannerView == null) {
                    renvanor.calcultr.ua.c.a();
                }
                bannerView.loadAd();
                AdView listenedView = ActivityEMI.getBanner1View(this.emiActivity);
                if (listenedView == null) {
                    renvanor.calcultr.ua.c.a();
                }
                // The listener is attached only after loadAd has been called. Each banner gets its
                // own listener class, which holds this object to reach the activity.
                listenedView.setAdListener(new EmiBanner1AdListener(this));
            }
            if (AppConfig.INSTANCE.getBanner1() != null) {
                AdSettings.addTestDevice("TEST_DEVICE_HASH");
                ActivityEMI.setBanner2View(this.emiActivity,
                        new AdView(this.emiActivity, AppConfig.INSTANCE.getBanner1(), AdSize.BANNER_HEIGHT_50));
                LinearLayout container = ActivityEMI.getBanner2Container(this.emiActivity);
                if (container == null) {
                    renvanor.calcultr.ua.c.a();
                }
                container.addView(ActivityEMI.getBanner2View(this.emiActivity));
                AdView bannerView = ActivityEMI.getBanner2View(this.emiActivity);
                if (bannerView == null) {
                    renvanor.calcultr.ua.c.a();
                }
                bannerView.loadAd();
                AdView listenedView = ActivityEMI.getBanner2View(this.emiActivity);
                if (listenedView == null) {
                    renvanor.calcultr.ua.c.a();
                }
                listenedView.setAdListener(new EmiBanner2AdListener(this));
            }
            if (AppConfig.INSTANCE.getBanner2() != null) {
                AdSettings.addTestDevice("TEST_DEVICE_HASH");
                ActivityEMI.setBanner3View(this.emiActivity,
                        new AdView(this.emiActivity, AppConfig.INSTANCE.getBanner2(), AdSize.BANNER_HEIGHT_50));
                LinearLayout container = ActivityEMI.getBanner3Container(this.emiActivity);
                if (container == null) {
                    renvanor.calcultr.ua.c.a();
                }
                container.addView(ActivityEMI.getBanner3View(this.emiActivity));
                AdView bannerView = ActivityEMI.getBanner3View(this.emiActivity);
                if (bannerView == null) {
                    renvanor.calcultr.ua.c.a();
                }
                bannerView.loadAd();
                AdView listenedView = ActivityEMI.getBanner3View(this.emiActivity);
                if (listenedView == null) {
                    renvanor.calcultr.ua.c.a();
                }
                listenedView.setAdListener(new EmiBanner3AdListener(this));
            }
            if (AppConfig.INSTANCE.getInterstitial() != null) {
                AdSettings.addTestDevice("TEST_DEVICE_HASH");
                // The interstitial is only created here. Nothing in this method loads or shows it.
                ActivityEMI.setInterstitialAd(this.emiActivity,
                        new InterstitialAd(this.emiActivity, AppConfig.INSTANCE.getInterstitial()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
