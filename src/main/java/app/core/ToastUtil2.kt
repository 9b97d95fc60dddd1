/*
 * Shows a short toast through the application context, but only while the network is available.
 */
package app.core

import android.content.Context
import android.widget.Toast

object ToastUtil2 {
    @JvmStatic
    fun showToast(context: Context, msg: String) {
        if (!ErrorReporter.isNetworkAvailable(context)) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
