/*
 * Base class for full-screen popups that stretches the dialog window to match its parent once the
 * inner content is added.
 */
package com.garrilix.common.base

import android.content.Context
import android.view.WindowManager
import com.lxj.xpopup.impl.FullScreenPopupView

abstract class BaseFullScreenPopupView(context: Context?) : FullScreenPopupView(context) {
    final override fun addInnerContent() {
        super.addInnerContent()
        val window = dialog?.window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Reassigning the attributes applies the new size; with no dialog or window, nothing
        // changes.
        window?.attributes = params
    }
}
