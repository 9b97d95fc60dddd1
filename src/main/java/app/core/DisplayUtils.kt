/*
 * Converts dp to pixels by multiplying by the display density; for example, density 2.0 and 8 dp
 * give 16.0, unrounded.
 */
package app.core

import android.content.Context

object DisplayUtils {
    fun dp2Px(context: Context, dpValue: Int): Float {
        val density = context.resources.displayMetrics.density
        return density * dpValue.toFloat()
    }

    fun dp2Px(context: Context, dpValue: Float): Float {
        val density = context.resources.displayMetrics.density
        return density * dpValue
    }
}
