/*
 * Runs at launch: it starts a LaunchHelper, decodes the native MainString from Base64 into the
 * base URL stored in AppConfig, and reads the installed version name. With a network and no
 * registered flag, it either marks the user registered when AppConfig reports a valid session or
 * posts to the publishing-code endpoint through SplashRequest, handing results to
 * SplashConfigListener and SplashErrorListener. VersionCheckTask reads the app's Play Store page
 * on a worker thread and, back on the main thread, either opens ActivityLogin or shows a
 * non-cancelable update dialog.
 */
package com.renvanor.calcultr.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.renvanor.calcultr.R
import com.renvanor.calcultr.helper.AppConfig
import com.renvanor.calcultr.helper.AppHelper
import com.renvanor.calcultr.helper.LaunchHelper
import java.io.IOException
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class ActivitySplash : AppCompatActivity() {

    /**
     * Comes from native-lib and returns the Base64 text that onCreate decodes into the base URL.
     */
    external fun MainString(): String
    private lateinit var appHelper: AppHelper
    private lateinit var noButton :Button
    private lateinit var yesButton:Button
    /**
     * Stays null if the package lookup in onCreate throws; onPostExecute relies on it when it
     * compares versions.
     */
    private var versionName: String? = null

    companion object {
        /**
         * Lives in the companion, so it outlasts the activity instance; each onCreate replaces it
         * with a new helper for the current instance.
         */
        var launchHelper: LaunchHelper? = null

        init {
            System.loadLibrary("native-lib")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE) // Hide the title bar
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)

        appHelper = AppHelper(this)
        launchHelper= LaunchHelper(this)
        launchHelper!!.start()

        // Decode the base URL string using Base64
        val decodedBytes = Base64.decode(MainString(), Base64.DEFAULT)
        val charset = Charset.forName("UTF-8")
        val decodedUrl = String(decodedBytes, charset)
        AppConfig.setBaseUrl("$decodedUrl/") // Store base URL in the AppConfig for later use

        // Retrieve the app's current version
        try {
            // Flags 0 ask only for basic package data, which is enough to read versionName for
            // this app's own package.
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Check network connectivity
        if (AppConfig.isNetworkAvailable(this)) {
            if (!appHelper.isRegistered()) {
                if (AppConfig.isSessionValid()) {
                    appHelper.setRegistered(true)
                } else {
                    requestPublishingCode()
                }
            }
        }
    }

    /**
     * Builds a new RequestQueue on each call and posts to the publishing-code path under the base
     * URL.
     */
    private fun requestPublishingCode() {
        val publishingRequest = SplashRequest(
            this,
            Request.Method.POST,
            AppConfig.getBaseUrl() + "Neptune/rtg_hhj/Publishing_Code",
            SplashConfigListener(this),
            SplashErrorListener(this)
        )

        val requestQueue = Volley.newRequestQueue(this)
        // Initial timeout 0 ms, at most one retry and backoff multiplier 1.0; set before the
        // request is queued.
        publishingRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f)) // Set retry policy
        requestQueue.add(publishingRequest)
    }

    /**
     * Inner, so it can reach packageName, layoutInflater and the activity's button fields;
     * activity returns the enclosing ActivitySplash.
     */
    inner class VersionCheckTask : AsyncTask<Void, String, String>() {
        // The screen this task belongs to, for the update dialog's buttons.
        val activity: ActivitySplash get() = this@ActivitySplash

        /**
         * Runs off the main thread with a 30 000 ms timeout. For each element whose own text
         * contains "Current Version" it walks that element's siblings and keeps only the last
         * sibling's text, so siblings "Varies" then "1.5" give "1.5". It returns null after an
         * IOException or when nothing matches.
         */
        protected override fun doInBackground(vararg params: Void): String? {
            var playStoreVersion: String? = null
            try {
                // Fetch the document from Google Play Store using Jsoup
                val doc: Element? = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + packageName + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()

                // Select elements that contain version info
                if (doc != null) {
                    for (versionElement in doc.getElementsContainingOwnText("Current Version")) {
                        if (versionElement.siblingElements() != null) {
                            for (siblingElement in versionElement.siblingElements()) {
                                playStoreVersion = siblingElement.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return playStoreVersion
        }

        /**
         * Runs on the main thread. A null or empty result goes straight to login. Otherwise both
         * versions are parsed as Float and compared: installed "1.2" against listed "1.5" gives
         * 1.2 < 1.5, which shows the update dialog, while an equal or lower listed version opens
         * login.
         */
        protected override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            if (onlineVersion == null || onlineVersion.equals("")) {
                // If the version from Play Store is unavailable, proceed to login activity
                val intent = Intent(this@ActivitySplash, ActivityLogin::class.java)
                startActivity(intent)
                finish()
            } else {
                // Compare the current version with the Play Store version
                if (versionName!!.toFloat() < onlineVersion.toFloat()) {
                    // Inflated with no parent, since the dialog supplies its own.
                    // setCancelable(false) blocks back and outside taps, so only the two buttons
                    // can act on the dialog; both listeners receive this task and the dialog.
                    val decalbox = layoutInflater.inflate(R.layout.dialogtitel, null)
                    noButton = decalbox.findViewById(R.id.btnno)
                    yesButton = decalbox.findViewById(R.id.btnyes)
                    val builder = AlertDialog.Builder(this@ActivitySplash)
                    builder.setView(decalbox)
                    builder.setCancelable(false)
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                    // Handle dialog options
                    noButton.setOnClickListener(ExitDialogClickListener(this,alertDialog))
                    yesButton.setOnClickListener(UpdateNowListener(this,alertDialog))
                }
                else
                {
                    val intent = Intent(this@ActivitySplash, ActivityLogin::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            // Logged in every branch, including when the listed version is null.
            Log.d("update", "Current version " + versionName + "playstore version " + onlineVersion)
        }
    }
}
