/*
 * Shows a full-screen registration form and posts its data through a Volley queue. onCreate must
 * run first: it binds the six input fields and the button, creates the queue and a non-cancelable
 * loading view, and attaches RegistrationSubmitListener. That listener reads and writes this
 * screen's private fields through the companion's static accessors, which also expose
 * isValidMobile, stringsEqual and sendRegistration. sendRegistration builds a RegistrationRequest
 * whose URL is the stored base URL plus two native-supplied parts and "Re_Up", with success and
 * error listeners that each receive this activity.
 */
package com.renvanor.calcultr.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.renvanor.calcultr.R
import com.renvanor.calcultr.helper.AppConfig
import com.renvanor.calcultr.helper.AppHelper
import com.roger.catloadinglibrary.CatLoadingView
import java.util.regex.Pattern

class ActivityRegistration : AppCompatActivity() {

    /**
     * Implemented in native-lib, which the companion loads; each returns a String, and uri and
     * uri1 supply the middle of the URL that sendRegistration builds.
     */
    external fun Ref(): String
    external fun Fnm(): String
    external fun Uid(): String
    external fun Pwd(): String
    external fun uri(): String
    external fun uri1(): String
    external fun RevKey(): String
    external fun UIMEI(): String
    external fun UnrvlValue(): String

    private lateinit var appHelper: AppHelper
    private lateinit var registerButton: Button
    private lateinit var referralField: EditText
    private lateinit var nameField: EditText
    private lateinit var mobileField: EditText
    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var confirmPasswordField: EditText
    lateinit var queue: RequestQueue
    lateinit var mView: CatLoadingView

    /**
     * Each text starts as the four-letter string "null", not a null reference, so these fields are
     * never null and keep that value until a companion setter replaces it.
     */
    private var passwordText = "null"
    private var mobileText = "null"
    private var emailText = "null"
    private var nameText = "null"
    private var confirmPasswordText = "null"
    private var referralText = "null"
    private var pendingItems: ArrayList<String>? = null
    private var optionalItems: ArrayList<String>? = null
    lateinit var flag: String
    lateinit var info: String

    companion object ActivityRegistrationCompanion {

        /**
         * Runs when the class is first initialised, so the library is loaded before any external
         * method on an instance can be called.
         */
        init {
            System.loadLibrary("native-lib")
        }

        // Static accessors for RegistrationSubmitListener, which reads this screen's private state.
        @JvmStatic fun getAppHelper(activity: ActivityRegistration) = activity.appHelper
        @JvmStatic fun getReferralField(activity: ActivityRegistration) = activity.referralField
        @JvmStatic fun getNameField(activity: ActivityRegistration) = activity.nameField
        @JvmStatic fun getMobileField(activity: ActivityRegistration) = activity.mobileField
        @JvmStatic fun getEmailField(activity: ActivityRegistration) = activity.emailField
        @JvmStatic fun getPasswordField(activity: ActivityRegistration) = activity.passwordField
        @JvmStatic fun getConfirmPasswordField(activity: ActivityRegistration) = activity.confirmPasswordField
        @JvmStatic fun getPasswordText(activity: ActivityRegistration) = activity.passwordText
        @JvmStatic fun setPasswordText(activity: ActivityRegistration, text: String) { activity.passwordText = text }
        @JvmStatic fun getMobileText(activity: ActivityRegistration) = activity.mobileText
        @JvmStatic fun setMobileText(activity: ActivityRegistration, text: String) { activity.mobileText = text }
        @JvmStatic fun getEmailText(activity: ActivityRegistration) = activity.emailText
        @JvmStatic fun setEmailText(activity: ActivityRegistration, text: String) { activity.emailText = text }
        @JvmStatic fun getNameText(activity: ActivityRegistration) = activity.nameText
        @JvmStatic fun setNameText(activity: ActivityRegistration, text: String) { activity.nameText = text }
        @JvmStatic fun getConfirmPasswordText(activity: ActivityRegistration) = activity.confirmPasswordText
        @JvmStatic fun setConfirmPasswordText(activity: ActivityRegistration, text: String) { activity.confirmPasswordText = text }
        @JvmStatic fun getReferralText(activity: ActivityRegistration) = activity.referralText
        @JvmStatic fun setReferralText(activity: ActivityRegistration, text: String) { activity.referralText = text }
        @JvmStatic fun isValidMobile(activity: ActivityRegistration, phone: String?) = activity.isValidMobile(phone)
        @JvmStatic fun stringsEqual(activity: ActivityRegistration, a: String?, b: String?) = activity.stringsEqual(a, b)
        /**
         * Passes all five values on unchanged to the private sendRegistration.
         */
        @JvmStatic fun sendRegistration(activity: ActivityRegistration, refValue: String, fnmValue: String, revKey: String, pwdValue: String, uriValue: String) =
            activity.sendRegistration(refValue, fnmValue, revKey, pwdValue, uriValue)

    }

