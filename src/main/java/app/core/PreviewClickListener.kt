/*
 * Click listener for the selector preview fragment whose fixed action code picks the fragment call
 * to make; codes 0 to 4 have their own branch and any other code falls to the last one.
 */
package app.core

import android.view.View
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.config.SelectionMode
import com.luck.picture.libTool.entity.LocalMedia

class PreviewClickListener(
    val fragment: SelectorPreviewFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                SelectorPreviewFragment.ࢩ
                // Which fragment call runs depends on isHasMagicalEffect; the first call is
                // skipped when its target is null.
                if (fragment.isHasMagicalEffect()) {
                    fragment.စ?.ඇ()
                } else {
                    fragment.ሶ()
                }
            }

            1 -> {
                SelectorPreviewFragment.ࢩ
                val position = SelectorPreviewFragment.ও().ය[fragment.ኽ().currentItem] as LocalMedia
                val isCheckSuccess = fragment.ر(position, v.isSelected)
                // A result of -1 leaves the view unchanged. A result of 0 runs the extra fragment
                // call and marks the view selected, and any other value unselects it.
                if (isCheckSuccess == -1) {
                    return
                }
                val isRefreshState = isCheckSuccess == 0
                if (isRefreshState) {
                    fragment.Ֆ(v)
                }
                v.isSelected = isRefreshState
                if (fragment.ߦ.ժ == SelectionMode.ONLY_SINGLE) {
                    fragment.`؋`()
                }
            }

            2 -> {
                SelectorPreviewFragment.ࢩ
                fragment.ߦ.ඬ
            }

            3 -> {
                SelectorPreviewFragment.ࢩ
                val viewModel = fragment.ࠕ()
                // Sets the stored flag to the opposite of the view's current selected state.
                viewModel.ඇ.getLiveData<Boolean>("key_original_live_data").value = !v.isSelected
            }

            4 -> {
                SelectorPreviewFragment.ࢩ
                fragment.ԩ?.performClick()
            }

            else -> {
                SelectorPreviewFragment.ࢩ
                fragment.љ(v)
            }
        }
    }
}
