package com.renvanor.calcultr.helper

import android.content.Context
import java.util.UUID

/**
 * The app's stored flags and this device's id, kept in shared preferences.
 */
class AppHelper(context: Context) {
    private val prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun isRegistered() = prefs.getBoolean("registered", false)

    fun setRegistered(value: Boolean) = prefs.edit().putBoolean("registered", value).apply()

    fun setShown(value: Boolean) = prefs.edit().putBoolean("shown", value).apply()

    fun isDataLoaded() = prefs.getBoolean("dataLoaded", false)

    fun setDataLoaded(value: Boolean) = prefs.edit().putBoolean("dataLoaded", value).apply()

    fun isBalanceLoaded() = prefs.getBoolean("balanceLoaded", false)

    fun setBalanceLoaded(value: Boolean) = prefs.edit().putBoolean("balanceLoaded", value).apply()

    /**
     * Made once on first use and kept, so the server sees the same device on every request.
     */
    fun getDeviceId(): String {
        prefs.getString("deviceId", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("deviceId", id).apply()
        return id
    }
}
