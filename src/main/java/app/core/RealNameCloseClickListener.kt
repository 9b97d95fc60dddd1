/*
 * Types 0 and 1 only dismiss the dialog. Any other type dismisses it and then invokes the dialog's
 * callback with 0.
 */
package app.core

import android.view.View
import com.gm.home.dialog.RealNameAuthCloseDialog

class RealNameCloseClickListener(dialog: RealNameAuthCloseDialog, i: Int) : View.OnClickListener {
    private val type = i
    private val dialog = dialog

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
                dialog.callback.invoke(0)
            }
        }
    }
}
