package com.renvanor.calcultr.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.EditText
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.renvanor.calcultr.R
import com.renvanor.calcultr.helper.AppConfig
import com.renvanor.calcultr.helper.AppHelper
import com.renvanor.calcultr.helper.SessionHelper
import com.roger.catloadinglibrary.CatLoadingView
import com.sdsmdg.tastytoast.TastyToast
import org.json.JSONObject

/**
 * Signs in with mobile and password against the server, keeps the session and opens the main
 * screen; it also leads to registration.
 */
class ActivityLogin : AppCompatActivity() {
    private lateinit var mobileField: EditText
    private lateinit var passwordField: EditText
    private val loadingView = CatLoadingView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mobileField = findViewById(R.id.ed_mob)
        passwordField = findViewById(R.id.ed_pass)
        findViewById<android.view.View>(R.id.btn_login).setOnClickListener { login() }
        findViewById<android.view.View>(R.id.tv_register).setOnClickListener {
            startActivity(Intent(this, ActivityRegistration::class.java))
        }
    }

    private fun login() {
        val mobile = mobileField.text.toString()
        val password = passwordField.text.toString()
        when {
            mobile.isEmpty() -> mobileField.error = "Please enter mobile number"
            password.isEmpty() -> passwordField.error = "Please enter password"
            !AppConfig.isNetworkAvailable(this) -> TastyToast.makeText(this, "No internet connection", 0, 4)
            else -> {
                val params = mapOf("mobile" to mobile, "password" to password, "device_id" to AppHelper(this).getDeviceId())
                val request = object : StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + "Neptune/rtg_hhj/Login",
                        Response.Listener { onReply(JSONObject(it)) },
                        Response.ErrorListener {
                            loadingView.dismiss()
                            TastyToast.makeText(this, "Login failed: $it", 0, 3)
                        }) {
                    override fun getParams() = params
                }
                Volley.newRequestQueue(this).add(request)
                loadingView.show(supportFragmentManager, "")
            }
        }
    }

    private fun onReply(reply: JSONObject) {
        loadingView.dismiss()
        if (reply.getString("flag") != "1") {
            TastyToast.makeText(this, reply.getString("info"), 0, 3)
            return
        }
        SessionHelper(this).createSession(reply.getString("UserId"), reply.getString("Name"),
                reply.getString("Mobile"), reply.getString("RefCode"), reply.getString("Token"))
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
