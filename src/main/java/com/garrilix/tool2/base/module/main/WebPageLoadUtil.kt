package com.garrilix.tool2.base.module.main

/**
 * Tracks one page load: a main-frame error reports [Callback.onLoadFail] once, the end of an
 * error-free load [Callback.onLoadFinish]. [reset] starts a new load.
 */
class WebPageLoadUtil {
    interface Callback {
        fun onLoadFail(errorMsg: CharSequence?)
        fun onLoadFinish()
    }

    private var callback: Callback? = null
    private var failed = false
    private var finished = false
    var progress = 0
        private set

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun reset() {
        failed = false
        finished = false
        progress = 0
    }

    fun updateProgress(newProgress: Int) {
        progress = newProgress
    }

    fun callPageError(errorMsg: CharSequence?) {
        if (failed) return
        failed = true
        callback?.onLoadFail(errorMsg)
    }

    fun callPageFinish() {
        if (failed || finished) return
        finished = true
        callback?.onLoadFinish()
    }
}
