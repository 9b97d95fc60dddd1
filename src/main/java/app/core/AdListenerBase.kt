package app.core

import com.garrilix.common.ad.report.AdCallbackReporter
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.gromore.adapter.ConvertEcpm
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/** Reports a slot ad's show and click to the server, keyed like [AdEventReporter]. */
abstract class AdListenerBase(
    val reportInfo: ReportParams,
    val scene: String?,
    val sceneIds: Array<String>?
) : AdSlotListener {

    fun sceneKey(adType: AdType): String =
        if (scene.isNullOrEmpty()) reportInfo.moduleType else scene + "_" + reportInfo.moduleType

    override fun onEcpmInfo(adType: AdType, ecpmInfo: ConvertEcpm) {
        AdCallbackReporter.report(ecpmInfo, adType, AdEvent.SHOW, reportInfo, sceneKey(adType), null)
    }

    override fun onAdEvent(adType: AdType, ecpmInfo: ConvertEcpm) {
        AdCallbackReporter.report(ecpmInfo, adType, AdEvent.CLICK, reportInfo, sceneKey(adType), null)
    }

    override fun onAdSuccess(adType: AdType, ecpmInfo: AdInfo) {}
}
