/*
 * Runs one full-screen video ad through the TTAdSdk ad manager, from load to show. loadAd sets
 * priority to 1, posts timeoutTask on the main handler and hands the request to the SDK with
 * loadListener. Whichever comes first of onAdLoaded or failLoad (timeout or error) settles the
 * load through the loaded flag, sets priority to 2 or -1 and tells callback once. showAd attaches
 * interactionListener and shows the stored ad, and its failures reach listener once per attempt
 * through notifyFail. claimKey binds at most one compatibility key to the ad.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class JlInterstitialFullAd(
    val codeId: String,
    val requestExtras: Map<String, Any>?,
    val preload: Boolean,
    val timeoutMs: Long,
    val config: Mode4HostShowId?
) : MediationAdBase() {
    val logTag = "JLAd-JlInterstitialFullAd-$codeId"
    val handler = Handler(Looper.getMainLooper())
    /**
     * Marks the load as settled, whether it succeeded or failed; loadAd clears it and the first of
     * onAdLoaded or failLoad sets it.
     */
    val loaded = AtomicBoolean(false)
    val cacheReady = AtomicBoolean(false)
    @JvmField val showStarted = AtomicBoolean(false)
    /**
     * Lets notifyFail report at most one failure per show attempt; showAd clears it.
     */
    val failed = AtomicBoolean(false)
    /** The task to run once after the ad shows (dropped by a close or a failure). */
    @JvmField val keyRef = AtomicReference<(() -> Unit)?>(null)
    /**
     * Holds the first key won through claimKey.
     */
    private val claimedKey = AtomicReference<AdCacheCompatibilityKey?>(null)
    @JvmField var listener: AdListener? = null
    /** Hears this load's outcome once (loaded or failed). */
    var callback: AdCallback4? = null
    /** When the ad finished loading (elapsedRealtime). */
    var cachedAt: Long = 0L
    /** Among ads of equal eCPM the later load goes first ([ItemComparator]), as the reward cache orders them. */
    val sortOrder: Long get() = cachedAt
    /** The Mode 4 host show id this ad was loaded for, if any. */
    var hostShowId: String? = null
    /** Set by the first close, so later show events are dropped. */
    @JvmField val terminalFired = AtomicBoolean(false)
    /**
     * Stays null until onAdLoaded stores the SDK ad, so a show before that fails through
     * notifyFail.
     */
    var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Posted by loadAd with a delay of timeoutMs; it calls failLoad, which does nothing if the
     * load has already settled.
     */
    val timeoutTask = Runnable { failLoad(JlAdException(-1, "插全屏广告加载超时")) }

    init {
        // A null config sets hostShowId to null. The show id is the ad's unit id, as a reward load's.
        hostShowId = config?.showId
        adUnitId = hostShowId
    }

    val interactionListener = FullScreenAdListener(this)

    val loadListener = FullScreenVideoLoadListener(this)

    /**
     * Settles a pending load as failed. It is ignored if the load has already settled. Otherwise
     * it cancels the timeout, sets priority to -1, drops the post-show task and passes err to
     * callback, clearing callback first so it hears only one outcome. Any exception thrown by the
     * callback is caught and not rethrown.
     */
    fun failLoad(err: JlAdException) {
        if (!loaded.compareAndSet(false, true)) return
        handler.removeCallbacks(timeoutTask)
        priority = -1
        keyRef.set(null)
        val cb = callback
        callback = null
        if (cb != null) {
            try {
                cb.onAdFailed(err)
            } catch (ex: RuntimeException) {
                val tag = logTag
            } catch (ex: LinkageError) {
                val tag = logTag
            }
        }
    }

    /**
     * Reports a show failure at most once until showAd resets failed. It sets priority to -2 and
     * drops the post-show task even when no listener is set.
     */
    fun notifyFail(code: Int, msg: String?) {
        if (!failed.compareAndSet(false, true)) return
        priority = -2
        keyRef.set(null)
        val l = listener ?: return
        try {
            l.onFail(code, msg ?: "")
        } catch (ex: RuntimeException) {
            val tag = logTag
        } catch (ex: LinkageError) {
            val tag = logTag
        }
    }

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? = fullScreenAd?.mediationManager?.showEcpm

    /**
     * Both eCPM getters return null until onAdLoaded stores the ad, or when the ad has no
     * mediation manager.
     */
    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? {
        return fullScreenAd?.mediationManager?.getBestEcpm()
    }

    /**
     * Returns false without loading while a load is already in progress (priority 1). Otherwise it
     * resets the settled flags and arms the timeout before calling the SDK, so a load that never
     * calls back still fails after timeoutMs. A true result only means the request reached the
     * SDK; the outcome arrives later through the load listener or the timeout.
     */
    fun loadAd(ctx: Context): Boolean {
        val loadErrorMessage = "\u63d2\u5168\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5f02\u5e38"
        if (priority == 1) return false
        priority = 1
        loaded.set(false)
        cacheReady.set(false)
        // Clears a timeout left over from an earlier load so that only this load's timeout can
        // fire.
        handler.removeCallbacks(timeoutTask)
        val scheduled = try {
            handler.postDelayed(timeoutTask, timeoutMs)
        } catch (e: RuntimeException) { false } catch (e: LinkageError) { false }
        // Handler.postDelayed returns false when the message cannot be queued. Nothing would then
        // end the load, so it fails at once.
        if (!scheduled) {
            failLoad(JlAdException(-1, "\u63d2\u5168\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6\u4efb\u52a1\u8c03\u5ea6\u5931\u8d25"))
            return false
        }
        return try {
            // The userId is used only when requestExtras holds a String under that key; otherwise
            // it is null.
            val userId = requestExtras?.get("userId") as? String
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(userId)
                .setAdLoadType(if (preload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
                .setOrientation(1)
                .setImageAcceptedSize(600, 600)
                .setMediationAdSlot(MediationAdSlot.Builder()
                    .setExtraObject("gdt", "gdt custom data")
                    .setMuted(false)
                    .setVolume(0.5f)
                    .setBidNotify(true).build())
                .build()
            TTAdSdk.getAdManager().createAdNative(ctx).loadFullScreenVideoAd(adSlot, loadListener)
            true
        } catch (e: RuntimeException) {
            // A synchronous throw from the builder or the SDK settles the load as failed with the
            // throwable as cause. The message falls back to a fixed text when the throwable has
            // none.
            failLoad(JlAdException(-1, e.message ?: loadErrorMessage).apply { initCause(e) })
            false
        } catch (e: LinkageError) {
            failLoad(JlAdException(-1, e.message ?: loadErrorMessage).apply { initCause(e) })
            false
        }
    }

    /**
     * Returns false before a load succeeds or when the ad has no mediation manager.
     */
    fun isAdReady(): Boolean {
        return fullScreenAd?.mediationManager?.isReady() ?: false
    }

    /**
     * Resets showStarted and failed so each show attempt can report its own failure. With no
     * loaded ad, or when the SDK throws while showing, it calls notifyFail: under strictMode4 with
     * code -3 and a fixed message, otherwise with code -1 and the exception message. A true result
     * only means the SDK show call returned; later show events arrive through interactionListener.
     */
    fun showAd(act: Activity, strictMode4: Boolean): Boolean {
        val showErrorMessage = "\u63d2\u5168\u5c4f\u5e7f\u544a\u5c55\u793a\u5f02\u5e38"
        showStarted.set(false)
        failed.set(false)
        val ad = fullScreenAd
        if (ad == null) {
            notifyFail(if (strictMode4) -3 else -1, if (strictMode4) "\u6a21\u5f0f4\u5e7f\u544a\u5c55\u793a\u5f02\u5e38" else "\u63d2\u5168\u5c4f\u5e7f\u544a\u5bf9\u8c61\u4e3a\u7a7a")
            return false
        }
        return try {
            // The listener is attached before the show so that events from this show reach this
            // instance.
            ad.setFullScreenVideoAdInteractionListener(interactionListener)
            ad.showFullScreenVideoAd(act)
            true
        } catch (e: RuntimeException) {
            notifyFail(if (strictMode4) -3 else -1, if (strictMode4) "\u6a21\u5f0f4\u5e7f\u544a\u5c55\u793a\u5f02\u5e38" else (e.message ?: showErrorMessage))
            false
        } catch (e: LinkageError) {
            notifyFail(if (strictMode4) -3 else -1, if (strictMode4) "\u6a21\u5f0f4\u5e7f\u544a\u5c55\u793a\u5f02\u5e38" else (e.message ?: showErrorMessage))
            false
        }
    }

    /**
     * Returns an empty map, not requestExtras.
     */
    override fun getExtras(): Map<String, Any>? = emptyMap()

    fun getClaimedKey(): AdCacheCompatibilityKey? = claimedKey.get()

    // Claims the key if none is set yet; a key claimed by another caller is never replaced.
    fun claimKey(k: AdCacheCompatibilityKey): Boolean {
        val existing = claimedKey.get()
        if (existing == k) return true
        if (existing != null) return false
        // The compareAndSet is retried only while the slot is still empty. Example: two threads
        // claim k1 and k2 at the same time; one compareAndSet succeeds, and the other thread sees
        // a non-null slot, leaves the loop and returns false, even if the winning key equals its
        // own.
        do {
            if (claimedKey.compareAndSet(null, k)) return true
        } while (claimedKey.get() == null)
        return false
    }

    /**
     * Builds a multi-line debug summary from the SDK's best and shown eCPM info. It returns an
     * empty string before an ad is loaded. The cache age is now minus cachedAt: with cachedAt
     * 10000 and a current time of 25000, formatDuration receives 15000 ms.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        fullScreenAd?.let { ad ->
            sb.append("AdName:" + ad.mediationManager?.getBestEcpm()?.sdkName)
            sb.append("\n")
            sb.append("\u9884\u6d4b\u7684Ecpm\uff1a" + ad.mediationManager?.getBestEcpm()?.ecpm)
            sb.append("\n")
            sb.append("bestRequestId\uff1a" + ad.mediationManager?.getBestEcpm()?.requestId)
            sb.append("\n")
            sb.append("\u5c55\u793a\u7684Ecpm\uff1a" + ad.mediationManager?.showEcpm?.ecpm)
            sb.append("\n")
            sb.append("\u5c55\u793a\u7684requestId\uff1a" + ad.mediationManager?.showEcpm?.requestId)
            sb.append("\n")
            sb.append("channel\uff1a" + ad.mediationManager?.showEcpm?.channel)
            sb.append("\n")
            sb.append("subChannel\uff1a" + ad.mediationManager?.showEcpm?.subChannel)
            sb.append("\n")
            sb.append("ritType\uff1a" + ad.mediationManager?.showEcpm?.ritType)
            sb.append("\n")
            sb.append("\u7f13\u5b58\u65f6\u957f\uff1a" + MediationAdBase.Companion.formatDuration(SystemClock.elapsedRealtime() - cachedAt))
            sb.append("\n")
            sb.append("isReady()\uff1a${isAdReady()}")
            sb.append("\n")
        }
        return sb.toString()
    }

    companion object {
        @JvmStatic
        fun onAdLoaded(self: JlInterstitialFullAd, ad: TTFullScreenVideoAd?) {
            if (ad == null) {
                self.failLoad(JlAdException(-1, "\u63d2\u5168\u5c4f\u7f13\u5b58\u5bf9\u8c61\u4e3a\u7a7a")); return
            }
            if (!self.loaded.compareAndSet(false, true)) return
            self.fullScreenAd = ad
            self.handler.removeCallbacks(self.timeoutTask)
            self.priority = 2
            self.cachedAt = SystemClock.elapsedRealtime()
            self.timestamp = self.cachedAt
            val cb = self.callback
            self.callback = null
            if (cb != null) {
                try {
                    cb.onAdShown()
                } catch (ex: RuntimeException) {
                    val tag = self.logTag
                } catch (ex: LinkageError) {
                    val tag = self.logTag
                }
            }
        }
    }
}
