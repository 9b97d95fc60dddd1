package app.core

import android.app.Dialog
import android.view.View
import com.common.withdraw.dialog.WithdrawSuccessBigDialog
import com.gm.home.dialog.RealNameAuthDialog
import com.garrilix.lib_measure.MeasureHeightDialog
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity
import com.garrilix.toolweblib.ToolWebActivity
import com.luck.picture.libTool.SelectorExternalPreviewFragment
import com.luck.picture.libTool.adapter.CameraViewHolder
import com.netease.nis.captcha.a_2
import com.solvefen.sdk.ui.UpdateUIDialogManager
import kotlin.jvm.functions.Function0

/**
 * 统一点击派发：按 kind 把点击分派到 target 上对应的处理。
 */
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The target must be the type cast for its kind, or onClick throws ClassCastException.
        when (kind) {
            4 -> (target as TipDialog).dismiss()
            12 -> {
                val viewHolder = target as CameraViewHolder
                val helper = viewHolder.helper
                // With no helper the click does nothing.
                if (helper != null) {
                    // 快速重复点击时不打开相机
                    if (!FastClickChecker.isFastDoubleClick()) {
                        helper.selectorFragment.openSelectedCamera()
                    }
                }
            }
            13 -> {
                val dialog = target as PrivacyDetail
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
                // Edit mode is flipped relative to the adapter's current flag. Kinds 6, 8 and 9
                // work the same way.
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            6 -> {
                val activity = target as PicturePrivacyFolderActivity
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            8 -> {
                // Fully qualified because the imported activities share these simple names.
                val activity = target as com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            9 -> {
                val activity = target as com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity
                activity.setEditMode(!activity.mAdapter.editMode)
            }
            3 -> {
                val fragment = target as ToolLibPhotoSelectFragment
                // If the fragment has no activity, nothing happens.
                fragment.lifecycleActivity?.finish()
            }
            5 -> ToolTabWebActivity.onGoBackClick(target as ToolTabWebActivity, v)
            2 -> {
                val dialog = target as MeasureHeightDialog
                // The dialog is dismissed first, then currentHeight is read and passed to the
                // callback.
                dialog.dismiss()
                dialog.heightCallback.invoke(dialog.currentHeight)
            }
            1 -> {
                val dialog = target as RealNameAuthDialog
                // The callback always gets 0 and two empty strings.
                dialog.authCallback.invoke(0, "", "")
            }
            0 -> {
                target as WithdrawSuccessBigDialog
                // 该点击处理恒抛出空指针异常
                throw NullPointerException()
            }
            15 -> a_2.ᇈ(target as Dialog, v)
            else -> {
                // Kind 14, any unlisted value and negative kinds all arrive here. Only Function0
                // is checked at runtime, not the Unit return type.
                @Suppress("UNCHECKED_CAST")
                val onClick = target as Function0<Unit>
                UpdateUIDialogManager.forceInstallClick(onClick, v)
            }
        }
    }
}
