/*
 * Configures the shared picker for choosing a single video: the media type is fixed at 1 and at
 * most one item can be selected. It uses the same permission hint as the photo picker and has no
 * custom top or bottom bar.
 */
package com.garrilix.tool2.base.module.privacy_player.ui

import android.view.View

import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment

class ToolVideoSelectFragment : ToolLibPhotoSelectFragment() {
    override val hintText: String get() {
        return "申请文件存储的读写权限\n用于将本地图片或视频从手机相册中转移至应用中,无权限则无法正常使用此功能。"
    }

    override fun mediaType(): Int {
        return 1
    }

    override val maxSelectCount: Int get() {
        return 1
    }

    override val bottomView: View? get() {
        return null
    }

    override val topView: View? get() {
        return null
    }
}
