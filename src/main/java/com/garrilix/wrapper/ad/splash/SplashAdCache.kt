/*
 * Keeps a queue of splash ad controllers for each code id and hands one out when a splash is
 * shown, loading a new controller when the queue is empty. requestAd polls the queue, discards
 * controllers that fail isReady2 up to a retry limit, and reports through a three-argument
 * callback. show wraps requestAd with an eCPM floor check, forwards the controller's events to an
 * AdListener3 and calls showAd on the container. The queues and cachedAds live in process-wide
 * concurrent maps.
 */
package com.garrilix.wrapper.ad.splash

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.core.AdListener3
import app.core.parseFloatOrNull
import app.core.JlAdListener
import app.core.PangleSplashAdController
import app.core.SplashAdListener4
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

object SplashAdCache {
    
    internal val queueMap = ConcurrentHashMap<String, ConcurrentLinkedQueue<PangleSplashAdController>>()
    
    /**
     * Maps a code id to a cached ad object, and removeIfMatch drops an entry only while it still
     * maps to that same ad.
     */
    val cachedAds = ConcurrentHashMap<String, Any>()
    
    fun getQueue(codeId: String): ConcurrentLinkedQueue<PangleSplashAdController> {
        val existing = queueMap[codeId]
        if (existing != null) {
            return existing
        }
        val newQueue = ConcurrentLinkedQueue<PangleSplashAdController>()
        // When two threads create a queue at the same time, the loser gets the winner's queue back
        // from putIfAbsent, so every caller shares one queue per code id.
        val raced = queueMap.putIfAbsent(codeId, newQueue)
        return raced ?: newQueue
    }
    
    val mainHandler = Handler(Looper.getMainLooper())

    fun getTAG(): String = "JLAd-SplashAdCache"
    
    fun removeIfMatch(ad: Any?, codeId: String) {
        // The two-argument remove leaves the entry alone if another ad has replaced it since; a
        // null ad does nothing.
        if (ad != null) cachedAds.remove(codeId, ad)
    }
    
    
    fun requestAd(
        mediaId: String,
        context: Context,
        extraInfo: Map<String, Any?>?,
        block: (Boolean, PangleSplashAdController?, JlAdException?) -> Unit
    ) {
        loadWithRetry(mediaId, context, extraInfo, 0, block)
    }
    
    private fun loadWithRetry(
        codeId: String,
        context: Context,
        extraInfo: Map<String, Any?>?,
        retryCount: Int,
        callback: (Boolean, PangleSplashAdController?, JlAdException?) -> Unit
    ) {
        // Each stale or null controller polled adds one to retryCount, so counts 0, 1 and 2 each
        // discard one controller and count 3 fails with code -1; if the queue empties first, a
        // fresh load starts instead.
        if (retryCount >= 3) {
            callback.invoke(false, null, JlAdException(-1, "缓存广告无效，重试次数超过限制"))
            return
        }
        
        val queue = getQueue(codeId)
        // The new controller's result arrives later through SplashAdListener4, which receives the
        // same callback and controller, so requestAd can return before the callback runs.
        if (queue.isEmpty()) {
            context.toString()
            val newAdController = PangleSplashAdController(codeId, extraInfo)
            newAdController.config = SplashAdListener4(callback, newAdController)
            newAdController.loadAd(context)
        } else {
            // poll removes the controller whether or not it is ready, so a stale controller leaves
            // the queue for good.
            val adController = queue.poll()
            if (adController != null && adController.isReady2()) {
                adController.toString()
                context.toString()
                callback.invoke(true, adController, null)
            } else {
                loadWithRetry(codeId, context, extraInfo, retryCount + 1, callback)
            }
        }
    }
    
    /**
     * 展示广告
     */
    @Synchronized
    fun show(
        mediaId: String,
        context: Context,
        extraMap: Map<String, Any?>?,
        container: FrameLayout,
        callback: AdListener3?
    ) {
        // The lock covers only this call, so callbacks invoked after requestAd returns run outside
        // it.
        requestAd(mediaId, context, extraMap) { success, adController, error ->
            if (success) {
                val controller = adController!!
                // A floor of 0 or less turns the check off. With a floor of 1.5 and an ecpm of
                // "1.2", the ad is refused through onFail(-1, "") and never shown, while a null or
                // unparsable ecpm passes the check.
                val threshold = PangleSplashAdController.minEcpmFloor
                if (threshold > 0f) {
                    val ecpmStr = controller.ecpm
                    if (ecpmStr != null) {
                        val adEcpm = ecpmStr.parseFloatOrNull()
                        if (adEcpm != null && adEcpm < threshold) {
                            callback?.onFail(-1, "")
                            return@requestAd
                        }
                    }
                }
                // The show events go to the caller's splash listener.
                controller.loadCallback = object : JlAdListener {
                    override fun onAdShow(ad: PangleSplashAdController) {
                        callback?.onAdShow(ad)
                    }

                    // Load events are dropped, so only show, failure, close and click reach the
                    // caller.
                    override fun onAdLoaded(ad: PangleSplashAdController) = Unit

                    override fun onAdFailed(error: JlAdException) {
                        // The error code and message are passed on unchanged.
                        callback?.onFail(error.code, error.msg)
                    }

                    override fun onAdClose(ad: PangleSplashAdController, type: Int) {
                        callback?.onAdClose(ad, type)
                    }

                    override fun onAdClicked(ad: PangleSplashAdController) {
                        callback?.onAdClicked(ad)
                    }
                }
                context.toString()
                container.toString()
                controller.toString()
                callback.toString()
                // showAd runs only after loadCallback is set, so the events it raises reach the
                // caller's listener.
                controller.showAd(container)
            } else {
                adController.toString()
                // A missing error falls back to code -1 and an empty message.
                callback?.onFail(error?.code ?: -1, error?.msg ?: "")
            }
        }
    }
}
