/*
 * Starts the about-us web activity, passing the URL, title and close-button flag as intent extras.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.daltalin.gm.activity.GMAboutUsWebActivity

object GMAboutUsLauncher {
    fun start(context: Context?, url: String?, title: String?, showClose: Boolean) {
        // A null context makes the call a silent no-op, so callers get no error.
        context ?: return
        val intent = Intent(context, GMAboutUsWebActivity::class.java).apply {
            putExtra("Url", url)
            putExtra("Title", title)
            putExtra("isShowClose", showClose)
        }
        context.startActivity(intent)
    }
}
