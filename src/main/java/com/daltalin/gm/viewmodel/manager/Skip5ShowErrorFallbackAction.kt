/*
 * Makes the same notifyAdFail call as Skip5ShowErrorAction: code "-1" and the same fixed message,
 * for this request and scene.
 */
package com.daltalin.gm.viewmodel.manager

internal class Skip5ShowErrorFallbackAction(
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
