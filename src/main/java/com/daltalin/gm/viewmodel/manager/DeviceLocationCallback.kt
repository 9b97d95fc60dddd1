package com.daltalin.gm.viewmodel.manager

import com.like.xx.AppActivity

/**
 * getDeviceLocation 的定位结果回调：把结果包装成应答 JSON 后回传给网页。
 */
class DeviceLocationCallback(
    private val systemManager: GMSystemManager,
    private val requestId: String
) : (String) -> Unit {
    override fun invoke(json: String) {
        val response = systemManager.webBridge.buildResponse(requestId, systemManager.webBridge.parseJson(json))
        val host = systemManager.webBridge.host
        // With no host the built response is dropped; the host must be an AppActivity or the cast
        // throws.
        if (host != null) {
            (host as AppActivity).sendCallbackToWeb("getDeviceLocation", response)
        }
    }
}
