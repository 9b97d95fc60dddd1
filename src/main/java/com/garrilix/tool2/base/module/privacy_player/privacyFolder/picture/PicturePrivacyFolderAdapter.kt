/*
 * Binds a list of picture files to grid cells, each showing its image and, in edit mode, a
 * selection mark. items holds the files and selectedPaths the absolute paths of the picked ones.
 * Both lists are filled and cleared from outside the adapter, and editMode decides whether the
 * marks show. A click listener is rebuilt on every bind from the adapter, the file and the holder.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.tool2.R
import app.core.ImageLoader2
import app.core.PictureItemClickListener
import app.core.PicturePrivacyFolderHolder
import java.io.File

class PicturePrivacyFolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<File>()
    @JvmField
    val selectedPaths = ArrayList<String>()
    var editMode = false
    var itemClickListener: PicturePrivacyFolderHolder? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val file = items[position]
        ImageLoader2.load(vh.itemView.context, file.absolutePath, vh.videoView)
        vh.itemView.setOnClickListener(
            PictureItemClickListener(3, this, file, vh)
        )
        // The mark's selected state is refreshed only in edit mode; outside it the mark is hidden
        // below, so its stale state never shows.
        if (editMode) {
            if (file.absolutePath in selectedPaths) {
                vh.selectView.isSelected = true
            } else {
                vh.selectView.isSelected = false
            }
        }
        // The play icon is always hidden for these items.
        vh.playView.visibility = View.GONE
        vh.selectView.visibility = if (editMode) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tool2_item_folder, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then kept, so later binds of the same holder
         * reuse it.
         */
        val videoView: ImageView by lazy { itemView.findViewById(R.id.ivVideo) }
        val playView: ImageView by lazy { itemView.findViewById(R.id.ivPlay) }
        val selectView: ImageView by lazy { itemView.findViewById(R.id.ivSlt) }
    }
}
