/*
 * Configures the shared ToolLibPhotoSelectFragment picker for the privacy player. It reads the
 * media type and select-back flag from the arguments, caps the selection at 9 and supplies custom
 * top and bottom bars. Their buttons use PhotoSelectClickListener codes 0 (close), 1 (preview) and
 * 2 (copy). onSelectionCleared restyles the confirm button from the checkedMedia count, and
 * exceeding the limit shows SelectOverLimitDialog.
 */
package com.garrilix.tool2.base.module.privacy_player.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment
import com.garrilix.tool2.R
import com.garrilix.tool2.base.module.privacy_player.dialog.SelectOverLimitDialog
import com.garrilix.tool2.databinding.Tool2FragmentImageSelectBottomBinding
import com.garrilix.tool2.databinding.Tool2FragmentImageSelectTopBinding

import app.core.DiagnosticStats
import app.core.PopupConfigurator

class ToolPhotoSelectFragment : ToolLibPhotoSelectFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // type <- 0(picture<default>), 1(video)
    var mediaType: Int? = 0

    var bottomBinding: Tool2FragmentImageSelectBottomBinding? = null
    var selectBack: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so mediaType is null only when there are no
        // arguments.
        mediaType = arguments?.getInt("media_type")
        // A missing key gives false; the value is null only when there are no arguments.
        selectBack = arguments?.getBoolean("is_select_back")
    }

    override fun onResume() {
        super.onResume()
        DiagnosticStats.setTransparentStatusBar(activity)
        DiagnosticStats.setStatusBarLightText(activity)
        DiagnosticStats.setStatusBarColor(activity, Color.parseColor("#070E1E"))
    }


    override val hintText: String get() {
        return "申请文件存储的读写权限\n用于将本地图片或视频从手机相册中转移至应用中,无权限则无法正常使用此功能。"
    }

    /**
     * Base-class hook; a null field counts as pictures.
     */
    override fun mediaType(): Int {
        return mediaType ?: 0
    }

    override val maxSelectCount: Int get() {
        return 9
    }

    /**
     * Each read of this property inflates a new bar and overwrites bottomBinding. Later restyling
     * therefore acts on the most recently created bar.
     */
    override val bottomView: View? get() {
        return DataBindingUtil.bind<Tool2FragmentImageSelectBottomBinding>(
            LayoutInflater.from(this.context).inflate(R.layout.tool2_fragment_image_select_bottom, null)
        ).also {
            bottomBinding = it
            it?.previewTv?.setOnClickListener(PhotoSelectClickListener(this, 1))
            it?.ensureTv?.setOnClickListener(PhotoSelectClickListener(this, 2))
        }?.root
    }

    override fun onSelectionCleared() {
        val selectionMediaList = checkedMedia
        bottomBinding?.apply {
            // For example, 3 selected items give the light background, an enabled button and a
            // label ending "(3)". With 0 items the button is gray and disabled.
            ensureTv?.setBackgroundResource(if (selectionMediaList.isNotEmpty()) R.drawable.tool2_select_photo_light else R.drawable.tool2_select_photo_gray)
        }
        bottomBinding?.ensureTv?.isEnabled = selectionMediaList.isNotEmpty()
        bottomBinding?.ensureTv?.text =
            if (selectionMediaList.isNotEmpty()) "已选择(${selectionMediaList.size})" else "请选择"

    }

    /**
     * The limit comes from the base class, here maxSelectCount (9).
     */
    override fun showMaxCountToast(max: Int) {
        val popupConfigurator = PopupConfigurator(requireContext())
        val dialog = SelectOverLimitDialog(requireContext(), max)
        popupConfigurator.applyTo(dialog)
        dialog.show()
    }

    /**
     * Like bottomView, each read inflates a new bar. The inflation has no parent, so the root's
     * layout params are not applied.
     */
    override val topView: View? get() {
        return DataBindingUtil.bind<Tool2FragmentImageSelectTopBinding>(
            LayoutInflater.from(this.context).inflate(R.layout.tool2_fragment_image_select_top, null)
        )?.apply {
            // A null mediaType counts as 0 (pictures), as in mediaType(); any other value gets the video title.
            this.textView.text = "全部".plus(if ((mediaType ?: 0) == 0) "照片" else "视频")
            // Code 0 finishes the host activity.
            this.imageView.setOnClickListener(PhotoSelectClickListener(this@ToolPhotoSelectFragment, 0))
        }?.root
    }
}
