/*
 * Passes a show failure to the owner's notifyAdFail using code "-1" and the same fixed message as
 * GameMixVideoShowErrorAction, for this request and scene.
 */
package com.daltalin.gm.viewmodel.manager

internal class GameMixVideoShowErrorFallbackAction(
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
