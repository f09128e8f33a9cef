package com.renvanor.calcultr.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.renvanor.calcultr.R
import com.renvanor.calcultr.helper.AppConfig
import com.renvanor.calcultr.helper.ReciverClass
import com.sdsmdg.tastytoast.TastyToast

/**
 * The task screen: three banners from the server's ad ids; a tap on one shows the three icons and
 * starts today's task, whose kind ("Install" or "Click") the My Task counts gave.
 */
class ActivityEMI : AppCompatActivity() {
    private var banner1Container: LinearLayout? = null
    private var banner2Container: LinearLayout? = null
    private var banner3Container: LinearLayout? = null
    private var banner1View: AdView? = null
    private var banner2View: AdView? = null
    private var banner3View: AdView? = null
    private var icon1: ImageView? = null
    private var icon2: ImageView? = null
    private var icon3: ImageView? = null
    private var bannerClicked = false
    private var clicked = false
    private var clickTime = 0L
    private var adAction: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private val clickRunnable = Runnable { TastyToast.makeText(this, "Click task done", 0, 1) }
    val installReceiver = ReciverClass()

    // Loaded as soon as the server's config gives its id; shown when the user leaves this screen.
    private var interstitialAd: InterstitialAd? = null
        set(ad) {
            field = ad
            ad?.setAdListener(EmiInterstitialAdListener())
            ad?.loadAd()
        }

    // Static accessors for the Java listeners of this screen.
    companion object {
        @JvmStatic fun getBanner1Container(activity: ActivityEMI) = activity.banner1Container
        @JvmStatic fun getBanner2Container(activity: ActivityEMI) = activity.banner2Container
        @JvmStatic fun getBanner3Container(activity: ActivityEMI) = activity.banner3Container
        @JvmStatic fun getBanner1View(activity: ActivityEMI) = activity.banner1View
        @JvmStatic fun getBanner2View(activity: ActivityEMI) = activity.banner2View
        @JvmStatic fun getBanner3View(activity: ActivityEMI) = activity.banner3View
        @JvmStatic fun setBanner1View(activity: ActivityEMI, view: AdView) { activity.banner1View = view }
        @JvmStatic fun setBanner2View(activity: ActivityEMI, view: AdView) { activity.banner2View = view }
        @JvmStatic fun setBanner3View(activity: ActivityEMI, view: AdView) { activity.banner3View = view }
        @JvmStatic fun getIcon1(activity: ActivityEMI) = activity.icon1
        @JvmStatic fun getIcon2(activity: ActivityEMI) = activity.icon2
        @JvmStatic fun getIcon3(activity: ActivityEMI) = activity.icon3
        @JvmStatic fun setBannerClicked(activity: ActivityEMI, value: Boolean) { activity.bannerClicked = value }
        @JvmStatic fun setClicked(activity: ActivityEMI, value: Boolean) { activity.clicked = value }
        @JvmStatic fun setClickTime(activity: ActivityEMI, time: Long) { activity.clickTime = time }
        @JvmStatic fun getAdAction(activity: ActivityEMI) = activity.adAction
        @JvmStatic fun getHandler(activity: ActivityEMI) = activity.handler
        @JvmStatic fun getClickRunnable(activity: ActivityEMI) = activity.clickRunnable
        @JvmStatic fun setInterstitialAd(activity: ActivityEMI, ad: InterstitialAd) { activity.interstitialAd = ad }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emi)
        banner1Container = findViewById(R.id.lly_banner1)
        banner2Container = findViewById(R.id.lly_banner2)
        banner3Container = findViewById(R.id.lly_banner3)
        icon1 = findViewById(R.id.iv_icon1)
        icon2 = findViewById(R.id.iv_icon2)
        icon3 = findViewById(R.id.iv_icon3)
        adAction = AppConfig.next
        val request = EmiRequest(this, Request.Method.POST, AppConfig.getBaseUrl() + "Neptune/rtg_hhj/Publishing_Code",
                EmiConfigListener(this),
                Response.ErrorListener { AppConfig.reportFailure(this, "Failure responce--$it", "EmiConfig", null) })
        Volley.newRequestQueue(this).add(request)
    }

    override fun onBackPressed() {
        interstitialAd?.takeIf { it.isAdLoaded }?.show()
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (ReciverClass.registered) {
            unregisterReceiver(installReceiver)
            ReciverClass.registered = false
        }
        super.onDestroy()
    }
}
