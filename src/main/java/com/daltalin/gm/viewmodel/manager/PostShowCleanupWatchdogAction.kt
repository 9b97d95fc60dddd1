/*
 * Fails the request through notifyAdFail with the profile's postShowErrorCode and a fixed Chinese
 * message. PostShowTimeoutAction differs here, because it takes both the code and the message from
 * the profile.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.RewardSessionTimeoutProfile

internal class PostShowCleanupWatchdogAction(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val timeoutProfile: RewardSessionTimeoutProfile
) : () -> Unit {
    override fun invoke() {
        owner.notifyAdFail(
            requestId = requestId,
            adScene = videoScene,
            errorCode = timeoutProfile.postShowErrorCode,
            errorMsg = "广告展示后会话保护启动失败"
        )
    }
}
