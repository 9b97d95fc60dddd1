/*
 * Reports a start failure to notifyAdFail with code "-1" and the same fixed message that
 * GameMixVideoStartFailAction uses, for this request and scene.
 */
package com.daltalin.gm.viewmodel.manager

internal class Skip5StartFailAction(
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
