/*
 * Shows a full-width popup at the top of an activity window that displays a permission
 * explanation. Its height follows the content. The layout is inflated once in init. showMessage
 * sets the text, when the layout has the message view, and then anchors the popup to the decor
 * view.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.garrilix.lib_scan.R

class PermissionDescriptionPopup2(context: Activity) : PopupWindow() {

    val context: Context = context

    private val messageView: TextView?

    init {
        // Inflating with a null root ignores the layout root's own size params, so width and
        // height are set explicitly below.
        val view = LayoutInflater.from(context).inflate(R.layout.libscan_permission_description_popup, null, false)
        contentView = view

        width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        isTouchable = true
        isOutsideTouchable = true
        // Can be null if the layout lacks this id, which is why showMessage checks it before
        // setting text.
        messageView = view.findViewById(R.id.tv_permission_description_message)
    }

    fun showMessage(activity: Activity, msg: String) {
        if (messageView != null) {
            messageView.text = msg
        }
        // The activity's window must already be attached, since showing a popup without a window
        // token throws BadTokenException.
        showAtLocation(activity.window.decorView as ViewGroup, Gravity.TOP, 0, 0)
    }
}
