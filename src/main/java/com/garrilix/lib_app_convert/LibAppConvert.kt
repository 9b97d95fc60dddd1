/*
 * Entry points for the ByteDance and GDT attribution SDKs. init only hands the settings to
 * AttributionCoordinator, which later calls startByteDance and startGdt when its gate opens, while
 * initCSJ and initGDT act at once. Each start routine claims its own ProviderState by
 * compare-and-set, so each provider is attempted at most once per process even when callers race.
 * A thrown RuntimeException or LinkageError ends in FAILED_TERMINAL.
 */
package com.garrilix.lib_app_convert

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import app.core.AppSessionManager
import app.core.HeytapOpenIdProvider
import app.core.PlaySessionDefaults
import app.core.SessionTimerTask
import app.core.SharedState
import com.qq.gdt.action.ChannelType
import com.qq.gdt.action.GDTAction
import java.util.concurrent.atomic.AtomicReference

/**
 * 头条 / 广点通归因 SDK 的初始化入口。
 */
class LibAppConvert {

    companion object {

        private const val TAG = "LibAppConvert"

        private val byteDanceState = AtomicReference(ProviderState.NOT_STARTED)
        private val gdtState = AtomicReference(ProviderState.NOT_STARTED)

        @JvmStatic
        fun setDebugToolFloatingButtonVisibleDefault(visible: Boolean){

        }

        @JvmStatic
        fun init(
            context: Application,
            appId: String,
            activity: Activity?,
            channel: String,
            mode: Boolean,
            userActionSetID: String,
            appSecretKey: String,
        ) {
            // 错峰 + 双闸门：只记录一次配置；不在启动期直接起头条/广点通。
            // 头条/广点通统一在闸门开时刻触发（单次）：
            //   OAID 可用 / OAID 不可用 / 超时，先到者开闸
            //   非主进程 => 不记录配置
            AttributionCoordinator.schedule(
                context,
                true,
                appId,
                channel,
                mode,
                userActionSetID,
                appSecretKey
            )
        }

        /**
         * Calls initByteDance directly without touching byteDanceState, so startByteDance can
         * still run later; appId, activity and channel are not used.
         */
        @JvmStatic
        fun initCSJ(
            context: Application,
            appId: String,
            activity: Activity?,
            channel: String,
            mode: Boolean,
        ) {
            initByteDance(context, mode)
        }


        @JvmStatic
        fun initGDT(
            context: Application,
            userActionSetID: String,
            appSecretKey: String,
            channel: String,
            mode: Boolean,
        ) {
            // Skips the coordinator gate but still goes through gdtState, so a later gated
            // startGdt returns instead of starting GDT twice; appId is empty because the GDT path
            // never reads it.
            startGdt(
                AttributionConfig(
                    application = context,
                    appId = "",
                    channelId = channel,
                    isDebug = mode,
                    gdtActionSetId = userActionSetID,
                    gdtSecret = appSecretKey,
                    gdtAnidEnabled = false
                )
            )
        }

        @JvmStatic
        fun start() {
            // 启动期不直接触发头条/广点通初始化。
            // 真正触发统一收敛到 init(...) 登记的 OAID 结果 / 超时闸门。
        }


        private fun initByteDance(
            context: Application,
            mode: Boolean,
        ) {
            // The holder is replaced on every call, even when the session setup below is skipped.
            val androidIDProvider = HeytapOpenIdProvider(mode, 0)
            SharedState.holder = androidIDProvider
            // 只初始化一次，且必须在主线程中进行
            if (SharedState.lastTime == -1L) {
                // Off the main thread nothing is set up and lastTime stays -1, so a later call on
                // the main thread can still perform the setup.
                if (Looper.getMainLooper().thread == Thread.currentThread()) {
                    val applicationContext = context.applicationContext
                    SharedState.lastTime = System.currentTimeMillis()
                    // 启动事件只发送一次
                    if (!SharedState.flag) {
                        SharedState.flag = true
                        val thread = Thread(
                            SessionTimerTask(
                                0
                            )
                        )
                        thread.start()
                    }
                    context.registerActivityLifecycleCallbacks(AppSessionManager.callback)
                    // Checked once here; a play session is started during setup only if the app is
                    // already in the foreground.
                    AppSessionManager.isForeground = AppSessionManager.isAppOnForeground(context)

                    if (AppSessionManager.isForeground) {
                        AppSessionManager.getInstance().startPlaySession(PlaySessionDefaults.DEFAULT_START)
                    }
                    AppSessionManager.sessionTimeStart = System.currentTimeMillis()
                    AppSessionManager.preferences = context.getSharedPreferences("sp_name_app_switch_event", Context.MODE_PRIVATE)
                }
            }
        }

        internal fun startByteDance(config: AttributionConfig) {
            // Only the caller whose compareAndSet moves NOT_STARTED to STARTING goes on; any other
            // caller finds a different state and returns. The loop repeats only while the read
            // still shows NOT_STARTED.
            while (true) {
                if (byteDanceState.compareAndSet(ProviderState.NOT_STARTED, ProviderState.STARTING)) break
                if (byteDanceState.get() != ProviderState.NOT_STARTED) return
            }
            try {
                initByteDance(config.application, config.isDebug)
                // Set whenever initByteDance returns normally, including when it skipped setup
                // because lastTime was already set or the thread was not main.
                byteDanceState.set(ProviderState.START_REQUESTED)
            } catch (e: RuntimeException) {
                markFailed(byteDanceState, "bytedance", e)
            } catch (e: LinkageError) {
                markFailed(byteDanceState, "bytedance", e)
            }
        }

        internal fun startGdt(config: AttributionConfig) {
            // Missing GDT credentials mark the provider DISABLED, but only if no start has claimed
            // it yet; in either case GDT is not started.
            if (!hasGdtConfig(config)) {
                while (true) {
                    if (gdtState.compareAndSet(ProviderState.NOT_STARTED, ProviderState.DISABLED)) return
                    if (gdtState.get() != ProviderState.NOT_STARTED) return
                }
            }
            while (true) {
                if (gdtState.compareAndSet(ProviderState.NOT_STARTED, ProviderState.STARTING)) break
                if (gdtState.get() != ProviderState.NOT_STARTED) return
            }
            try {
                // setAnidEnable runs before init and start. Every config built in this code passes
                // false.
                GDTAction.setAnidEnable(config.gdtAnidEnabled)
                GDTAction.init(config.application, config.gdtActionSetId, config.gdtSecret, ChannelType.CHANNEL_TENCENT, config.channelId)
                GDTAction.start()
                gdtState.set(ProviderState.START_REQUESTED)
            } catch (e: RuntimeException) {
                markFailed(gdtState, "gdt", e)
            } catch (e: LinkageError) {
                markFailed(gdtState, "gdt", e)
            }
        }

        private fun hasGdtConfig(config: AttributionConfig): Boolean {
            // Example: action set "123" with secret "abc" passes, while "0", " 123" or secret "abc
            // " fail, because padded values are rejected rather than trimmed.
            return config.gdtActionSetId.isNotBlank() &&
                config.gdtActionSetId != "0" &&
                config.gdtActionSetId == config.gdtActionSetId.trim() &&
                config.gdtSecret.isNotBlank() &&
                config.gdtSecret == config.gdtSecret.trim()
        }

        private fun markFailed(state: AtomicReference<ProviderState>, sdkName: String, e: Throwable) {
            Log.e(TAG, "$sdkName init failed", e)
            // Nothing here resets FAILED_TERMINAL, and starts proceed only from NOT_STARTED, so a
            // failed provider is not retried.
            state.set(ProviderState.FAILED_TERMINAL)
        }
    }
}
