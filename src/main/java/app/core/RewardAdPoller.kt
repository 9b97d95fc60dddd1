/*
 * Polls a reward ad task's cached ad queue, rescheduling itself on JlRewardAdMgr.mainHandler,
 * until a valid ad appears, then passes that ad to callback. Each run first gives up with a
 * failure if the task is no longer current for placementId or if the activity is no longer alive.
 * Otherwise it takes the best ad under a lock on finished, and if none is usable it re-posts
 * itself after a delay of 120. Failures use compareAndSet and success sets the flag under the
 * lock, so this poller reports at most one outcome.
 */
package app.core

import android.app.Activity
import android.os.SystemClock
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.atomic.AtomicBoolean

class RewardAdPoller(
    val finished: AtomicBoolean,
    val adRequest: ActiveRewardTask?,
    val placementId: String,
    val callback: (Boolean, AdSource?, JlAdException?) -> Unit,
    val activity: Activity,
    startTime: Long,
) : Runnable {
    override fun run() {
        if (finished.get()) return

        // 检查是否仍为当前任务
        if (adRequest != null && !JlRewardAdMgr.isCurrentTask(placementId, adRequest.taskKey)) {
            if (finished.compareAndSet(false, true)) {
                RewardCallbacks.dispatchFailure(-1, "", callback, false, null)
            }
            return
        }

        // 检查 Activity 存活性
        if (!JlRewardAdMgr.isActivityAlive(activity)) {
            if (finished.compareAndSet(false, true)) {
                RewardCallbacks.dispatchFailure(-1, "广告页面已关闭", callback, false, null)
            }
            return
        }

        // queue/compareAndSet 临界区统一用 finished 作为锁对象
        val item = synchronized(finished) {
            // Checked again inside the lock because finished may have been set after the check at
            // the top of run.
            if (finished.get()) return@synchronized null
            val requestTask = adRequest
            // With a null adRequest there is no queue, so runs keep rescheduling until the
            // activity check ends polling.
            val queue = requestTask?.let {
                JlRewardAdMgr.cacheQueues[it.taskKey.compatibilityKey]
            }
            val candidate = queue?.let { JlRewardAdMgr.pollBestAd(it) }
            // A candidate that fails isAdValid is not reported, and polling continues on the next
            // run.
            if (candidate != null && JlRewardAdMgr.isAdValid(candidate)) {
                finished.set(true)
                candidate
            } else {
                null
            }
        }

        if (item != null) {
            SystemClock.elapsedRealtime()
            callback(true, item, null)
        } else {
            JlRewardAdMgr.mainHandler.postDelayed(this, 120)
        }
    }
}
