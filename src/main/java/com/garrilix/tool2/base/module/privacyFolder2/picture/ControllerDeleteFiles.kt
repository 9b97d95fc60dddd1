/*
 * Deletes each file selected in the activity's adapter, then reloads the list, leaves edit mode
 * and shows a success message.
 */
package com.garrilix.tool2.base.module.privacyFolder2.picture

import java.io.File
import app.core.UtilHolder

internal class ControllerDeleteFiles(
    private val activity: PicturePrivacyFolderActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.mAdapter.selectedPaths.forEach { path -> File(path).delete() }
        activity.mViewModel.getData(activity)
        // Must follow the deletes, because setEditMode clears selectedPaths.
        activity.setEditMode(false)
        UtilHolder.show(activity, "删除成功")
    }
}
