/*
 * Emits an "onAdSkip" event to the host activity with the scene, showEcpm, its encryptEcpmOrEmpty
 * result under "adStr" and showId. Null values become empty strings.
 */
package com.daltalin.gm.viewmodel.manager

import com.like.xx.AppActivity
import app.core.HostContext
import org.json.JSONObject

internal class Skip5SkipCallback(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val showEcpm: String?,
    private val showId: String?
) : () -> Unit {
    override fun invoke() {
        val oj = JSONObject().apply {
            put("adScene", videoScene)
            put("showEcpm", showEcpm.orEmpty())
            put("adStr", owner.encryptEcpmOrEmpty(showEcpm))
            put("showId", showId.orEmpty())
        }
        // Nothing is dispatched when no listener is set, and any listener other than an
        // AppActivity fails the cast.
        owner.ctx.listener?.let {
            val message = HostContext.buildMessage(requestId, oj)
            (it as AppActivity).dispatchAdEvent("onAdSkip", message)
        }
    }
}
