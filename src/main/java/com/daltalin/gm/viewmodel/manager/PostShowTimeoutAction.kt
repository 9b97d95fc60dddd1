/*
 * Reports a post-show timeout by forwarding the profile's postShowErrorCode and
 * postShowErrorMessage to the owner's notifyAdFail for this request and scene.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.RewardSessionTimeoutProfile

class PostShowTimeoutAction(
    private val timeoutProfile: RewardSessionTimeoutProfile,
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String
) : () -> Unit {
    override fun invoke() {
        // The let only renames the profile, and because the field is non-null it performs no null
        // check.
        timeoutProfile.let { profile ->
            owner.notifyAdFail(
                requestId = requestId,
                adScene = videoScene,
                errorCode = profile.postShowErrorCode,
                errorMsg = profile.postShowErrorMessage
            )
        }
    }
}
