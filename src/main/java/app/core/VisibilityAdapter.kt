package app.core

import android.view.View

/**
 * Binding adapter for a bound visibility flag: true shows the view, false hides it (GONE).
 */
object VisibilityAdapter {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
