/*
 * Finishes as soon as it is created, so tapping the service notification opens no screen of its
 * own.
 */
package com.daltalin.gm.service

import android.app.Activity
import android.os.Bundle

class NotificationTrampolineActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        private const val TAG = "NotificationTrampoline"
    }
}
