/*
 * Builds a loading placeholder in code: a 50dp progress spinner centered over a vertical column of
 * five blank views.
 */
package com.garrilix.toolweblib.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

class NativeFailBorderView(context: Context) : FrameLayout(context, null) {
    init {
        val loadPb = ProgressBar(context)
        // Converts dp to pixels through density, so at density 3.0 the spinner is 150 by 150 px.
        val lp_pb = LayoutParams((50 * context.resources.displayMetrics.density).toInt(), (50 * context.resources.displayMetrics.density).toInt())
        lp_pb.gravity = Gravity.CENTER
        loadPb.layoutParams = lp_pb
        addView(loadPb)
        val lyNative = LinearLayout(context)
        lyNative.orientation = LinearLayout.VERTICAL
        val lpNativeContainer = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lpNativeContainer.gravity = Gravity.CENTER
        // These margins and the 200 height below are raw pixels, not scaled by density.
        lpNativeContainer.rightMargin = 100
        lpNativeContainer.leftMargin = 100
        lyNative.layoutParams = lpNativeContainer
        // 0..4 is inclusive and gives five views. At density 2 the column is 5 × (200 + 30) = 1150
        // px tall.
        for (i in 0..4) {
            val grayView = View(context)
            val lpView = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200)
            lpView.topMargin = (15 * context.resources.displayMetrics.density).toInt()
            grayView.layoutParams = lpView
            lyNative.addView(grayView)
        }
        addView(lyNative)
    }
}
