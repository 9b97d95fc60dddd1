// Stand-in for the Cocos engine's CocosHelper (not served): the engine's game thread is the main
// thread here, so tasks are posted to the main looper.
package com.cocos.lib

import android.os.Handler
import android.os.Looper

object CocosHelper {
    private val gameThread = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnGameThread(runnable: Runnable) {
        gameThread.post(runnable)
    }
}
