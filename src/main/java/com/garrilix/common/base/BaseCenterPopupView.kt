package com.garrilix.common.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import app.core.EventBus

abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {


    final override fun addInnerContent() {
        super.addInnerContent()
    }


    override fun onDismiss() {
        //视图解绑的时候，也取消注册
        if (EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().unregister(this)
        }
        super.onDismiss()
    }
}
