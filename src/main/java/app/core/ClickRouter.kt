/*
 * Routes a click to one fixed action on the target object, chosen by the integer kind given at
 * construction. Each kind expects a specific target type, so a wrong type throws
 * ClassCastException only when the view is clicked. Kinds with no branch treat the target as a
 * no-argument callback.
 */
package app.core

import android.app.Dialog
import android.view.View
import com.common.withdraw.dialog.WithdrawSuccessBigDialog
import com.gm.home.dialog.RealNameAuthDialog
import com.garrilix.lib_measure.LibMeasureChangeHeightDialog
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity
import com.garrilix.toolweblib.ToolWebActivity
import com.luck.picture.libTool.SelectorExternalPreviewFragment
import kotlin.jvm.functions.Function0

/**
 * 统一点击派发：按 kind 把点击分派到 target 上对应的处理。
 */
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kinds 4 and 13 behave the same: both just dismiss a Dialog.
            4 -> (target as Dialog).dismiss()
            13 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            11 -> {
                val fragment = target as SelectorExternalPreviewFragment
                fragment.delete()
            }
            10 -> {
                val activity = target as ToolWebActivity
                activity.finish()
            }
            7 -> {
                val activity = target as VideoPrivacyFolderActivity
                // Kinds 6 to 9 flip edit mode by negating the adapter's current flag. They differ
                // only in which of the same-named activity classes the target must be.
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            6 -> {
                val activity = target as PicturePrivacyFolderActivity
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            8 -> {
                val activity = target as com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            9 -> {
                val activity = target as com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            3 -> {
                val fragment = target as ToolLibPhotoSelectFragment
                // If the fragment is detached, activity is null and the click does nothing.
                fragment.activity?.finish()
            }
            5 -> ToolTabWebActivity.onGoBackClick(target as ToolTabWebActivity, v)
            2 -> {
                val dialog = target as LibMeasureChangeHeightDialog
                dialog.dismiss()
                // The callback runs after dismiss and receives the dialog's height value at that
                // point.
                dialog.heightCallback.invoke(dialog.height)
            }
            1 -> {
                val dialog = target as RealNameAuthDialog
                // Only the callback is invoked, and unlike the other dialog branches this one does
                // not dismiss.
                dialog.callback.invoke(0, "", "")
            }
            0 -> (target as WithdrawSuccessBigDialog).dismiss()
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = target as Function0<Unit>
                // Any unlisted kind, such as 12 or a negative value, runs the target itself as the
                // click handler.
                onClick.invoke()
            }
        }
    }
}
