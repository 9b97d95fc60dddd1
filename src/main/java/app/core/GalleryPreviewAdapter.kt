/*
 * Binds the thumbnail strip of a media preview: one item per entry of mediaList, each with a
 * cover, a current-item frame, a check badge and a duration area. mediaList and pictureConfig are
 * lateinit, so they must be set before the RecyclerView first counts items or creates views, or
 * access throws. Each bind may tint the cover when masking is enabled, loads a 300x300
 * center-cropped thumbnail through Glide, and attaches fresh click and long-click listeners that
 * capture the bound position and media.
 */
package app.core

import android.graphics.ColorFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.tool2.R
import com.luck.picture.libTool.SelectorNumberPreviewFragment.GalleryAdapter.GalleryViewHolder
import com.luck.picture.libTool.config.LayoutSource
import com.luck.picture.libTool.entity.LocalMedia
import com.luck.picture.libTool.utils.PictureMimeUtils

class GalleryPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mediaList: List<LocalMedia>

    var selectedList: List<LocalMedia>? = null

    lateinit var itemListener : AdTag

    var currentMedia: LocalMedia?= null

    var isMaskEnable = false

    lateinit var pictureConfig: SelectionOptions

    lateinit var callback: GalleryDragListener

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever builds GalleryViewHolder.
        val viewHolder = holder as GalleryViewHolder
        val media = mediaList[i]
        if (isMaskEnable) {
            val context = viewHolder.itemView.context
            // Selected items get the transparent tint resource and all others the half-white one.
            // SRC_ATOP paints the tint only over the cover's own pixels.
            val color = if (selectedList!=null&&selectedList!!.contains(media)) R.color.ps_color_transparent else R.color.ps_color_half_white
            val colorFilter: ColorFilter? = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, color),
                BlendModeCompat.SRC_ATOP
            )
            viewHolder.ivCover.colorFilter = colorFilter
        }
        // The frame shows when paths match, or when current media exists and has the same id. For
        // example, with currentMedia null and a media path "a", the paths differ and the frame
        // stays INVISIBLE.
        viewHolder.maskView.visibility = if (!TextUtils.equals(currentMedia?.path, media.path)&&(currentMedia==null||currentMedia!!.id!=media.id)) View.INVISIBLE else View.VISIBLE
        viewHolder.checkBadge.visibility = if (media.isChecked) View.VISIBLE else View.GONE
        val mimeType = media.mimeType
        viewHolder.durationView.visibility = if (PictureMimeUtils.isVideo(mimeType)||PictureMimeUtils.isAudio(mimeType)) View.VISIBLE else View.GONE
        // Audio gets a fixed placeholder. Other media is loaded only when an image engine is
        // configured, although the load itself goes through Glide directly.
        if (PictureMimeUtils.isAudio(media.mimeType)) {
            viewHolder.ivCover.setImageResource(R.drawable.ps_audio_placeholder)
        } else if (pictureConfig.imageEngine != null) {
            val context = viewHolder.ivCover.context
            // skip loading when the context can no longer host a request
            if (ContextValidator.isValid(context)) {
                Glide.with(context)
                    .load(media.availablePath())
                    .override(300, 300)
                    .centerCrop()
                    .placeholder(R.drawable.ps_image_placeholder)
                    .into(viewHolder.ivCover)
            }
        }
        // The listeners are rebuilt on every bind so that a recycled view reports its new position
        // and media, not the old ones.
        viewHolder.itemView.setOnClickListener(GalleryItemClickListener(this, i, 4, media))
        viewHolder.itemView.setOnLongClickListener(GalleryLongClickListener(this, viewHolder, i, media))
    }

    /**
     * A layout registered under the number-preview gallery source takes precedence over the
     * default item layout. The view is inflated unattached so that RecyclerView can add it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // 设置布局资源ID
        val layoutResourceId = pictureConfig.layoutResources[LayoutSource.SELECTOR_NUMBER_PREVIEW_GALLERY] ?:R.layout.t2_ps_preview_gallery_item
        val view = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return GalleryViewHolder(view)
    }
}
