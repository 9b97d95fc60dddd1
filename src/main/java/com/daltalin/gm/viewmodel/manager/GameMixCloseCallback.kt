/*
 * Turns one ad's close into an "onAdClose" event for the host activity. Values are fixed at
 * construction, but adTypeTemp is a shared reference read only inside invoke, so the event reports
 * whatever ad type was stored there last.
 */
package com.daltalin.gm.viewmodel.manager

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.like.xx.AppActivity
import app.core.HostContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class GameMixCloseCallback(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val ecpm: String?,
    private val adTypeTemp: Ref.ObjectRef<AdType>,
    private val showId: String?
) : () -> Unit {
    override fun invoke() {
        val videoData = JSONObject().apply {
            put("adScene", videoScene)
            put("ecpm", ecpm.orEmpty())
            put("adTypeName", adTypeTemp.element.getAdTypeName().orEmpty())
            put("adStr", owner.encryptEcpmOrEmpty(ecpm))
            put("showId", showId.orEmpty())
        }
        // With no listener nothing is sent, and a listener that is not an AppActivity makes the
        // cast throw.
        owner.ctx.listener?.let {
            val message = HostContext.buildMessage(requestId, videoData)
            (it as AppActivity).dispatchAdEvent("onAdClose", message)
        }
    }
}
