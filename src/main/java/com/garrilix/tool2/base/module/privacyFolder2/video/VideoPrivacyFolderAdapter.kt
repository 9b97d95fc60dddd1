/*
 * Shows the private videos as a grid of frames, one cell per FileBitmapPair in items. While edit
 * mode is on, it tracks a selection by absolute path. The activity toggles editMode and calls
 * notifyDataSetChanged itself. Each cell's click goes to a FolderItemClickListener that receives
 * the adapter, the file, the holder and the item.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.FileBitmapPair
import app.core.FolderItemClickListener
import app.core.VideoPrivacyFolderActivityHolder
import com.garrilix.tool2.R

class VideoPrivacyFolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivVideo) }
        val ivSlt: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivSlt) }
        private val ivPlay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivPlay) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tool2_item_folder, parent, false)
        )
    }
    var listener: VideoPrivacyFolderActivityHolder? = null
    var editMode: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = items[position]
        val file = item.file
        val bitmap = item.bitmap


        holder.ivVideo.setImageBitmap(bitmap)

        holder.itemView.setOnClickListener(
            FolderItemClickListener(this, file, holder, item, 0)
        )

        // The selection mark is updated only in edit mode. Outside it the mark is hidden below, so
        // a stale isSelected state is never visible.
        if (editMode) {
            if (selectedPaths.contains(file.absolutePath)) {
                holder.ivSlt.isSelected = true
            } else {
                holder.ivSlt.isSelected = false
            }
        }

        holder.ivSlt.visibility = if (editMode) View.VISIBLE else View.GONE

    }

    override fun getItemCount(): Int {
        return items.size
    }

    val items = arrayListOf<FileBitmapPair>()
    /**
     * Holds absolute paths. onBindViewHolder compares each file's absolutePath against this list,
     * so only absolute paths match a cell.
     */
    @JvmField
    val selectedPaths = arrayListOf<String>()
}
