/*
 * Publishes a list of shortcut beans for the host activity, with kind deciding which activity type
 * the activity is cast to.
 */
package app.core

import com.garrilix.common.shortcut.ShortcutBean

import android.app.Activity
import com.garrilix.common.utils.GsonUtil
import com.like.xx.AppActivity
import com.daltalin.gm.activity.GMWebActivity

class DataListHandler(private val activity: Activity, private val kind: Int) : ActionListener {

    /**
     * Kind 0 publishes only a non-empty list and swallows any exception, including a failed cast.
     * Other kinds publish even an empty list and let cast or publish errors reach the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleDataList(dataList: List<*>) {
        when (kind) {
            0 -> {
                try {
                    GsonUtil.serializedToJson<Any>(dataList)
                    if (dataList.isNotEmpty()) {
                        ShortcutUtil.publishShortcuts(activity as AppActivity, dataList as List<ShortcutBean>)
                    }
                } catch (_: Exception) {
                }
            }
            else -> {
                GsonUtil.serializedToJson<Any>(dataList)
                ShortcutUtil.publishShortcuts(activity as GMWebActivity, dataList as List<ShortcutBean>)
            }
        }
    }
}
