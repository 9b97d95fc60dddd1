/*
 * Opens the picture privacy folder screen with optional JSON config, either through a result
 * launcher or as a plain activity start.
 */
package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity

open class PicturePrivacyFolderLauncher {
    fun start(
        context: Context,
        launcher: ActivityResultLauncher<Intent>? = null,
        configJson: String? = null
    ) {
        val intent = Intent(context, PicturePrivacyFolderActivity::class.java).apply {
            // The extra is always set under "configJson", even when the value is null.
            putExtra("configJson", configJson)
        }
        // With a launcher, the screen's result goes to the callback registered for it; without
        // one, no result is delivered.
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }
}
