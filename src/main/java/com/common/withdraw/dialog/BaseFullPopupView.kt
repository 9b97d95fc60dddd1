package com.common.withdraw.dialog

import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * Subclasses inherit an onCreate that does nothing unless they override it.
 */
open class BaseFullPopupView protected constructor() : FullScreenPopupView(null) {

    // Intentionally leaves out the call to super.
    override fun onCreate() {
    }

    override fun onDismiss() {
        super.onDismiss()
    }

}
