package com.renvanor.calcultr.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sdsmdg.tastytoast.TastyToast

/**
 * Hears that a package was installed, for the task screen's install task.
 */
class ReciverClass : BroadcastReceiver() {
    companion object {
        var registered = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        TastyToast.makeText(context, "Installed " + intent.data?.schemeSpecificPart, 0, 1)
    }
}
