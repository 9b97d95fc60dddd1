/*
 * Starts one TTAdSdk feed ad load for a media id and delivers either a list of wrapped ads or an
 * error to listener, at most once per load. loadAd marks the load as pending through priority,
 * arms a 20-second timeout on the main looper and builds the AdSlot from optional extras. It hands
 * this instance to FeedAdListener. notifyError and notifySuccess share the finished flag, so the
 * SDK result, the timeout or a thrown exception, whichever comes first, is the only one delivered.
 * Each of them cancels the timeout and sets priority to -1.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import java.util.concurrent.atomic.AtomicBoolean

class NativeFeedAdLoader(
    private val mediaId: String,
    private val extras: Map<String, Any?>?
) : MediationAdBase() {
    var listener: ResultCallback5? = null

    private val tag: String = "JLAd-JlNativeAd-$mediaId"
    private val finished = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    private val timeoutTask = Runnable { notifyError(-1, "信息流广告加载超时") }

    fun notifyError(code: Int, message: String) {
        // compareAndSet lets only the first caller through, even when the timeout and an SDK
        // callback race on different threads.
        if (!finished.compareAndSet(false, true)) return

        mainHandler.removeCallbacks(timeoutTask)
        priority = -1

        listener?.onError(code, message)
    }

    fun notifySuccess(ads: ArrayList<FeedAdWrapper>) {
        if (!finished.compareAndSet(false, true)) return
        mainHandler.removeCallbacks(timeoutTask)
        priority = -1
        listener?.onResult(ads)
    }

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? {
        return null
    }

    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? {
        return null
    }

    override fun getExtras(): Map<String, Any?> {
        return emptyMap()
    }

    fun loadAd(context: Context) {
        // A priority of 1 means a load is in flight, so a repeated call returns without re-arming
        // anything. The -1 set on completion allows the next load.
        if (priority == 1) return
        priority = 1
        // Clears the flag left by the previous load so this load's result can be delivered.
        finished.set(false)

        // 加载超时保护
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, 20000)
        val defaultMessage = "信息流广告加载异常"
        try {
            // The as? casts turn a missing or differently typed extra into null. For example, an
            // adCount stored as a Long falls back to 1, and a missing width falls back to the
            // screen width in pixels with height 0.
            val userId = extras?.get("userId") as? String
            val adCount = extras?.get("adCount") as? Int
            val width = extras?.get("width") as? Int
            val height = extras?.get("height") as? Int
            val adSlot = AdSlot.Builder()
                .setCodeId(mediaId)
                .setUserID(userId)
                .setOrientation(1)
                .setImageAcceptedSize(width ?: context.applicationContext.resources.displayMetrics.widthPixels, height ?: 0)
                .setAdCount(adCount ?: 1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setVolume(0f)
                        .setMuted(true)
                        .setBidNotify(true)
                        .setUseSurfaceView(true)
                        .build()
                )
                .build()

            TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, FeedAdListener(this))
        } catch (error: RuntimeException) {
            val st = error
            notifyError(-1, st.message ?: defaultMessage)
        } catch (err: LinkageError) {
            notifyError(-1, err.message ?: defaultMessage)
        }
    }

    companion object
}
