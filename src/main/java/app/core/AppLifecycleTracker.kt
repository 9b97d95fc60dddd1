/*
 * Keeps the application's foreground and background state on the JlApplication instance: the
 * started count, foreground and background timestamps, the current resumed AppActivity and network
 * flags. Created and destroyed activities are added to and removed from
 * AppSessionManager.activityStack. Started, paused, resumed and stopped events are reported to
 * AdCacheTracker. A start that raises the count from zero runs a warmup step, guarded by
 * isPending, that adds visible time to each started ad session and resets analytics; if a warmup
 * had already happened, it also sets isDirty. The next resume of an AppActivity consumes isDirty
 * by sending an APP_FOREGROUND recovery signal, and consumes needsRetry by rechecking
 * connectivity.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import com.like.app.JlApplication
import com.like.xx.AppActivity
import java.lang.ref.WeakReference

/**
 * Holds no state of its own; every flag, counter, handler and task it uses lives on the
 * application passed in.
 */
class AppLifecycleTracker(val application: JlApplication) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The result is discarded; the call comes before every access to activityStack, here and
        // in onActivityDestroyed.
        AppSessionManager.getAppManager()
        try {
            // Any exception from the stack is swallowed, so it never blocks the network setup
            // below.
            AppSessionManager.activityStack.add(activity)
        } catch (e: Exception) {
        }
        // isRunning becomes true only after registration succeeds, so a failed registration is
        // tried again when the next AppActivity is created.
        if (activity is AppActivity && !application.isRunning) {
            val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                // These flags are set even if registering the callback below throws.
                application.hasCheckedNetwork = true
                application.isNetworkAvailable = application.isNetworkConnected()
                try {
                    cm.registerDefaultNetworkCallback(application.networkCallback)
                    application.isRunning = true
                } catch (e: RuntimeException) {
                } catch (e: LinkageError) {
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check on the weak reference target: it is cleared only if it still points at
        // this activity, so destroying an older activity keeps a newer current one.
        if (application.currentActivity?.get() === activity) {
            application.currentActivity?.clear()
            application.currentActivity = null
        }
        AppSessionManager.getAppManager()
        try {
            AppSessionManager.activityStack.remove(activity)
        } catch (e: Exception) {
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AdCacheTracker.trackActivityEvent(activity.javaClass.getName(), "paused")
        // Because pausing clears it, currentActivity is non-null only between the resume and the
        // pause of an AppActivity.
        if (application.currentActivity?.get() === activity) {
            application.currentActivity?.clear()
            application.currentActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        AdCacheTracker.trackActivityEvent(activity.javaClass.getName(), "resumed")
        if (activity is AppActivity) {
            // A WeakReference does not keep the activity alive after it is destroyed.
            application.currentActivity = WeakReference<AppActivity>(activity)
            // 发送前台恢复信号；未能发送时保留标记，等下次回到前台再试
            if (application.isDirty) {
                // The flag is cleared before the attempt, and each failure path sets it again: a
                // finishing or destroyed activity, or a RuntimeException or LinkageError from
                // onRecoverySignal.
                application.isDirty = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try {
                        Mode4WarmupController.onRecoverySignal(
                            Mode4WarmupRecoverySignal.APP_FOREGROUND,
                            activity
                        )
                    } catch (e: RuntimeException) {
                        application.isDirty = true
                    } catch (e: LinkageError) {
                        application.isDirty = true
                    }
                } else {
                    application.isDirty = true
                }
            }
            // needsRetry is consumed only if the activity just stored is still alive; otherwise it
            // stays set. When online, the flags are updated and sendNetworkSignal runs. When
            // offline, the retry is dropped and isNetworkAvailable becomes false.
            if (application.needsRetry) {
                val currentActivity = application.currentActivity
                if (currentActivity != null) {
                    val appActivity = currentActivity.get()
                    if (appActivity != null && !appActivity.isFinishing && !appActivity.isDestroyed) {
                        if (!application.isNetworkConnected()) {
                            application.needsRetry = false
                            application.isNetworkAvailable = false
                        } else {
                            application.needsRetry = false
                            application.hasCheckedNetwork = true
                            application.isNetworkAvailable = true
                            application.sendNetworkSignal()
                        }
                    }
                }
            }
        }
        activity.toString()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        AdCacheTracker.trackActivityEvent(activity.javaClass.getName(), "started")

        // 步骤 1: 快照当前状态，用于后续比较。
        val initialState = JlApplication.INITIAL_STATE
        // wasBackground is read before the increment, so it is true only for the start that takes
        // the count from 0 to 1. The removeCallbacks below cancels the diagnostic task that
        // onActivityStopped posts 700 ms after the count reaches zero.
        val wasBackground = (application.startedCount == 0)

        // 取消尚未执行的后台诊断任务
        application.mainHandler.removeCallbacks(application.diagnosticBackgroundTask)

        // Once onActivityStopped has set recordForeground, every start refreshes foregroundTime;
        // before that, only the start that makes the count 1 does.
        if (application.recordForeground) {
            application.foregroundTime = System.currentTimeMillis()
        }
        application.startedCount++
        if (application.startedCount == 1) {
            application.foregroundTime = System.currentTimeMillis()
        }

        // 当应用从后台切回前台时，执行一次暖机流程。
        if (wasBackground && !application.isPending) {
            // 决定本次暖机的类型
            val previouslyWarmed = application.wasWarmed
            // previouslyWarmed is read before this write, so the first warmup does not set isDirty
            // and later ones do. While isPending stays true, later starts from the background skip
            // this block.
            application.wasWarmed = true
            application.isPending = true

            // 刷新所有Session的visibleDuration
            val currentElapsed = SystemClock.elapsedRealtime()
            // The keys are copied to a list first, so sessions added during the loop are not
            // visited. Each value is read and replaced through the live map.
            val sessionsSnapshot = AdCacheTracker.sessions
            val allIds = sessionsSnapshot.keys.toList()
            for (sessId in allIds) {
                // Compare-and-set loop. replace succeeds only if the session is unchanged since it
                // was read. On conflict the session is read again and retried. A removed session,
                // or one whose reward page has not started (startedAt 0), is skipped.
                while (true) {
                    val session = sessionsSnapshot.get(sessId) ?: break
                    if (session.startedAt == 0L) {
                        break
                    }
                    // The copy changes only visibleDuration and keeps startedAt, so a later warmup
                    // measures again from the same start.
                    val updateDelta = AdCacheTracker.elapsedSince(currentElapsed, session.startedAt)
                    val updatedSession = session.copy(
                        visibleDuration = session.visibleDuration + updateDelta
                    )
                    // The analytics event is sent only after a successful replace, so each session
                    // is reported at most once per warmup.
                    if (sessionsSnapshot.replace(sessId, session, updatedSession)) {
                        val deltaSinceLastUpdate =
                            AdCacheTracker.elapsedSince(currentElapsed, updatedSession.lastAdvanceAt)
                        // Event 1002 with code 17 carries the added time, the time since
                        // lastAdvanceAt and the ad type. Failures are swallowed so one session
                        // cannot stop the loop.
                        try {
                            Analytics
                                .instance
                                .trackEvent(
                                    1002,
                                    17,
                                    updateDelta,
                                    deltaSinceLastUpdate,
                                    updatedSession.adType
                                )
                        } catch (e: RuntimeException) {
                        } catch (e: LinkageError) {
                        }
                        break
                    }
                }
            }

            // 重置进入后台时记录的时间戳
            application.lastTrimTime = 0L

            // Unlike the per-session events, exceptions from reset or this event are not caught
            // and leave onActivityStarted.
            val analytics = Analytics.instance
            analytics.reset()
            analytics.trackEvent(1002, 0, 0, 0, 0)
            if (previouslyWarmed) {
                application.isDirty = true
            }
        }

        val currentStartedCount = application.startedCount
    }

    override fun onActivityStopped(activity: Activity) {
        AdCacheTracker.trackActivityEvent(activity.javaClass.getName(), "stopped")

        val initialState = JlApplication.INITIAL_STATE

        // Clamping keeps an unmatched stop from driving the count to -1, which would make the next
        // start see a non-zero count and skip the warmup.
        application.startedCount--
        if (application.startedCount < 0) {
            application.startedCount = 0
        }
        // Only the stop that brings the count to zero counts as going to the background.
        if (application.startedCount == 0) {
            // 记录进入后台的时间
            application.backgroundTime = System.currentTimeMillis()

            // 当应用确定进入后台时，立刻记录下当前的时间戳
            application.lastTrimTime = SystemClock.elapsedRealtime()
            // If an activity starts within the 700 ms, onActivityStarted removes this task, so a
            // quick switch between activities does not run it.
            application.mainHandler.postDelayed(
                application.diagnosticBackgroundTask,
                700
            ) // 延迟0.7秒执行
            // From now on, every start updates foregroundTime.
            application.recordForeground = true
        }
    }
}
