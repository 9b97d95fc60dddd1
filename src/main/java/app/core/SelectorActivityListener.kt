package app.core

import android.app.Activity
import com.luck.picture.libTool.interfaces.OnSelectorActivityListener

/** Closes the selector's host activity when the selector page closes. */
class SelectorActivityListener(private val activity: Activity) : OnSelectorActivityListener {
    override fun onSelectorFinish() {
        activity.finish()
    }
}
