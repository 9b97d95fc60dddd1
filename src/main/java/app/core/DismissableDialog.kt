package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Hint shown before the system's live-wallpaper screen on ROMs that set the wallpaper without a
 * confirmation: closing it (button, back or outside) goes on, through its dismiss listener.
 */
class DismissableDialog(context: Context, val kind: Int, val style: Int) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { text = "在接下来的页面中点击“设置壁纸”，即可使用动态壁纸" })
        root.addView(Button(context).apply {
            text = "知道了"
            setOnClickListener { dismiss() }
        })
        setContentView(root)
        setCanceledOnTouchOutside(true)
    }
}
