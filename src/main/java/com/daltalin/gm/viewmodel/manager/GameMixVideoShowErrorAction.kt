/*
 * Reports a show error for one request and scene through the owner's notifyAdFail, with error code
 * "-1" and a fixed Chinese message.
 */
package com.daltalin.gm.viewmodel.manager

internal class GameMixVideoShowErrorAction(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String
) : () -> Unit {
    override fun invoke() {
        owner.notifyAdFail(
            requestId = requestId,
            adScene = videoScene,
            errorCode = "-1",
            errorMsg = "广告展示异常"
        )
    }
}
