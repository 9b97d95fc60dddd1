/*
 * Opens VideoPrivacyFolderActivity with the optional configJson extra. It goes through the given
 * result launcher when there is one, so the result returns to the caller, and otherwise starts the
 * activity directly.
 */
package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity

open class PrivacyFolderLauncher {
    fun start(
        context: Context,
        vpActLaunch: ActivityResultLauncher<Intent>? = null,
        configJson: String? = null
    ) {
        val intent = Intent(context, VideoPrivacyFolderActivity::class.java)
        intent.putExtra("configJson",configJson)
        if(vpActLaunch != null){
            vpActLaunch.launch(intent);
        }else{
            context.startActivity(intent);
        }
    }
}
