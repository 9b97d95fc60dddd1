/*
 * Shows each LocalMedia in mediaList as a grid cell built from lib_item_photo_select. Each cell
 * gets a cropped Glide thumbnail, a checked or unchecked icon taken from the item's isChecked
 * flag, and a readable file size. onCreateViewHolder looks up the cell's views once and stores
 * them on ViewHolder, and onBindViewHolder fills those views and attaches a new ClickListener2.
 * PhotoPermissionCallback sets the configuration fields before it attaches the adapter to the
 * recycler.
 */
package com.garrilix.lib_photo_select.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ClickListener2
import app.core.OnItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garrilix.tool2.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class ToolMediaListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * PhotoPermissionCallback assigns the fragment's selectedMedia list object here, so every bind
     * reads whatever that shared list holds at that moment.
     */
    var mediaList: List<LocalMedia> = arrayListOf()
    var maxSelectCount = 9
    // 1 when more than one item may be selected, otherwise 0
    var selectMode = 0
    var selectedIcon: Int = R.mipmap.lib_icon_photo_select
    var unselectedIcon: Int = R.mipmap.lib_icon_photo_un_select
    var deleteIcon: Int = 0
    var clickListener: OnItemClickListener? = null

    override fun getItemCount() = mediaList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        // Recycled holders keep their earlier view state, so the delete icon and the duration text
        // are hidden again on every bind.
        holder.deleteImage.visibility = View.GONE

        val item = mediaList[position]
        val mediaPath = item.path
        val coverImagePath = mediaPath
        val duration = item.duration
        holder.durationText.visibility = View.GONE

        val isSelected = item.isChecked
        // For example, an item with isChecked true shows selectedIcon, and any other item shows
        // unselectedIcon.
        val icon = when {
            isSelected -> selectedIcon
            else -> unselectedIcon
        }
        val select = holder.selectImage
        select.setImageResource(icon)
        select.visibility = View.VISIBLE
        select.isEnabled = true

        // A path recognised as content is parsed into a Uri, and any other path is passed as a
        // plain string. The `!!` throws if the path is null.
        Glide.with(holder.itemView.context)
            .load(if (PictureMimeType.isContent(coverImagePath)) Uri.parse(coverImagePath) else coverImagePath!!)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.image)

        val size = item.size
        // Sizes under 1024 bytes show "1KB". Smaller than 1 MiB uses integer division, so 5000
        // bytes gives "4KB". Anything larger has two decimals, so 3500000 bytes gives "3.34MB",
        // formatted with the default locale.
        val sizeText = if (size < 1024) {
            "1KB"
        } else if (size < 1024 * 1024) {
            val value = size / 1024
            "${value}KB"
        } else {
            "%.2f".format(size * 1.0f / (1024 * 1024)) + "MB"
        }

        holder.sizeText.text = sizeText

        // A new listener is built on each bind, so it always carries the item and position this
        // holder shows now.
        holder.itemView.setOnClickListener(
            ClickListener2(
                this,
                holder,
                item,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lib_item_photo_select, parent, false)
        val viewHolder = ViewHolder(view)
        // The lateinit fields must all be assigned here, because onBindViewHolder reads them and
        // would throw if one were missing.
        viewHolder.image = view.findViewById(R.id.fiv)
        viewHolder.deleteImage = view.findViewById(R.id.iv_del)
        viewHolder.durationText = view.findViewById(R.id.tv_duration)
        viewHolder.selectImage = view.findViewById(R.id.select_iv)
        viewHolder.sizeText = view.findViewById(R.id.bottom_size_tv)
        return viewHolder
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var image: ImageView
        lateinit var deleteImage: ImageView
        lateinit var durationText: TextView
        lateinit var selectImage: ImageView
        lateinit var sizeText: TextView
    }

}
