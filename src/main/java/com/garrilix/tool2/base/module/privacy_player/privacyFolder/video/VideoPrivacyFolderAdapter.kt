/*
 * Shows privacy-folder videos in a RecyclerView grid, binding each FileBitmapPair's bitmap as the
 * thumbnail and giving every row a FolderItemClickListener built from this adapter, the file,
 * holder, item and the code 1. Callers fill items, selectedPaths and editMode, then notify the
 * adapter. onBindViewHolder only reads them: the selection mark ivSlt is visible only in edit
 * mode, and it is marked selected when the file's absolute path is in selectedPaths.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.core.FileBitmapPair
import app.core.FolderItemClickListener
import app.core.VideoFolderActivityRef

import com.garrilix.tool2.R

class VideoPrivacyFolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Positions index this list directly, so getItemCount and binding stay consistent only while
     * changes are followed by a notify call.
     */
    val items = arrayListOf<FileBitmapPair>()

    var listener: VideoFolderActivityRef? = null

    @JvmField
    val selectedPaths = arrayListOf<String>()

    var editMode: Boolean = false


    /**
     * Each lookup is lazy, so findViewById runs once per holder, on the first .value access.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo = lazy {
            itemView.findViewById<ImageView>(R.id.ivVideo)
        }
        val ivPlay = lazy {
            itemView.findViewById<ImageView>(R.id.ivPlay)
        }
        val ivSlt = lazy {
            itemView.findViewById<ImageView>(R.id.ivSlt)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates this ViewHolder, so the cast holds.
        holder as ViewHolder
        val item = items[position]
        val file = item.file
        holder.ivVideo.value.setImageBitmap(item.bitmap)
        // A fresh listener is set on every bind, so a recycled row never keeps the previous item's
        // file.
        holder.itemView.setOnClickListener(
            FolderItemClickListener(
                this,
                file,
                holder,
                item,
                1
            )
        )
        // Outside edit mode the selected state is left as it was; only the visibility below hides
        // the mark.
        if (editMode) {
            if (selectedPaths.contains(file.absolutePath)) {
                holder.ivSlt.value.isSelected = true
            } else {
                holder.ivSlt.value.isSelected = false
            }
        }
        holder.ivSlt.value.isVisible = editMode
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tool2_item_folder, parent, false)
        )
    }


}
