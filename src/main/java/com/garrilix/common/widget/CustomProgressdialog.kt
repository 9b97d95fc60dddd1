package com.garrilix.common.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Small modal loading dialog: a spinner above [message].
 */
class CustomProgressdialog(
    context: Context,
    message: String,
    cancelable: Boolean,
    canceledOnTouchOutside: Boolean
) : Dialog(context) {

    private val messageView = TextView(context)

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(messageView)
        }
        setContentView(root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        setMessage(message)
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }
}
