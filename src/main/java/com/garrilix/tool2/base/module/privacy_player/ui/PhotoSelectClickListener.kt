/*
 * Handles clicks on the photo picker's bars, choosing the behaviour by the action code fixed at
 * construction: 0 finishes the host activity, 1 previews the checked media, and any other code
 * copies them into the privacy folder. With an empty selection, codes 1 and 2 do nothing.
 */
package com.garrilix.tool2.base.module.privacy_player.ui

import android.view.View

import com.luck.picture.lib.basic.PictureSelector

import app.core.ApkChannelUtil
import app.core.CopyFinishedRunnable
import app.core.PictureImageEngine
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.PrivacyStorageUtils

import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

class PhotoSelectClickListener(
    private val fragment: ToolPhotoSelectFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.getActivity()?.finish()
            }

            1 -> {
                val selList = fragment.checkedMedia
                if (selList.isNotEmpty()) {
                    // mediaType is nullable, so null or any value other than 0 and 1 matches no
                    // branch and nothing opens.
                    when (fragment.mediaType) {
                        0 -> {
                            // Pictures open in ToolImagePreviewFragment, which starts at
                            // DEFAULT_INDEX (0).
                            ToolImagePreviewFragment.preview(
                                fragment.requireContext(),
                                ToolPhotoSelectFragment.DEFAULT_INDEX,
                                selList)
                        }

                        1 -> {
                            // Videos use PictureSelector's external preview activity, with
                            // autoplay and full-screen mode.
                            PictureSelector.create(fragment.requireContext())
                                .openPreview()
                                .isPreviewFullScreenMode(true)
                                .setImageEngine(ApkChannelUtil.engine)
                                .isAutoVideoPlay(true)
                                .setExternalPreviewEventListener(PictureImageEngine())
                                .isPreviewFullScreenMode(true)
                                .startActivityPreview(ToolPhotoSelectFragment.DEFAULT_INDEX, false, selList)

                        }
                    }
                }
            }
            else -> {
                val checkedList = fragment.checkedMedia
                if (checkedList.isNotEmpty()) {
                    // The copy runs in the fragment's lifecycleScope, so it is cancelled if the
                    // fragment's lifecycle is destroyed before it finishes.
                    fragment.lifecycleScope.launch {
                        // The selection is copied into a new ArrayList, so later changes to
                        // checkedMedia do not affect this copy. A null media type is treated as
                        // pictures.
                        PrivacyStorageUtils.copySelectMediaListToPrivacyFolder(
                            fragment.requireContext(),
                            ArrayList(checkedList),
                            fragment.mediaType ?: 0
                        )
                        // If the fragment is no longer attached, getActivity() returns null and
                        // CopyFinishedRunnable is skipped.
                        fragment.getActivity()
                            ?.runOnUiThread(CopyFinishedRunnable(fragment))
                    }
                }
            }
        }
    }
}
