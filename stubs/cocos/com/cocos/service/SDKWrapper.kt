// Stand-in for the Cocos service SDKWrapper (not served): holds the game activity and takes the
// lifecycle calls it forwards; no service SDKs are configured, so nothing else is called.
package com.cocos.service

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import java.lang.ref.WeakReference

class SDKWrapper private constructor() {
    private var activity: WeakReference<Activity>? = null

    fun init(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onRestart() {}
    fun onLowMemory() {}
    fun onBackPressed() {}
    fun onNewIntent(intent: Intent?) {}
    fun onConfigurationChanged(newConfig: Configuration) {}
    fun onRestoreInstanceState(savedInstanceState: Bundle) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onDestroy() {
        activity = null
    }

    companion object {
        private val instance = SDKWrapper()

        @JvmStatic
        fun shared(): SDKWrapper = instance
    }
}
