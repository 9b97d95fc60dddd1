/*
 * Deletes each selected file, reloads the folder data, then leaves edit mode last, since leaving
 * edit mode clears the selection it reads.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video

class DeleteSelectedFiles(private val activity: VideoPrivacyFolderActivity) : () -> Unit {
    override fun invoke() {
        activity.getAdapter().selectedPaths.forEach { path ->
            java.io.File(path).delete()
        }
        activity.mViewModel.getData(activity)
        activity.setEditMode(false)
    }
}
