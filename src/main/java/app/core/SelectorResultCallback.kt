package app.core

import android.app.Activity
import android.content.Intent
import com.garrilix.tool2.base.module.privacyFolder2.PrivacyStorageUtils
import com.luck.picture.libTool.entity.LocalMedia
import com.luck.picture.libTool.interfaces.OnResultCallbackListener

/**
 * The picked media of the private folder's selector: copied into the private picture folder
 * (mediaType 0) or video folder (else) off the main thread, then handed back to the folder as
 * "select_data" and the selector closes.
 */
class SelectorResultCallback(private val activity: Activity, private val mediaType: Int) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        Thread {
            PrivacyStorageUtils.copySelectMediaListToPrivacyFolder2(activity, result, mediaType)
            activity.runOnUiThread {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("select_data", result))
                activity.finish()
            }
        }.start()
    }

    override fun onCancel() {
    }
}
