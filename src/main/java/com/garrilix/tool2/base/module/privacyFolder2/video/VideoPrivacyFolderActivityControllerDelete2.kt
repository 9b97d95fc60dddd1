/*
 * Deletes each file whose path is selected in the folder grid, then reloads the folder listing,
 * leaves edit mode and shows a toast.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video

import app.core.PrivacyMediaResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import com.garrilix.tool2.base.module.privacyFolder2.PrivacyStorageUtils
import app.core.ToastUtil2
import java.io.File

class VideoPrivacyFolderActivityControllerDelete2(private val activity: VideoPrivacyFolderActivity) : () -> Unit {
    override fun invoke() {
        for (path in activity.mAdapter.selectedPaths) {
            File(path).delete()
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            PrivacyStorageUtils.getPrivacyVideoFiles(activity) {
                activity.mViewModel.dataLiveData.value = PrivacyMediaResult(it.toList())
            }
        }
        // setEditMode clears selectedPaths, so it must run after the deletion loop that reads
        // them.
        activity.setEditMode(false)
        ToastUtil2.showToast(activity, "删除成功")
    }
}
