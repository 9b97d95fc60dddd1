package app.core

import android.graphics.Rect
import android.view.View
import android.view.Window

/** Keeps a page's content clear of the navigation bar as the window's visible height changes. */
object WindowHeightUtil {
    /** Height of the part of the window that is visible (above the keyboard and bars). */
    @JvmStatic
    fun getVisibleWindowHeight(window: Window): Int {
        val visible = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visible)
        return visible.height()
    }

    /** Pads the content's bottom by the navigation bar (plus [extraPadding]) on each change of the visible height. */
    @JvmStatic
    @JvmOverloads
    fun adjust(window: Window, extraPadding: Int = 0) {
        val content = window.decorView.findViewById<View>(android.R.id.content) ?: return
        content.viewTreeObserver.addOnGlobalLayoutListener(ContentPaddingListener(window, IntArray(1), content, extraPadding))
    }
}
