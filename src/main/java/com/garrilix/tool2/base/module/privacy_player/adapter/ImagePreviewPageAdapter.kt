/*
 * Binds each LocalMedia entry to the PhotoView of a tool2_item_image_preview row, handing its
 * available path to Glide.
 */
package com.garrilix.tool2.base.module.privacy_player.adapter

import android.net.Uri
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.tool2.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.photoview.PhotoView

class ImagePreviewPageAdapter:
    BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.tool2_item_image_preview) {
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val img: com.luck.picture.lib.photoview.PhotoView = holder.getView(R.id.item_iv)
        // Paths with a content or file scheme are parsed to a Uri first, and any other string goes
        // to Glide unchanged.
        if(item.availablePath.startsWith("content://") || item.availablePath.startsWith("file://")) Glide.with(context).load(
            Uri.parse(item.availablePath)).into(img)
        else Glide.with(context).load(item.availablePath).into(img)
    }
}
