/*
 * Sends an "onAdClose" event to the host activity like GameMixCloseCallback, but without an ad
 * type. The payload holds only the scene, ecpm, its encrypted form and showId.
 */
package com.daltalin.gm.viewmodel.manager

import com.like.xx.AppActivity
import app.core.HostContext
import org.json.JSONObject

internal class Skip5CloseCallback(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val ecpm: String?,
    private val showId: String?
) : () -> Unit {
    override fun invoke() {
        val oj = JSONObject().apply {
            put("adScene", videoScene)
            put("ecpm", ecpm.orEmpty())
            put("adStr", owner.encryptEcpmOrEmpty(ecpm))
            put("showId", showId.orEmpty())
        }
        // When no listener is set, nothing is sent.
        owner.ctx.listener?.let {
            val message = HostContext.buildMessage(requestId, oj)
            (it as AppActivity).dispatchAdEvent("onAdClose", message)
        }
    }
}
