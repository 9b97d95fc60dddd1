/*
 * Binds each string of a bottom-list popup to its row. It sets the text, hides any image view, and
 * uses the popup's checkedPosition to decide the check mark and text color, where -1 means no row
 * is selected. A text color is then applied to every row as the last step.
 */
package app.core

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.lxj.xpopup.R
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.widget.CheckView

class BottomListAdapter(val popupView: BottomListPopupView, data: List<String>, layoutId: Int) : EasyAdapter<String>(data, layoutId) {
    override fun bind(holder: ViewHolder, t: String, position: Int) {
        holder.setText(R.id.tv_text, t)
        // getViewOrNull lets row layouts that lack an image view or check view bind without
        // failing; only the views that exist are touched.
        val imageView = holder.getViewOrNull<ImageView>(R.id.iv_image)
        if (imageView != null) {
            imageView.setVisibility(View.GONE)
        }

        //判断是否选中了某个Item
        if (popupView.checkedPosition != -1) {
            // With a selection, only the row whose position equals checkedPosition shows the check
            // view, tinted with PopupStyle.primaryColor. For example, checkedPosition 2 shows it
            // on the third row only.
            if (holder.getViewOrNull<View>(R.id.check_view) != null) {
                holder.getView<View>(R.id.check_view)
                    .setVisibility(if (position == popupView.checkedPosition) View.VISIBLE else View.GONE)
                holder.getView<CheckView>(R.id.check_view)
                    .setColor(PopupStyle.primaryColor)
            }
            // The setTextColor call after the if/else runs on every row and replaces the color
            // chosen here.
            holder.getView<TextView>(R.id.tv_text).setTextColor(
                if (position == popupView.checkedPosition) PopupStyle.primaryColor else popupView.resources.getColor(
                    R.color._xpopup_title_color
                )
            )
        } else {
            // With no selection, no row shows a check mark and the text is centered.
            if (holder.getViewOrNull<View>(R.id.check_view) != null) {
                holder.getView<View>(R.id.check_view)
                    .setVisibility(View.GONE)
            }
            holder.getView<TextView>(R.id.tv_text).gravity = Gravity.CENTER
        }

        //颜色自定义
        holder.getView<TextView>(R.id.tv_text).setTextColor(
            popupView.resources.getColor(
                R.color._xpopup_dark_color
            )
        )
    }
}
