package com.renvanor.calcultr.helper

import android.app.Activity
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd

/**
 * The interstitial ad: made and loaded once the splash's config has given its id, and shown on a
 * move in the main screen's drawer once it has loaded.
 */
class LaunchHelper(private val activity: Activity) {
    private var interstitialAd: InterstitialAd? = null

    fun start() {
        AdSettings.addTestDevice("TEST_DEVICE_HASH")
    }

    fun launch() {
        interstitialAd = InterstitialAd(activity, AppConfig.interstitial).apply { loadAd() }
    }

    fun onNavigate() {
        interstitialAd?.takeIf { it.isAdLoaded }?.show()
    }
}
