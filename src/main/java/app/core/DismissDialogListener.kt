/*
 * Click listener that dismisses the given dialog on any click, whatever position it was built
 * with.
 */
package app.core

import android.view.View
import com.garrilix.tool2.base.module.privacy_player.dialog.SelectOverLimitDialog

/**
 * 关闭弹窗的通用点击监听器
 */
internal class DismissDialogListener(
    private val dialog: SelectOverLimitDialog,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Position 0 and every other value reach the same dismiss call.
        when (position) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
