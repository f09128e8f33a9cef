package com.renvanor.calcultr.helper

import android.content.Context

/**
 * The signed-in user, as the server's login reply gave it, kept in shared preferences.
 */
class SessionHelper(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun createSession(userId: String, name: String, mobile: String, referral: String, token: String) {
        prefs.edit().putString("userId", userId).putString("name", name).putString("mobile", mobile)
            .putString("referral", referral).putString("token", token).apply()
    }

    fun getUserId() = prefs.getString("userId", null)

    fun userName() = prefs.getString("name", null)

    fun getMobile() = prefs.getString("mobile", null)

    fun getReferral() = prefs.getString("referral", null)

    fun getToken() = prefs.getString("token", null)

    fun clearSession() = prefs.edit().clear().apply()
}
