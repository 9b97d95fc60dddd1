/*
 * Builds the ad SDK's mediation config and tracks one init attempt at a time. Waiting callbacks
 * sit in a shared list, initializing and initId mark the running attempt, and a 30 s timeout runs
 * on the main looper. Success, failure and timeout all pass through takeCallbacks, which ends only
 * the attempt with a matching id, so only the first outcome reaches the callbacks.
 */
package app.core

import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.garrilix.gromore.adapter.ConvertCustomController

object GromoreInitManager {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Callbacks waiting on the current attempt; takeCallbacks copies and empties the list.
     */
    val callbacks = ArrayList<TTAdSdk.Callback>()
    @Volatile
    var initializing = false
    /**
     * Id of the running attempt, or 0 when none is running.
     */
    var initId: Long = 0
    /** Id counter: each new init attempt takes the next value. */
    var deadline: Long = 0
    private var timeoutTask: Runnable? = null
    var initStartTime: Long = 0
    var initAppId: String? = null

    @JvmStatic
    fun buildConfig(
        appId: String,
        appName: String?,
        channel: String?,
        userId: String?,
        customInfos: Map<String, String?>?,
        convertCustomController: ConvertCustomController,
        debug: Boolean
    ): TTAdConfig {
        val builder = TTAdConfig.Builder()
            .appId(appId)
            .appName(appName)
            .debug(debug)
            .useMediation(true)
            .customController(convertCustomController)
        val mcui = MediationConfigUserInfoForSegment().apply {
            setUserId(userId)
            setChannel(channel)
            // Drops entries with null values so the map passed on holds only strings; a null map
            // stays null.
            setCustomInfos(customInfos?.filterValues { it != null }?.mapValues { it.value!! })
        }
        val mediationConfig = MediationConfig.Builder().setMediationConfigUserInfoForSegment(mcui).build()
        return builder
            .setMediationConfig(mediationConfig)
            .build()
    }

    fun notifyInitError(id: Long, callback: TTAdSdk.Callback, e: Throwable) {
        val message = e.message ?: e.javaClass.simpleName
        // A nonzero id ends the tracked attempt and tells every waiting callback; id 0 tells only
        // the given callback.
        if (id != 0L) {
            notifyFail(id, -1, message)
        } else {
            try {
                callback.fail(-1, message)
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
    }

    fun notifySuccess(id: Long) {
        val pending = takeCallbacks(id) ?: return
        for (callback in pending) {
            // A RuntimeException or LinkageError from one callback is ignored so the remaining
            // callbacks still run.
            try {
                callback.success()
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
    }

    // Restarts the 30 s timeout for the init attempt with the given id
    fun scheduleTimeout(id: Long) {
        // An attempt still running after 30 s fails with -1.
        val task = Runnable { notifyFail(id, -1, "广告SDK初始化超时") }
        synchronized(this) {
            // A timeout is armed only while the attempt with this id is running; for a stale id
            // nothing is posted.
            if (!initializing || initId != id) {
                return
            }
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            timeoutTask = task
        }
        // Posting happens outside the lock; if the attempt ends first, the task's notifyFail finds
        // no matching id and does nothing.
        mainHandler.postDelayed(task, 30000L)
    }

    // Ends the init attempt with the given id and hands out the waiting callbacks, or null if it is not the current one
    fun takeCallbacks(id: Long): List<TTAdSdk.Callback>? {
        synchronized(this) {
            if (initializing && initId == id) {
                timeoutTask?.let { mainHandler.removeCallbacks(it) }
                timeoutTask = null
                initializing = false
                initId = 0L
                // Copies before clearing so the caller runs the callbacks outside the lock.
                val pending = callbacks.toList()
                callbacks.clear()
                return pending
            }
            return null
        }
    }

    fun notifyFail(id: Long, code: Int, message: String) {
        val pending = takeCallbacks(id) ?: return
        for (callback in pending) {
            try {
                callback.fail(code, message)
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
    }

}
