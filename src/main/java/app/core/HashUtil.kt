package app.core

import android.content.res.Resources

object HashUtil {
    /** dp to whole pixels at the device's density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
