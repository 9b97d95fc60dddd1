/*
 * Runs block only for clicks that arrive more than the interval after the last accepted one,
 * measured with System.currentTimeMillis().
 */
package app.core

import android.view.View
import java.util.concurrent.TimeUnit

class DebouncedClickListener(
    val debounceInterval: Long,
    val timeUnit: TimeUnit,
    val block: (View) -> Unit
) : View.OnClickListener {
    /**
     * Starting at 0 lets the first click through.
     */
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > timeUnit.toMillis(debounceInterval)) {
            lastClickTime = currentTime
            block(v)
        }
    }
}
