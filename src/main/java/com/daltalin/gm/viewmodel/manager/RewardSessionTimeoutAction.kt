/*
 * Forwards the profile's preShowErrorCode and preShowErrorMessage to notifyAdFail for this request
 * and scene. PostShowTimeoutAction uses the post-show pair instead.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.RewardSessionTimeoutProfile

class RewardSessionTimeoutAction(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val timeoutProfile: RewardSessionTimeoutProfile
) : () -> Unit {
    override fun invoke() {
        owner.notifyAdFail(
            requestId = requestId,
            adScene = videoScene,
            errorCode = timeoutProfile.preShowErrorCode,
            errorMsg = timeoutProfile.preShowErrorMessage
        )
    }
}
