/*
 * Each invoke passes code -4, the fixed escaped message and true to onResult, unless the observer
 * is null.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.LifecycleListener

/** 向会话观察者报内部异常。 */
internal class ShowInternalError9(
    private val sessionObserver: LifecycleListener?,
) : () -> Unit {
    override operator fun invoke() {
        sessionObserver?.onResult(-4, "\u6A21\u5F0F4\u5E7F\u544A\u5185\u90E8\u5F02\u5E38", true)
    }
}
