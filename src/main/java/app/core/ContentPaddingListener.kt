/*
 * On each global layout pass, compares the window's visible height with the last height kept in a
 * shared one-element array, and resets the content view's bottom padding only when the height has
 * changed.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window

/**
 * 监听窗口高度变化并设置内容区域 padding 的监听器
 */
internal class ContentPaddingListener(
    private val window: Window,
    private val heightCache: IntArray,
    private val contentView: View,
    private val extraPadding: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    
    override fun onGlobalLayout() {
        val newHeight = WindowHeightUtil.getVisibleWindowHeight(window)
        val oldHeight = heightCache[0]
        if (oldHeight != newHeight) {
            // Bottom padding becomes navigation bar height plus extraPadding; the other sides are
            // kept.
            contentView.setPadding(
                contentView.paddingLeft,
                contentView.paddingTop,
                contentView.paddingRight,
                AndroidUtils.getNavigationBarHeight() + extraPadding
            )
            // Caching the height lets later passes with the same height skip setPadding.
            heightCache[0] = newHeight
        }
    }
}
