/*
 * Binds each string row of a CenterListPopupView list: it sets the text and hides the optional
 * image. The check view and the text color depend on popup.ߦ and on CenterListPopupView.ᇈ(popup).
 */
package app.core

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.lxj.xpopup.R
import com.lxj.xpopup.impl.CenterListPopupView
import com.lxj.xpopup.widget.CheckView

class CenterListAdapter(
    val popup: CenterListPopupView,
    list: List<String>,
    layoutId: Int
) : EasyAdapter<String>(list, layoutId) {
    override fun ᇈ(v: ViewHolder, t: String, position: Int) {
        (v.getView<View>(R.id.tv_text) as TextView).setText(t)
        val imageView = v.getViewOrNull<ImageView>(R.id.iv_image)
        imageView?.visibility = View.GONE
        // When popup.ߦ is -1, no row is marked and the text is centered. Otherwise only the row
        // whose position equals it shows the check and the dim color; for example, ߦ = 2 marks
        // position 2 alone.
        if (popup.ߦ != -1) {
            // getViewOrNull guards layouts that have no check_view.
            if (v.getViewOrNull<View>(R.id.check_view) != null) {
                v.getView<View>(R.id.check_view).visibility =
                    if (position == popup.ߦ) View.VISIBLE else View.GONE
                (v.getView<View>(R.id.check_view) as CheckView).setColor(
                    ColorConstants.dimColor
                )
            }
            (v.getView<View>(R.id.tv_text) as TextView).setTextColor(
                if (position == popup.ߦ) ColorConstants.dimColor else popup.resources.getColor(
                    R.color._xpopup_title_color
                )
            )
        } else {
            if (v.getViewOrNull<View>(R.id.check_view) != null) {
                v.getView<View>(R.id.check_view).visibility = View.GONE
            }
            (v.getView<View>(R.id.tv_text) as TextView).gravity = Gravity.CENTER
        }

        // This runs after both branches, so a 0 result overrides any text color set above,
        // including the dim color of the marked row.
        if (CenterListPopupView.ᇈ(popup) == 0) {
            (v.getView<View>(R.id.tv_text) as TextView).setTextColor(
                popup.resources.getColor(R.color._xpopup_dark_color)
            )
        }
    }
}