    /**
     * finish removes this screen from the back stack, so going back from ActivityLogin does not
     * return to the form.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@ActivityRegistration, ActivityLogin::class.java))
        finish()
    }

    /**
     * Does nothing at all without a network: no request is queued and no loading view appears. The
     * URL is AppConfig's base URL, which the splash screen stores with a trailing slash, followed
     * by uri(), uri1() and "Re_Up".
     */
    private fun sendRegistration(refValue: String, fnmValue: String, revKey: String, pwdValue: String, uriValue: String) {
        if (AppConfig.isNetworkAvailable(this@ActivityRegistration)) {
            val regRequest = RegistrationRequest(
                    this@ActivityRegistration,
                    refValue,
                    fnmValue,
                    pwdValue,
                    uriValue,
                    Request.Method.POST,
                    AppConfig.getBaseUrl() + uri() + uri1() +"Re_Up",
                    RegistrationSuccessListener(this),
                    RegistrationErrorListener(this))
            // Initial timeout 0 ms, Volley's default maximum retries and a backoff multiplier of
            // 1.0, so each retry keeps the same timeout.
            val retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f)
            queue.add(regRequest)
            regRequest.setRetryPolicy(retryPolicy)
            // Because onCreate sets isCancelable to false, the user cannot dismiss this view by
            // pressing back or tapping outside it.
            mView.show(supportFragmentManager, "")
        }
    }


 /**
  * requestWindowFeature must come before setContentView, because Android rejects feature requests
  * once content is set.
  */
 override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
     requestWindowFeature(Window.FEATURE_NO_TITLE) // Hide the title bar
     window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
     setContentView(R.layout.activity_register)
        appHelper = AppHelper(this@ActivityRegistration)
        // The queue must exist before the submit listener is attached, since sendRegistration adds
        // to it.
        queue = Volley.newRequestQueue(this@ActivityRegistration)

        // Initialize UI components
        referralField = findViewById(R.id.ed_referal)
        nameField = findViewById(R.id.ed_name)
        mobileField = findViewById(R.id.ed_mob)
        emailField = findViewById(R.id.ed_email)
        passwordField = findViewById(R.id.ed_pass)
        confirmPasswordField = findViewById(R.id.ed_cpass)
        registerButton = findViewById(R.id.btn_register)
        mView = CatLoadingView()
        mView.isCancelable = false

        // Apply custom styling
        AppConfig.styleView(referralField, this@ActivityRegistration)
        AppConfig.styleView(nameField, this@ActivityRegistration)
        AppConfig.styleView(mobileField, this@ActivityRegistration)
        AppConfig.styleView(emailField, this@ActivityRegistration)
        AppConfig.styleView(passwordField, this@ActivityRegistration)
        AppConfig.styleView(confirmPasswordField, this@ActivityRegistration)
        AppConfig.styleView(registerButton, this@ActivityRegistration)
        // Attached last, after every lateinit field is assigned, so accessor calls from the
        // listener never find an uninitialised property.
        registerButton.setOnClickListener(RegistrationSubmitListener(this))
    }

    /**
     * Kotlin's == checks for null and then calls equals, so two nulls match, one null never
     * matches, and the check is case-sensitive: "abc" and "ABC" differ.
     */
    private fun stringsEqual(a: String?, b: String?): Boolean {
        // Compare if both strings are null or if they are equal
        return a == b
    }

    /**
     * phone!! throws NullPointerException on null. The anchors require exactly ten ASCII digits
     * and nothing else, so "9876543210" passes while "98765 43210" and "+919876543210" fail; the
     * pattern is compiled again on each call.
     */
    private fun isValidMobile(phone: String?): Boolean {
        // Validate that the mobile number has 10 digits
        val mobilePattern = Pattern.compile("^[0-9]{10}$")
        return mobilePattern.matcher(phone!!).matches()
    }
}
