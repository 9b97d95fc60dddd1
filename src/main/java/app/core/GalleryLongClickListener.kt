/*
 * Passes a long press on a gallery preview item to the adapter's callback, along with the item's
 * holder and media. The press is consumed even when no callback is set.
 */
package app.core

import android.view.View
import com.luck.picture.libTool.SelectorNumberPreviewFragment.GalleryAdapter.GalleryViewHolder
import com.luck.picture.libTool.entity.LocalMedia

class GalleryLongClickListener (private val adapter: GalleryPreviewAdapter, private val holder:GalleryViewHolder, position: Int, private val media: LocalMedia)
    :
    View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        adapter.callback?.onItemLongClick(holder, media)
        // Returning true consumes the long press so no click follows.
        return true
    }
}
