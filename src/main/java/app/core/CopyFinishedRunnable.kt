package app.core

import android.app.Activity
import com.garrilix.tool2.base.module.privacy_player.ui.ToolPhotoSelectFragment

/**
 * After the picked media were copied into the private folder: the picker closes, reporting success
 * to the folder that opened it for a result (is_select_back), which then reloads its list.
 */
class CopyFinishedRunnable(private val fragment: ToolPhotoSelectFragment) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (fragment.selectBack == true) {
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }
}
