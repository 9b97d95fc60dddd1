/*
 * Runs one step of app start-up chosen by taskId. Each instance is either run inline by another
 * step or posted by the app. Step 1 drives the main sequence: analytics init (3) and OAID lookup
 * (4) run inline with their failures swallowed, fingerprinting (5, then 8) is posted three seconds
 * later, the licence gate and network layer start, and step 6 is queued to mark the app ready.
 * Step 7 wraps the security SDK init (10) so its recorded failures do not propagate. Steps 9, 11
 * and unknown ids finish the init.
 */
package app.core

import android.os.SystemClock
import androidx.arch.core.executor.ArchTaskExecutor
import com.garrilix.common.app.JlApp
import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.fingerprint.log.JLLog
import com.mivato.oaid.OAIDLog
import com.netease.htprotect.HTProtect
import com.netease.htprotect.HTProtectConfig
import com.prilarix.sdk.response.JlNet
import com.garrilix.mvvm.secure.LicenseGate
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import kotlin.jvm.internal.Ref

class AppInitTask(private val app: JlApp, private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Step 0 only hands step 2 to the app's task scheduler.
            0 -> app.startTask(2, null)

            1 -> {
                // The app's executor is shut down when step 1 ends, whether or not the step threw.
                val executor = app.executorService
                try {
                    // Failures of the individual init steps are ignored.
                    try {
                        AppInitTask(app, 3).run()
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                    try {
                        AppInitTask(app, 4).run()
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                    // Fingerprinting starts 3000 ms later on the app handler, after this step has
                    // returned.
                    app.handler.postDelayed(AppInitTask(app, 5), 3000L)
                    // The SDK's licence check starts before state 1 releases the requests that
                    // wait for the init; the gate holds them until its verdict and fails them with it.
                    LicenseGate.start()
                    JlNet.init(app)
                    // The licence verdict follows network readiness: success passes true, and
                    // failure passes false with the error's message.
                    JlNet.executeWhenReady({ LicenseGate.onLicenseResult(true, null) }, { LicenseGate.onLicenseResult(false, it.message) })
                    // State 1 comes from step 6, which is queued only after the network calls
                    // above.
                    app.postTask(AppInitTask(app, 6))
                } finally {
                    executor.shutdown()
                }
            }

            2 -> app.initLater()
            3 -> {
                // The privacy grant and analytics pre-init run in every process, while the full
                // init and manual page collection run only in the main process.
                UMConfigure.submitPolicyGrantResult(JlApp.instance, true)
                UMConfigure.setLogEnabled(false)
                UMConfigure.preInit(app, "YOUR_UMENG_APPKEY", JlApp.instance.channel)
                if (UMUtils.isMainProgress(app)) {
                    UMConfigure.init(
                        app,
                        "YOUR_UMENG_APPKEY",
                        JlApp.instance.channel,
                        1,
                        ""
                    )
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
                }
            }

            4 -> {
                // Starts two OAID lookups on the IO executor, with index 0 labelled "jl" and index
                // 1 labelled "umeng". Both lookups share one lock, the start times and three flags
                // with OaidReporter.
                OaidReporter.appContext = app
                OAIDLog.setDebug(false)
                val callback = SecurityCheckCallback(app)
                val lock = Any()
                val jlFinished = Ref.BooleanRef()
                val umengFinished = Ref.BooleanRef()
                val resultReported = Ref.BooleanRef()
                val startTime = SystemClock.elapsedRealtime()
                val timeoutStartTime = SystemClock.elapsedRealtime()
                val executor = ArchTaskExecutor.getIOThreadExecutor()
                // If a submission throws, the reporter is called directly with code 4. An
                // OutOfMemoryError becomes code 5 only when it comes from thread creation; any
                // other is rethrown.
                try {
                    executor.execute(
                        OaidInitTask(
                            lock,
                            startTime,
                            timeoutStartTime,
                            callback,
                            jlFinished,
                            umengFinished,
                            resultReported,
                            0
                        )
                    )
                } catch (e: RuntimeException) {
                    OaidReporter.report(
                        4, startTime, timeoutStartTime, callback, lock, null,
                        "jl",
                        jlFinished, umengFinished, resultReported, true
                    )
                } catch (t: OutOfMemoryError) {
                    if (!GlobalExecutor.isThreadCreationError(t)) throw t
                    OaidReporter.report(
                        5, startTime, timeoutStartTime, callback, lock, null,
                        "jl",
                        jlFinished, umengFinished, resultReported, true
                    )
                }
                // The second lookup is submitted even when the first one failed. Its direct
                // reports pass "umeng" and false instead of "jl" and true.
                try {
                    executor.execute(
                        OaidInitTask(
                            lock,
                            startTime,
                            timeoutStartTime,
                            callback,
                            jlFinished,
                            umengFinished,
                            resultReported,
                            1
                        )
                    )
                } catch (e: RuntimeException) {
                    OaidReporter.report(
                        4, startTime, timeoutStartTime, callback, lock, null,
                        "umeng",
                        jlFinished, umengFinished, resultReported, false
                    )
                } catch (t: OutOfMemoryError) {
                    if (!GlobalExecutor.isThreadCreationError(t)) throw t
                    OaidReporter.report(
                        5, startTime, timeoutStartTime, callback, lock, null,
                        "umeng",
                        jlFinished, umengFinished, resultReported, false
                    )
                }
            }

            5 -> {
                // Errors from fingerprinting are swallowed so that they do not escape the delayed
                // handler message.
                try {
                    AppInitTask(app, 8).run()
                } catch (ignored: RuntimeException) {
                } catch (ignored: LinkageError) {
                }
            }

            6 -> {
                // The ready flag is set before the app moves to state 1.
                app.ready.set(true)
                app.setState(1)
            }

            // Step 10 rethrows after recording its failure, and step 7 swallows that, so callers
            // of 7 see no exception.
            7 -> try {
                AppInitTask(app, 10).run()
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }

            8 -> {
                // Fingerprinting runs with its logging off, and its results come back through
                // RequestInvoker and AppStateCallback.
                JLLog.setEnabled(false)
                FingerprintUtils.init(JlApp.instance.applicationContext)
                FingerprintUtils.getFingerprint(
                    RequestInvoker(app, 0)::invoke,
                    AppStateCallback(app)::invoke
                )
            }

            9 -> app.finishInit()

            10 -> {
                // Stores the start time for the elapsed measurement and tracks event 1350 before
                // the security SDK init runs with the configured product id.
                val startTime = SystemClock.elapsedRealtime()
                app.startTime.set(startTime)
                Analytics.instance.track(1350, 0, 0L, 1L, 3)
                val config = HTProtectConfig().apply {
                    setGameKey("")
                    setServerType(1)
                    setChannel(app.channel)
                }
                val callback = SecurityCheckCallback(app)
                val productId = AppConfigLoader.appConfig.yidun_product_id
                try {
                    // The start time is swapped to 0 as it is read, so elapsed time is measured
                    // once. Starting at 1000 ms and failing at 1250 ms records 250, while a start
                    // that was already cleared records 0.
                    HTProtect.init(
                        app.applicationContext,
                        productId,
                        callback,
                        config
                    )
                } catch (error: RuntimeException) {
                    // Report the elapsed init time before rethrowing.
                    Analytics.instance.track(
                        1351,
                        -1,
                        app.startTime.getAndSet(0L)
                            .let { startedAt -> if (startedAt > 0L) maxOf(0L, SystemClock.elapsedRealtime() - startedAt) else 0L },
                        0L,
                        0
                    )
                    throw error
                } catch (error: LinkageError) {
                    // A LinkageError is recorded the same way but with code -2 instead of -1.
                    Analytics.instance.track(
                        1351,
                        -2,
                        app.startTime.getAndSet(0L)
                            .let { startedAt -> if (startedAt > 0L) maxOf(0L, SystemClock.elapsedRealtime() - startedAt) else 0L },
                        0L,
                        0
                    )
                    throw error
                }
            }

            11 -> app.finishInit()

            else -> app.finishInit()
        }
    }
}
