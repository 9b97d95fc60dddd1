/*
 * Keeps process-wide app state in companion fields: an Activity stack, a play-session Timer,
 * singleton slots, a foreground check through ActivityManager and Umeng event reporting.
 * getInstance and getAppManager cache their instances in separate fields (singleton and
 * stackManager), so they need not return the same object. getAppManager must run before
 * currentActivity or finishAllActivity, because it creates the lateinit activityStack.
 * startPlaySession and cancelPlaySession share the single playSessionTimer field, so starting a
 * session cancels the one before it.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.hjq.bar.OnTitleBarListener
import com.luck.picture.libTool.SelectorPreviewFragment
import com.umeng.analytics.MobclickAgent
import java.util.Stack
import java.util.Timer

/**
 * 应用级管理：Activity 栈、前后台判断、网络类型、友盟事件上报与播放会话定时器。
 */
class AppSessionManager() : OnTitleBarListener {

    constructor(fragment: SelectorPreviewFragment) : this()

    /**
     * 启动播放会话定时任务；delay 不大于 0 时以上报间隔作为首次延迟。
     */
    @Synchronized
    fun startPlaySession(delay: Long) {
        // Cancelling first makes a repeat call replace the running schedule instead of adding a
        // second timer.
        cancelPlaySession()
        playSessionTimer = Timer()
        val task = SessionTimerTask(1)
        val configured = PlaySessionConfig.intervalMs
        // 未配置间隔时默认 60 秒
        val interval = if (configured <= 0L) 60000L else configured
        // For example, delay 0 with no configured interval runs first after 60000 ms and then
        // every 60000 ms. Delay 5000 with interval 30000 runs first at 5000 ms and then every
        // 30000 ms.
        val firstDelay = if (delay > 0L) delay else interval
        try {
            playSessionTimer?.schedule(task, firstDelay, interval)
        } catch (e: Throwable) {
            // If scheduling throws, the timer is cancelled and cleared, so no session is left
            // running.
            cancelPlaySession()
        }
    }

    companion object {
        @JvmField
        var enabled: Boolean = true

        @JvmField
        var current: AppSessionManager? = null

        @JvmField
        var count: Int = 0

        /**
         * Activity 栈，在 [getAppManager] 首次调用时创建。
         */
        lateinit var activityStack: Stack<Activity?>

        @JvmField
        var preferences: SharedPreferences? = null

        @JvmField
        var timestamp: Long = 0L

        @JvmField
        var state: Int = 1

        @JvmField
        var label: String = ""

        @JvmField
        var stackManager: AppSessionManager? = null

        /**
         * Written by startPlaySession and reset to null by cancelPlaySession; null means no
         * session is scheduled.
         */
        @JvmField
        var playSessionTimer: Timer? = null

        @JvmField
        var singleton: AppSessionManager? = null

        /** The app is in the foreground (kept by [callback]; LibAppConvert sets it at start). */
        @JvmField
        var isForeground: Boolean = false

        /** When the current foreground session started. */
        @JvmField
        var sessionTimeStart: Long = 0L

        /** Play-session reports sent so far. */
        @JvmField
        var playSessionCount: Int = 0

        @JvmField
        val DEFAULT = AppSessionManager()

        @JvmField
        val callback = AppLifecycleCallbacks(0)

        /**
         * 双重检查创建的单例。
         */
        @JvmStatic
        fun getInstance(): AppSessionManager {
            // The outer check skips the lock once the instance exists. The inner check, under the
            // class lock, stops two racing threads from each creating an instance.
            if (singleton == null) {
                synchronized(AppSessionManager::class.java) {
                    if (singleton == null) {
                        singleton = AppSessionManager()
                    }
                }
            }
            return singleton!!
        }

        /**
         * 栈顶 Activity，栈为空时返回 null。
         */
        @JvmStatic
        fun currentActivity(): Activity? = if (activityStack.size > 0) activityStack.peek() else null

        /**
         * 取消播放会话定时器。
         */
        @JvmStatic
        fun cancelPlaySession() {
            try {
                // Exceptions from Timer.cancel are swallowed so the field below is still cleared.
                playSessionTimer?.cancel()
            } catch (e: Throwable) {
            }
            playSessionTimer = null
        }

        /**
         * 上报友盟事件，附带新老用户类型。
         */
        @JvmStatic
        fun onEvent(context: Context?, eventId: String?) {
            // A null context or a null or empty eventId sends nothing.
            if (context != null && !TextUtils.isEmpty(eventId)) {
                try {
                    // When the flag is missing it defaults to false, so the event is tagged type
                    // "new".
                    val isOldUser = KvStore.getBoolean("KEY_IS_OLD_USER", false)
                    val map = HashMap<String, String>()
                    map["type"] = if (isOldUser) "old" else "new"
                    MobclickAgent.onEvent(context.applicationContext, eventId, map)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * 获取管理 Activity 栈的实例，首次调用时创建栈。
         */
        @JvmStatic
        fun getAppManager(): AppSessionManager {
            // The stack is created only together with the first manager, so later calls reuse both
            // the instance and the existing stack.
            if (stackManager == null) {
                stackManager = AppSessionManager()
                activityStack = Stack()
            }
            return stackManager!!
        }

        /**
         * 当前进程是否处于前台或可见状态。
         */
        @JvmStatic
        fun isAppOnForeground(context: Context?): Boolean {
            try {
                // "activity" is the ActivityManager service name. A null context, or a service of
                // another type, leaves manager null, and the method falls through to false.
                val manager = context?.getSystemService("activity") as? ActivityManager
                if (manager != null) {
                    val myPid = android.os.Process.myPid()
                    val runningAppProcesses = manager.runningAppProcesses
                    // Only this process's pid at foreground or visible importance counts. A list
                    // without that pid, or a lower importance, returns false.
                    if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
                        for (info in runningAppProcesses) {
                            if (info.pid == myPid) {
                                val importance = info.importance
                                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                    importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                ) {
                                    return true
                                }
                            }
                        }
                        return false
                    }
                }
            } catch (e: Throwable) {
            }
            // Reached when manager is null, when the process list is null or empty, or when any
            // call throws.
            return false
        }

        /**
         * 依次出栈并关闭所有 Activity。
         */
        @JvmStatic
        fun finishAllActivity() {
            // If getAppManager has not yet created the stack, the lateinit access throws and the
            // outer catch turns this into a no-op.
            try {
                while (activityStack.size > 0) {
                    val activity = activityStack.pop()
                    if (activity != null) {
                        try {
                            // After pop, this removes the first remaining copy of the same
                            // activity if it was pushed more than once; null entries are popped
                            // and skipped.
                            activityStack.remove(activity)
                            activity.finish()
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
