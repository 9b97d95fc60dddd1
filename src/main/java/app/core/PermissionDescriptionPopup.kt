/*
 * Builds a popup from the permission description layout that spans the screen width and is as tall
 * as its content. The message text view is looked up once in init and kept in messageView.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.garrilix.tool2.R

/**
 * 权限申请描述弹窗
 * */
class PermissionDescriptionPopup(context: Activity) : PopupWindow() {

    val context: Context = context

    val messageView: TextView

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.lib_photo_permission_description_popup, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background drawable is set, transparent so that nothing shows, together with the
        // outside-touch flag below so that taps outside the popup can dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置严重点击可以取消
        isTouchable = true
        isOutsideTouchable = true

        // The lookup runs after contentView is assigned, because findViewById searches the
        // inflated layout.
        messageView = contentView.findViewById(R.id.tv_permission_description_message)
    }
}
