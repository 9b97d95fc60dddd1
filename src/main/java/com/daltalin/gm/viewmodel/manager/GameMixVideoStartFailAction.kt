/*
 * Reports a start failure for one request and scene to notifyAdFail, with code "-1" and a fixed
 * Chinese message that differs from the show-error one.
 */
package com.daltalin.gm.viewmodel.manager

internal class GameMixVideoStartFailAction(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String
) : () -> Unit {
    override fun invoke() {
        owner.notifyAdFail(
            requestId = requestId,
            adScene = videoScene,
            errorCode = "-1",
            errorMsg = "广告会话保护启动失败"
        )
    }
}
