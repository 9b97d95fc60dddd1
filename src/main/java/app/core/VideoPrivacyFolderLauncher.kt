/*
 * Opens VideoPrivacyFolderActivity with an optional configJson extra, through the given result
 * launcher so the caller gets a result, or else directly.
 */
package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity

open class VideoPrivacyFolderLauncher {

    fun start(
        context: Context,
        launcher: ActivityResultLauncher<Intent>? = null,
        configJson: String? = null
    ) {
        val intent = Intent(context, VideoPrivacyFolderActivity::class.java)
        // The extra is set even when configJson is null.
        intent.putExtra("configJson", configJson)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }
}
