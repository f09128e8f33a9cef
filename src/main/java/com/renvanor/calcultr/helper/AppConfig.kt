package com.renvanor.calcultr.helper

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.TextView
import com.renvanor.calcultr.R

/**
 * The app's settings for this run: the server's base URL and the ids and links of the splash's
 * config, with the checks and styling the screens share.
 */
object AppConfig {
    private var baseUrl = ""
    var banner: String? = null
    var banner1: String? = null
    var banner2: String? = null
    var interstitial: String? = null
    var subscribe: String? = null
    var joinTelegram: String? = null
    var privacy: String? = null
    var appSize: String? = null
    var next: String? = null

    // Switches that nothing in the app turns on.
    var isEnabled = false
        private set
    private var sessionValid = false
    private var refresh = false
    private var skipBalanceFetch = false

    fun getBaseUrl() = baseUrl

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    fun getAdUnitId() = banner

    fun isSessionValid() = sessionValid

    fun shouldRefresh() = refresh

    fun shouldSkipBalanceFetch() = skipBalanceFetch

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun styleView(view: View, context: Context) {
        if (view is TextView) view.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    fun showBalance(textView: TextView, context: Context) {
        textView.text = context.getString(R.string.balance_loading)
    }

    fun reportFailure(context: Context, message: String, tag: String, extra: String?) {
        Log.e(tag, "$message ($extra) in ${context.javaClass.simpleName}")
    }
}
