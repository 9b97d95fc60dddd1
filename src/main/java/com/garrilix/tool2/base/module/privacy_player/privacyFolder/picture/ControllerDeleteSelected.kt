package com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture

import java.io.File

// Deletes the selected files, reloads the list and leaves edit mode.
internal class ControllerDeleteSelected(private val activity: PicturePrivacyFolderActivity) : Function0<Unit> {
    /**
     * Delete results are ignored. A file that fails to delete reappears after the reload.
     */
    override fun invoke() {
        activity.getAdapter().selectedPaths.forEach { path: String ->
            File(path).delete()
        }
        // This must run before setEditMode, which clears selectedPaths.
        activity.mViewModel.getData(activity)
        activity.setEditMode(false)
    }
}
