/*
 * Feeds observed values into a SelectorPreviewFragment. The kind fixed at construction picks how
 * the untyped value is cast: 0 as one LocalMedia handed to fragment.ࢩ, 1 as a Boolean set as the
 * selected state, and anything else as a list appended to SelectorPreviewFragment.ও().ය.
 */
package app.core

import androidx.lifecycle.Observer
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.entity.LocalMedia

/**
 * 预览页的预览数据刷新
 */
class PreviewDataObserver(
    private val fragment: SelectorPreviewFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // The value type must match kind; a mismatch throws ClassCastException at the cast.
        when (kind) {
            0 -> {
                val media = it as LocalMedia
                fragment.ࢩ(media)
            }
            1 -> {
                val isOriginal = it as Boolean
                fragment.ད?.isSelected = isOriginal
            }
            else -> {
                val data = it as List<LocalMedia>
                val itemCount =
                    SelectorPreviewFragment.ও().ය.size
                SelectorPreviewFragment.ও().ය.addAll(data.toMutableList())
                val itemCount1 =
                    SelectorPreviewFragment.ও().ය.size
                // Sizes taken before and after the append give the inserted range; for example, 10
                // items plus 5 new ones notifies start 10, count 5.
                fragment.ଘ().notifyItemRangeInserted(
                    itemCount,
                    itemCount1 - itemCount
                )
                Logger3.log("预览:第${fragment.Җ().ᇈ}页数据,现有数据->${fragment.ଘ().mData.size}条")
            }
        }
    }
}
