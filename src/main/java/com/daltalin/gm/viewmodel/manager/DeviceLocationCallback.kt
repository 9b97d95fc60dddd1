/*
 * Turns a location JSON string into a reply message keyed by the request id and sends it to the
 * page as getDeviceLocation.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.HostContext
import com.like.xx.AppActivity

/**
 * getDeviceLocation 的定位结果回调：把结果包装成应答 JSON 后回传给网页。
 */
class DeviceLocationCallback(
    private val systemManager: PermissionManager,
    private val requestId: String
) : (String) -> Unit {
    override fun invoke(json: String) {
        val response = HostContext.buildMessage(requestId, HostContext.parseJsonOrEmpty(json))
        val host = systemManager.ctx.listener
        // With no listener the result is dropped.
        if (host != null) {
            (host as AppActivity).sendToJs("getDeviceLocation", response)
        }
    }
}
