/*
 * Binds each string item of an attach-list popup into a row: the text goes into the label, which
 * takes the popup's dark color; any image view is hidden; and the row's gravity is cleared.
 */
package app.core

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.lxj.xpopup.R
import com.lxj.xpopup.impl.AttachListPopupView

internal class AttachListAdapter(
    private val view: AttachListPopupView,
    data: MutableList<String>,
    layoutId: Int
) :
    EasyAdapter<String>(data, layoutId) {
    override fun convert(holder: ViewHolder, `object`: String, position: Int) {
        holder.setText(R.id.tv_text, `object`)
        val imageView = holder.getViewOrNull<ImageView>(R.id.iv_image)
        // The image view may be absent from the row layout, so it is hidden only when found.
        if (imageView != null) imageView.setVisibility(View.GONE)

        val thisView = view
        holder.setTextColor(R.id.tv_text, thisView.getResources().getColor(R.color._xpopup_dark_color))

        val llTempInfo: LinearLayout = holder.getView(R.id._ll_temp)
        llTempInfo.setGravity(Gravity.NO_GRAVITY)
    }
}
