/*
 * Grid adapter over a list of picture files. Each cell loads its image. A tap either toggles the
 * file's absolute path in selectedPaths or opens the picture through host, depending on editMode.
 * The activity fills files and flips editMode, then calls notifyDataSetChanged, so the adapter
 * itself never changes its list.
 */
package com.garrilix.tool2.base.module.privacyFolder2.picture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageLoader2
import app.core.PictureHost
import com.garrilix.tool2.R
import java.io.File

class PicturePrivacyFolderAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each view is looked up on first access and then cached for the holder's lifetime.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView by lazy { itemView.findViewById(R.id.ivVideo) }
        val ivPlay: ImageView by lazy { itemView.findViewById(R.id.ivPlay) }
        val ivSlt: ImageView by lazy { itemView.findViewById(R.id.ivSlt) }
    }

    /**
     * Display order is the order the activity adds files.
     */
    val files:ArrayList<File> = arrayListOf()
    @JvmField
    val selectedPaths:ArrayList<String> = arrayListOf()
    var host:PictureHost? = null
    var editMode = false
    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder creates nothing but this ViewHolder.
        holder as ViewHolder
        val file = files[position]
        ImageLoader2.load(holder.ivVideo, file.absolutePath)
        // While editMode, a tap toggles the path in and out of selectedPaths. Otherwise the tap opens
        // the picture, and does nothing if host is null.
        holder.itemView.setOnClickListener {
            if (editMode) {
                val path = file.absolutePath
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path)
                } else {
                    selectedPaths.add(path)
                }
                // Updates just this cell instead of rebinding the whole list.
                holder.ivSlt.isSelected = selectedPaths.contains(path)
            } else {
                host?.openPicture(file.absolutePath)
            }
        }
        // Selection state is only set while editMode. Outside editMode the indicator is hidden
        // anyway.
        if(editMode){
            if (selectedPaths.contains(file.absolutePath)) {
                holder.ivSlt.isSelected = true
            } else {
                holder.ivSlt.isSelected = false
            }
        }
        // Pictures never show the play icon.
        holder.ivPlay.visibility = View.GONE
        holder.ivSlt.isVisible = editMode
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
            R.layout.tool2_item_folder,parent,false))
    }
}
