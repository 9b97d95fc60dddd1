/*
 * Handles a click on a preview item by working out the media's mime type, choosing prompt text
 * that matches it, and showing a prompt dialog whose listener gets the fragment, context, path and
 * mime type. The item's stored mime value is used when present; otherwise the type is derived from
 * the path, and a click with no resolvable type shows nothing.
 */
package app.core

import android.text.TextUtils

import com.garrilix.tool2.R
import com.luck.picture.libTool.SelectorExternalPreviewFragment
import com.luck.picture.libTool.SelectorNumberPreviewFragment.GalleryAdapter.GalleryViewHolder
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.entity.LocalMedia

import java.util.Locale

class ExternalPreviewListener(val external: SelectorExternalPreviewFragment) :
    GalleryDragListener {
    public override fun onPreviewClick(holder: GalleryViewHolder, data: LocalMedia) {
        if (!SelectorPreviewFragment.ও().ժ) {
            return
        }
        val path = data.ඇ()
        if (path == null) {
            return
        }
        val mimeType: String?
        if (com.luck.picture.libTool.utils.ud87.ሶ(path)) {
            val local = data.ქ
            if (local != null) {
                mimeType = local
            } else {
                // Derive the media type from the file extension
                if (!TextUtils.isEmpty(path)) {
                    // With no dot, lastIndexOf gives -1, so the whole path becomes the extension.
                    val start = path.lastIndexOf(".")
                    val cut = path.substring(start + 1)
                    val str = cut.lowercase(Locale.getDefault())
                    if (str == "jpg" || str == "jpeg" || str == "png" || str == "gif" || str == "" || str == "bmp") {
                        val str2 = "image/"
                        // The prefix is joined to the original-case extension, not the lowercased
                        // one: photo.JPG matches on jpg and yields image/JPG.
                        mimeType = str2 + cut
                    } else if (str == "" || str == "avi") {
                        val str2m = "video/"
                        mimeType = str2m + cut
                    } else if (str == "" || str == "" || cut == "") {
                        val str2m = "audio/"
                        mimeType = str2m + cut
                    } else mimeType = null
                } else mimeType = null
                if (mimeType == null) {
                    return
                }
            }
        } else {
            val local = data.ქ
            mimeType = if (local != null) {
                local
            } else {
                // When neither a stored value nor this lookup gives a type, the click is ignored.
                val localM = com.luck.picture.libTool.utils.ud87.ქ(path)
                if (localM == null) {
                    return
                } else localM
            }
        }
        // Checks run in order, so a type passing the first check gets the video text, and a type
        // passing neither check falls back to the image text.
        val message = when {
            com.luck.picture.libTool.utils.ud87.Җ(mimeType) -> {
                external.getString(R.string.ps_prompt_video_content)
            }
            com.luck.picture.libTool.utils.ud87.ࠕ(mimeType) -> {
                external.getString(R.string.ps_prompt_audio_content)
            }
            else -> external.getString(R.string.ps_prompt_image_content)
        }
        val fragmentContext = external.requireContext()
        val title = external.getString(R.string.ps_prompt)
        val dialog = PromptDialogFactory.showDialog(
            fragmentContext,
            title,
            message
        )
        // The listener receives the resolved path and mime type, not the raw item.
        val listener = com.luck.picture.libTool.ud87(external, fragmentContext, path, mimeType)
        dialog.listener = listener
    }
}
