package app.core

import android.app.Activity
import com.garrilix.common.utils.GsonUtil
import com.daltalin.gm.activity.GMWebActivity

/**
 * 数据列表回调：kind 为 0 时对应网页页，其余对应普通页。
 */
class DataListCallback(private val activity: Activity, private val kind: Int) : PreloadListener {
    /**
     * 收到数据列表后切回主线程处理。
     */
    override fun onDataList(list: List<*>) = when (kind) {
        0 -> {
            // Kind 0 requires a GMWebActivity, or the cast throws.
            val webActivity = activity as GMWebActivity
            GsonUtil.serializedToJson(list)
            MainThreadPoster.post(StartupNotifyTask(webActivity, 1))
            Unit
        }

        else -> {
            // The loaded images are already in RedGroupNotifier.pendingNotifications, which the
            // posted task reads.
            MainThreadPoster.post(DispatchRunnable5(activity, 4))
            Unit
        }
    }
}
