/*
 * Wraps one rewarded-video load and show through the ad SDK. It races the SDK's load callback
 * against a main-thread timeout, and only the first outcome reaches config. load builds the
 * request slot and arms the timeout. The SDK answers through loadCallback into onRewardVideoLoaded
 * or onLoadFail, and resultGate lets only the first of these, or the timeout, take effect. showAd
 * then attaches interactionListener and shows the stored ad, while failWith reports at most one
 * failure per show to adListener. claim binds the instance to one cache key, and
 * parseRewardArrivedInfo turns the SDK's reward bundle into a RewardArrivedInfo.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class AdSource(
    val codeId: String,
    private val requestExtras: Map<String, Any>,
    private val preload: Boolean,
    private val timeoutMs: Long
) : MediationAdBase() {
    /**
     * Log tag built per code slot, e.g. codeId "c1" gives "JLAd-JlRewardAd-c1".
     */
    @JvmField val logTag = "JLAd-JlRewardAd-" + codeId
    /**
     * Holds the cache key this ad is bound to. It is null until the first successful claim, and
     * claim never clears it.
     */
    private val claimKeyRef = AtomicReference<AdCacheCompatibilityKey?>(null)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set by whichever comes first of load success, load failure or timeout. load resets it, and
     * any later arrival returns without effect.
     */
    internal val resultGate = AtomicBoolean(false)
    internal val loadCalled = AtomicBoolean(false)
    @JvmField val showCalled = AtomicBoolean(false)
    /**
     * Makes failWith report at most one failure between showAd calls, because showAd resets it.
     */
    @JvmField val failReported = AtomicBoolean(false)
    /**
     * Reset with the other per-show flags at the start of each showAd.
     */
    internal val againShowReported = AtomicBoolean(false)
    internal val againShowTerminalReported = AtomicBoolean(false)
    /**
     * Fires on the main looper timeoutMs after load posts it. It goes through onLoadFail, so it
     * has no effect once the load has resolved, and both outcome paths remove it.
     */
    private val timeoutTask = Runnable { onLoadFail(JlAdException(-1, "激励视频加载超时")) }
    private val interactionListener = RewardAdListener(this)
    private val loadCallback = RewardVideoListener(this)
    /**
     * Gives an empty map when no ad is stored or the SDK returns no media extra info. The cast is
     * unchecked, so the map is passed on as the SDK built it.
     */
    override fun getExtras(): Map<String, Any> = rewardVideoAd?.mediaExtraInfo as Map<String, Any>? ?: emptyMap()
    /**
     * Both ECPM getters return null before an ad is stored: bestEcpm serves as the primary value
     * and showEcpm as the fallback.
     */
    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? = rewardVideoAd?.mediationManager?.bestEcpm
    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? = rewardVideoAd?.mediationManager?.showEcpm
    @JvmField var isShowing = false
    var rewardVideoAd: TTRewardVideoAd? = null
    @JvmField var adListener: RewardAdCallback? = null
    /** Runs once when the ad shows (taken by the first show). */
    @JvmField var pendingCallback: AdCallback4? = null

    /**
     * Builds a multi-line debug summary of the stored ad, or an empty string when none is stored.
     * Cache age is the elapsed realtime since timestamp, which is set when the load succeeded.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        rewardVideoAd?.let { ad ->
            sb.append("AdName:${ad.mediationManager?.bestEcpm?.sdkName}").append("\n")
            sb.append("代码位：${ad.mediationManager?.bestEcpm?.slotId}").append("\n")
            sb.append("预测的Ecpm：${ad.mediationManager?.bestEcpm?.ecpm}").append("\n")
            sb.append("展示的Ecpm：${ad.mediationManager?.showEcpm?.ecpm}").append("\n")
            sb.append("缓存时长：${MediationAdBase.Companion.formatDuration(SystemClock.elapsedRealtime() - timestamp)}").append("\n")
            sb.append("isReady()：${isReady3()}").append("\n")
            sb.append("mediaExtraInfo：${ad.mediaExtraInfo}").append("\n")
        }
        return sb.toString()
    }

    /**
     * Resets every per-show flag first so this show can report its own failure once. With no ad,
     * or when the SDK throws while setting the listener or showing, it reports through failWith
     * and returns false. Mode 4 reports -3 with a fixed message; otherwise it reports -1 with the
     * exception message or a default. True means only that the show call returned without
     * throwing.
     */
    fun showAd(activity: Activity, isMode4: Boolean): Boolean {
        isShowing = false
        showCalled.set(false)
        failReported.set(false)
        againShowReported.set(false)
        againShowTerminalReported.set(false)
        val ad = rewardVideoAd
        if (ad == null) {
            failWith(if (isMode4) -3 else -1, if (isMode4) "模式4广告展示异常" else "激励视频对象为空")
            return false
        }
        return try {
            // The listener is attached before the show so that show callbacks reach this instance.
            ad.setRewardAdInteractionListener(interactionListener)
            ad.showRewardVideoAd(activity)
            true
        } catch (e: RuntimeException) {
            failWith(if (isMode4) -3 else -1, if (isMode4) "模式4广告展示异常" else e.message ?: "激励视频展示异常")
            false
        } catch (e: LinkageError) {
            failWith(if (isMode4) -3 else -1, if (isMode4) "模式4广告展示异常" else e.message ?: "激励视频展示异常")
            false
        }
    }

    /**
     * Starts a load unless one is already in progress (priority 1). The timeout is armed before
     * the SDK request, so if it cannot be posted the load fails at once and no request is made.
     * Any exception while building or sending the request goes through onLoadFail, which also
     * cancels the timeout.
     */
    fun load(context: Context) {
        val currentCodeId = codeId
        if (priority == 1) return
        priority = 1
        resultGate.set(false)
        loadCalled.set(false)
        // Drops a timeout left from an earlier load so that only this load's timer can fire.
        mainHandler.removeCallbacks(timeoutTask)
        val posted = try {
            mainHandler.postDelayed(timeoutTask, timeoutMs)
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
        if (!posted) {
            onLoadFail(JlAdException(-1, "激励视频加载超时任务调度失败"))
            return
        }
        try {
            val userId = KvStore.getUid()
            // One show_id JSON, e.g. {"show_id":"u1-c1-<millis>"}, is stored as adUnitId and
            // passed as the slot's media extra and as every per-network extra object below.
            val showId =
                "{\"show_id\":\"${userId}-${currentCodeId}-${System.currentTimeMillis()}\"}"
            adUnitId = showId
            // preload selects the SDK's PRELOAD or LOAD type, while the reward name, amount 6 and
            // orientation are fixed here.
            val slot = AdSlot.Builder().setUserID(userId).setCodeId(currentCodeId)
                .setAdLoadType(if (preload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
                .setRewardName("JinBi").setRewardAmount(6).setOrientation(1)
                .setMediaExtra(showId).setMediationAdSlot(
                    MediationAdSlot.Builder().setMuted(false).setVolume(0f).setBidNotify(true)
                        .setUseSurfaceView(false).setExtraObject("gromoreExtra", showId)
                        .setExtraObject("pangle", showId).setExtraObject("sigmob", showId)
                        .setExtraObject("baidu", showId).setExtraObject("gdt", showId)
                        .setExtraObject("ks", showId).build()
                ).build()
            // The SDK reports the outcome asynchronously through loadCallback, and this method
            // returns right after sending the request.
            TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(
                slot,
                loadCallback
            )
        } catch (e: RuntimeException) {
            onLoadFail(JlAdException(-1, e.message ?: "激励视频加载异常").apply { initCause(e) })
        } catch (e: LinkageError) {
            onLoadFail(JlAdException(-1, e.message ?: "激励视频加载异常").apply { initCause(e) })
        }
    }

    /**
     * False when no ad is stored or the SDK provides no mediation manager.
     */
    fun isReady3(): Boolean = rewardVideoAd?.mediationManager?.isReady ?: false

    // Binds this ad to the first key that claims it; other keys are refused afterwards.
    fun claim(key: AdCacheCompatibilityKey): Boolean {
        // Example: a free ad claimed by key A stores A and returns true. A claiming again returns
        // true, while key B then returns false. If another thread wins the compareAndSet, the loop
        // sees a non-null key and ends with false.
        val current = claimKeyRef.get()
        if (current == key) return true
        if (current == null) {
            do {
                if (claimKeyRef.compareAndSet(null, key)) return true
            } while (claimKeyRef.get() == null)
        }
        return false
    }

    val claimKey: AdCacheCompatibilityKey? get() = claimKeyRef.get()

    fun setListener(listener: RewardAdCallback?) {
        adListener = listener
    }

    fun parseRewardArrivedInfo(
        rewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ): RewardArrivedInfo {
        // With no bundle only the valid flag and type are kept. A bundle that fails to parse gives
        // the same minimal result instead of an exception.
        if (extraInfo == null) {
            return RewardArrivedInfo(rewardValid, rewardType)
        }
        return try {
            readRewardArrivedInfo(rewardValid, rewardType, extraInfo)
        } catch (e: Exception) {
            e.message
            RewardArrivedInfo(rewardValid, rewardType)
        }
    }

    fun onLoadFail(e: JlAdException) {
        // Only the first outcome passes the gate. It cancels the timeout, sets priority -1 and
        // forwards the error to config, if one is set.
        if (!resultGate.compareAndSet(false, true)) return
        mainHandler.removeCallbacks(timeoutTask)
        priority = -1
        config?.onAdFailed(e)
    }

    fun failWith(code: Int, message: String) {
        // Reports at most one show failure until showAd resets failReported. Priority is set to -2
        // before adListener is notified.
        if (!failReported.compareAndSet(false, true)) return
        priority = -2
        adListener?.onFail(code, message)
    }

    companion object {
        /**
         * Copies the caller's extras and drops null values, e.g. {a=1, b=null} becomes {a=1}.
         */
        private fun extrasOf(ext: Map<String, Any?>?): Map<String, Any> {
            val extras = HashMap<String, Any>()
            ext?.forEach { (k, v) -> if (v != null) extras[k] = v }
            return extras
        }

        /** An ad loaded for a show right now. */
        fun createForDirect(codeId: String, ext: Map<String, Any?>?, timeoutMs: Long): AdSource =
            AdSource(codeId, extrasOf(ext), false, timeoutMs)

        /** An ad loaded into the cache ahead of a show. */
        fun createForPreload(codeId: String, ext: Map<String, Any?>?, timeoutMs: Long): AdSource =
            AdSource(codeId, extrasOf(ext), true, timeoutMs)

        /**
         * Returns text values as a String and treats empty text and non-text values as absent, so
         * both "" and 5 give null.
         */
        private fun getBundleString(bundle: Bundle, key: String): String? = when (
            val value = bundle.get(key)
        ) {
            is String -> value.takeIf { it.isNotEmpty() }
            is CharSequence -> value.toString().takeIf(String::isNotEmpty)
            else -> null
        }

        /**
         * Empty strings and zero error codes count as absent: an Int or Long 0 gives null, and 7
         * gives "7". The verification fields are read only when isGroMoreServerSideVerify is true.
         * Otherwise they stay at 0 or null and the second valid flag is false.
         */
        private fun readRewardArrivedInfo(
            rewardValid: Boolean,
            rewardType: Int,
            extraInfo: Bundle
        ): RewardArrivedInfo {
            val rewardName = getBundleString(extraInfo, "reward_extra_key_reward_name")
            // A numeric amount is kept as its text, e.g. 6 gives "6".
            val rewardAmount = when (val value = extraInfo.get("reward_extra_key_reward_amount")) {
                is Number -> value.toString()
                is String -> value.takeIf { it.isNotEmpty() }
                else -> null
            }
            val errorCode = when (val value = extraInfo.get("reward_extra_key_error_code")) {
                is Int -> value.takeIf { it != 0 }?.toString()
                is Number -> value.takeIf { it.toInt() != 0 }?.toString()
                is String -> value.takeIf { it.isNotEmpty() }
                else -> null
            }
            val errorMsg =
                (extraInfo.get("reward_extra_key_error_msg") as? String)?.takeIf { it.isNotEmpty() }
            val serverSideVerify =
                extraInfo.getBoolean("isGroMoreServerSideVerify", false)
            val verifyReason: Int
            val rewardValidValue: Boolean
            val verifyCode: Int
            val verifyMsg: String?
            val gromoreExtra: String?
            val transId: String?
            if (serverSideVerify) {
                verifyReason = (extraInfo.get("reason") as? Number)?.toInt() ?: 0
                verifyCode = (extraInfo.get("errorCode") as? Number)?.toInt() ?: 0
                verifyMsg = getBundleString(extraInfo, "errorMsg")
                gromoreExtra = getBundleString(extraInfo, "gromoreExtra")
                transId = getBundleString(extraInfo, "transId")
                rewardValidValue = rewardValid
            } else {
                verifyReason = 0
                rewardValidValue = false
                verifyCode = 0
                verifyMsg = null
                gromoreExtra = null
                transId = null
            }
            return RewardArrivedInfo(
                rewardValid,
                rewardType,
                rewardName,
                rewardAmount,
                errorCode,
                errorMsg,
                serverSideVerify,
                rewardValidValue,
                verifyCode,
                verifyMsg,
                verifyReason,
                gromoreExtra,
                transId
            )
        }

        /**
         * Handles the SDK's load-success callback. A null ad fails the load through the gate, and
         * an ad that arrives after the timeout or a failure is not stored. The winning ad is
         * stored, the timeout is cancelled, priority becomes 2 and the cache timestamp is set, and
         * then config's onAdShown is called.
         */
        fun onRewardVideoLoaded(adSource: AdSource, ad: TTRewardVideoAd?) {
            if (ad == null) {
                adSource.onLoadFail(JlAdException(-1, "激励视频缓存对象为空"))
                return
            }
            if (!adSource.resultGate.compareAndSet(false, true)) return
            adSource.rewardVideoAd = ad
            adSource.mainHandler.removeCallbacks(adSource.timeoutTask)
            adSource.priority = 2
            adSource.timestamp = SystemClock.elapsedRealtime()
            adSource.config?.onAdShown()
        }
    }
}
