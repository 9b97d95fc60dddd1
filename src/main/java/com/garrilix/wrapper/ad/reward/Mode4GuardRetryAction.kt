/*
 * Timeout guard for a load attempt. If the owning activity is gone, it cancels the task's entry in
 * the manager's retry tasks. Otherwise it reports the attempt to handleFailedLoad as a failure
 * with a timeout error, and that method decides what happens next.
 */
package com.garrilix.wrapper.ad.reward

import android.content.Context
import app.core.ActiveRewardTask
import com.garrilix.wrapper.ad.exception.JlAdException
import java.lang.ref.WeakReference

/** 模式4 超时保护：页面仍存活则按超时失败处理，否则取消重试任务 */
internal class Mode4GuardRetryAction(
    private val contextRef: WeakReference<Context?>,
    private val mediaId: String,
    private val option: Map<String, Any>?,
    private val task: ActiveRewardTask,
    private val retryCount: Int
) : () -> Unit {
    override fun invoke() {
        val ctx = contextRef.get()
        // A collected context and a dead activity are treated alike; both cancel.
        if (ctx == null || !JlRewardAdMgr.isActivityAlive(ctx)) {
            JlRewardAdMgr.cancelTask(task.taskKey, mediaId, JlRewardAdMgr.retryTasks)
            return
        }
        // Uses code -1 with the timeout message and passes retryCount unchanged.
        JlRewardAdMgr.handleFailedLoad(
            mediaId,
            ctx,
            option,
            task,
            retryCount,
            JlAdException(-1, "激励视频预加载管理器超时")
        )
    }
}
