/*
 * Bridges the TTAdSdk init callback to a BaseItem, turning the numeric code into a string and a
 * null message into an empty one.
 */
package com.garrilix.gromore.adapter

import com.bytedance.sdk.openadsdk.TTAdSdk

import app.core.BaseItem

internal class InitCallbackAdapter(
    private val callback: BaseItem?
) : TTAdSdk.Callback {
    override fun fail(code: Int, msg: String?) {
        callback?.onFail(code.toString(), msg.orEmpty())
    }

    override fun success() {
        callback?.onSuccess()
    }
}
