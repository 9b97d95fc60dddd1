/*
 * Base class for centered popups that keeps content setup sealed and drops any EventHub
 * registration when the popup is dismissed.
 */
package com.garrilix.common.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import app.core.EventHub

abstract class BaseCenterPopupView(context: Context?) : CenterPopupView(context) {


    final override fun addInnerContent() {
        super.addInnerContent()
    }


    override fun onDismiss() {
        //视图解绑的时候，也取消注册
        if (EventHub.getInstance().isRegistered(this)) {
            EventHub.getInstance().unregister(this)
        }
        super.onDismiss()
    }
}
