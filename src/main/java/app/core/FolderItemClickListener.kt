package app.core

import android.content.Intent
import android.view.View
import java.io.File

/**
 * A tap on a video of a private folder: in edit mode it toggles the video's selection, otherwise it
 * opens the video's preview. Kind 0 is the folder v2 adapter, any other value the first folder's.
 */
internal class FolderItemClickListener(
    val adapter: Any,
    val file: File,
    val holder: Any,
    val item: FileBitmapPair,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val folderAdapter = adapter as com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderAdapter
                val viewHolder = holder as com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderAdapter.ViewHolder
                if (folderAdapter.editMode) {
                    viewHolder.ivSlt.isSelected = toggle(folderAdapter.selectedPaths)
                } else {
                    val activity = folderAdapter.listener?.activity ?: return
                    activity.startActivity(
                        Intent(activity, com.garrilix.tool2.base.module.privacyFolder2.video.Tool2VideoPreviewActivity::class.java)
                            .putExtra("videoFile", item.file)
                    )
                }
            }
            else -> {
                val folderAdapter = adapter as com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderAdapter
                val viewHolder = holder as com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderAdapter.ViewHolder
                if (folderAdapter.editMode) {
                    viewHolder.ivSlt.value.isSelected = toggle(folderAdapter.selectedPaths)
                } else {
                    val activity = folderAdapter.listener?.activity ?: return
                    activity.startActivity(
                        Intent(activity, com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.Tool2VideoPreviewActivity::class.java)
                            .putExtra("videoFile", item.file)
                    )
                }
            }
        }
    }

    // Selection is keyed by absolute path; returns whether the file is selected now.
    private fun toggle(selectedPaths: MutableList<String>): Boolean {
        val path = file.absolutePath
        return if (selectedPaths.remove(path)) false else selectedPaths.add(path)
    }
}
