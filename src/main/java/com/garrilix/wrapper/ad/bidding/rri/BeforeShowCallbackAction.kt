/*
 * Returns the listener's onBeforeAdShow answer for the bound ad; the elvis turns a null listener
 * into true, and an exception from the listener is not caught here.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.GromoreAdListener
import app.core.MediationAdBase

/** 展示前转发宿主判决；没有宿主回调时放行。 */
internal class BeforeShowCallbackAction(
    private val callback: GromoreAdListener?,
    private val ad: MediationAdBase,
) : () -> Boolean {
    override operator fun invoke(): Boolean = callback?.onBeforeAdShow(ad) ?: true
}
