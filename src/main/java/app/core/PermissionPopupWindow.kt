/*
 * A full-width popup that is as tall as its content and shows a permission explanation across the
 * top of an activity's window. The constructor inflates the layout and sets size, transparent
 * background and touch handling once. showPermissionMessage then sets the text and shows the
 * popup.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.tool2.R

class PermissionPopupWindow(context: FragmentActivity) : PopupWindow() {
    val context: Context = context
    /**
     * Null if the inflated layout has no view with that id, which is why the text is set through a
     * safe call.
     */
    val messageView: TextView?

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.tool2_popupwindow_permission, null, false)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isTouchable = true
        isOutsideTouchable = true

        // 初始化权限说明内容 TextView
        messageView = contentView.findViewById(R.id.tv_permission_description_message)
    }

    fun showPermissionMessage(activity: FragmentActivity) {
        messageView?.let {
            it.text = "保存图片需要申请读写权限，请允许该权限"
        }

        // Anchored to the decor view of the activity passed here, which can differ from the one
        // used to inflate, at offset 0,0 with TOP gravity.
        showAtLocation(
            activity.window.decorView as ViewGroup,
            Gravity.TOP, 0, 0
        )

    }
}
