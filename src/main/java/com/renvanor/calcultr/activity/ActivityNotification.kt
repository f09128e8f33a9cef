package com.renvanor.calcultr.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.renvanor.calcultr.R

/**
 * The screen that Back from the main screen opens.
 */
class ActivityNotification : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
    }
}
