package app.core

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.recyclerview.widget.ItemTouchHelper
import com.luck.picture.libTool.SelectorNumberPreviewFragment
import com.luck.picture.libTool.entity.LocalMedia

/**
 * Starts dragging a gallery item of [SelectorNumberPreviewFragment] on long press.
 */
class GalleryLongPressListener(
        val fragment: SelectorNumberPreviewFragment,
        val itemTouchHelper: ItemTouchHelper
) : GalleryDragListener {
    /**
     * Vibrates briefly, then starts the drag unless the item is the last one in the list.
     *
     * @param holder view holder of the pressed item
     * @param data   media of the pressed item
     */
    override fun onItemLongClick(holder: SelectorNumberPreviewFragment.GalleryAdapter.GalleryViewHolder, data: LocalMedia) {
        // The vibration always fires, even when the drag below is refused.
        val context = fragment.requireActivity()
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))

        val adapter = fragment.ඕ
        // The last position in mediaList is never dragged, and with no adapter a long press only
        // vibrates.
        if (adapter != null && holder.layoutPosition != adapter.mediaList.size - 1) {
            itemTouchHelper.startDrag(holder)
        }
    }

}
