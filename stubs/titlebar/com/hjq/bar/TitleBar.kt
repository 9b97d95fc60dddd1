// Stand-in for TitleBar (com.hjq.bar.TitleBar): a bar with a back arrow on the left and a centred
// title; clicks on either side or the title go to the OnTitleBarListener.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

open class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val leftView: ImageView = ImageView(context)
    val titleView: TextView = TextView(context)
    val rightView: TextView = TextView(context)

    private var listener: OnTitleBarListener? = null

    init {
        titleView.textSize = 17f
        titleView.setTextColor(0xFF222222.toInt())
        leftView.setImageResource(R.drawable.bar_arrows_left_black)
        val side = (44 * resources.displayMetrics.density).toInt()
        addView(leftView, LayoutParams(side, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        leftView.setOnClickListener { listener?.onLeftClick(this) }
        titleView.setOnClickListener { listener?.onTitleClick(this) }
        rightView.setOnClickListener { listener?.onRightClick(this) }
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener?): TitleBar {
        this.listener = listener
        return this
    }
}
