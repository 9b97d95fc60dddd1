package com.garrilix.tool2.common.widget.navbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.core.TabSelectedListener

/**
 * Native bottom tab bar of the tool page: a row of [FtTab]s, one of them selected.
 */
class FtTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var currentIndex = -1
    private var listener: TabSelectedListener? = null

    fun getCurrentIndex(): Int = currentIndex

    fun setOnSelectedChangeListener(listener: TabSelectedListener?) {
        this.listener = listener
    }

    /** Makes each child tab clickable; called after the tabs are added. */
    fun initTabs() {
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener { setCurrentIndex(i) }
        }
    }

    /** Selects the tab at [index] unless the listener keeps the old one. */
    fun setCurrentIndex(index: Int) {
        if (index < 0 || index >= childCount) return
        if (listener?.onSelectedChange(this, index) == true) return
        currentIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
    }
}
