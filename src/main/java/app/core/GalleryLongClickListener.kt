package app.core

import android.view.View
import com.luck.picture.libTool.`SelectorNumberPreviewFragment$GalleryAdapter$GalleryViewHolder` as GalleryViewHolder
import com.luck.picture.libTool.entity.LocalMedia

class GalleryLongClickListener (private val adapter: PreviewGalleryAdapter, private val holder:GalleryViewHolder, position: Int, private val media: LocalMedia)
    :
    View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        adapter.callback?.onItemLongClick(holder, media)
        // Returning true consumes the long press so no click follows, even when callback is null.
        return true
    }
}
