/*
 * Applies each observed value to a selector fragment. The constructor's mode decides how the
 * untyped value is cast and used: refresh one media item, set the select button, apply a selection
 * change, load albums, or, for any other mode, load the media list. A value of the wrong type for
 * the mode throws on the cast.
 */
package app.core

import androidx.lifecycle.Observer
import com.luck.picture.libTool.SelectorMainFragment
import com.luck.picture.libTool.entity.LocalMedia

internal class SelectorObserver(
    private val fragment: SelectorMainFragment,
    private val mode: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> { // refresh a changed media item
                val index = fragment.adapter.mediaList.indexOf(value as LocalMedia)
                // Media not found in the list (index -1) is ignored.
                if (index >= 0) {
                    // When a camera cell sits first, adapter positions are one past list indices,
                    // so index 2 becomes position 3.
                    fragment.adapter.notifyItemChanged(if (fragment.adapter.showCamera) index + 1 else index)
                }
            }
            1 -> { // original-image toggle
                value as Boolean
                fragment.selectButton?.isSelected = value
            }
            2 -> { // selection changed
                value as LocalMedia
                val mediaIndex = fragment.adapter.mediaList.indexOf(value)
                val selectedIndex = fragment.selectedList.indexOf(value)
                fragment.adapter.notifyItemChanged(if (fragment.adapter.showCamera) mediaIndex + 1 else mediaIndex)
                // After the item is redrawn, the selection manager and the fragment's media state
                // are refreshed from the current selected list.
                fragment.selectionManager.updateSelection(fragment.selectedList)
                fragment.refreshMediaState(value)
            }
            3 -> { // album list loaded
                fragment.updateAlbumList(value as List<*>)
            }
            else -> { // media list loaded
                fragment.updateMediaList(value as List<LocalMedia>)
                // Shows the loaded media count.
                ToastLogger.show(fragment.adapter.mediaList.size.toString())
            }
        }
    }
}
