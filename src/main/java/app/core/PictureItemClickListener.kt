/*
 * Handles a tap on one picture item for either of two privacy-folder picture adapters, chosen by
 * kind: 2 picks the privacyFolder2 adapter and any other value picks the privacy_player one. In
 * edit mode the tap toggles the file's absolute path in the adapter's selectedPaths and shows the
 * new state on the holder's selection view. Outside edit mode it opens the picture. The casts of
 * adapter and holder are unchecked, so both must match kind or the click throws
 * ClassCastException.
 */
package app.core

import android.view.View
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderAdapter
import java.io.File

internal class PictureItemClickListener(
    val kind: Int,
    val adapter: Any,
    val file: File,
    val holder: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val folderAdapter = adapter as PicturePrivacyFolderAdapter
                val viewHolder = holder as PicturePrivacyFolderAdapter.ViewHolder
                if (folderAdapter.editMode) {
                    val keys = folderAdapter.selectedPaths
                    // The absolute path is the selection key, so a tap on a selected file removes
                    // it and a second tap adds it back.
                    if (keys.contains(file.absolutePath)) {
                        keys.remove(file.absolutePath)
                        viewHolder.ivSlt.isSelected = false
                    } else {
                        keys.add(file.absolutePath)
                        viewHolder.ivSlt.isSelected = true
                    }
                } else {
                    // When host is null the tap does nothing.
                    folderAdapter.host?.openPicture(file.absolutePath)
                }
            }
            else -> {
                val folderAdapter = adapter as com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderAdapter
                val viewHolder = holder as com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderAdapter.ViewHolder
                if (folderAdapter.editMode) {
                    val keys = folderAdapter.selectedPaths
                    if (keys.contains(file.absolutePath)) {
                        keys.remove(file.absolutePath)
                        viewHolder.selectView.isSelected = false
                    } else {
                        keys.add(file.absolutePath)
                        viewHolder.selectView.isSelected = true
                    }
                } else {
                    // Without an item click listener the tap does nothing. Otherwise the file is
                    // wrapped in a one-item LocalMedia list, with path and realPath both set to
                    // its absolute path, and previewed from index 0 in the listener's activity.
                    val listener = folderAdapter.itemClickListener
                    if (listener != null) {
                        val images = ArrayList<com.luck.picture.lib.entity.LocalMedia>()
                        val media = com.luck.picture.lib.entity.LocalMedia()
                        media.path = file.absolutePath
                        media.realPath = file.absolutePath
                        images.add(media)
                        com.garrilix.tool2.base.module.privacy_player.ui.ToolImagePreviewFragment.preview(listener.activity, 0, images)
                    }
                }
            }
        }
    }
}
