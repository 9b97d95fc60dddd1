/*
 * Binds the listener, ad and type at construction so one onCancel call fits wherever a () -> Unit
 * is expected; a null listener makes invoking a no-op.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.MediationAdBase
import com.garrilix.wrapper.ad.constans.GromoreAdType

internal class CancelCallbackAction(
    private val callback: GromoreAdListener?,
    private val ad: MediationAdBase,
    private val adType: GromoreAdType,
) : () -> Unit {
    override operator fun invoke() {
        callback?.onCancel(ad, adType)
    }
}
