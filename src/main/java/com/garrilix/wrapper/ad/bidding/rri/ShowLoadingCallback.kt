/*
 * Calls onAdLoading with no arguments; a null listener skips it, and Errors other than
 * LinkageError still reach the caller.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener

/** 通知宿主广告加载中，吞掉回调抛出的 RuntimeException / LinkageError。 */
internal class ShowLoadingCallback(
    private val callback: GromoreAdListener?,
) : () -> Unit {
    override operator fun invoke() {
        try {
            callback?.onAdLoading()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }
}
