package app.core

import android.text.TextUtils
import com.garrilix.common.ad.report.AdCallbackReporter
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.gromore.adapter.ConvertEcpm
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/**
 * Abstract class for ad event reporting
 */
abstract class AdEventReporter(
        sceneStr: ReportParams,
        val scene: String?,
        val supportTypes: Array<String>?
    ) : AdListener4 {

    val reportInfo: ReportParams = sceneStr

    /**
     * Build ad key for reporting
     */
    fun buildAdKey(adType: AdType): String {
        // Reward ads and a null or empty scene use the bare moduleType. Any other case combines
        // scene, "_" and moduleType joined by "_".
        return if (TextUtils.isEmpty(scene) || adType == AdType.REWARD) {
            reportInfo.moduleType
        } else {
            scene + "_" + reportInfo.moduleType
        }
    }

    /**
     * The show event is keyed by buildAdKey, so a reward show is never tied to a scene.
     */
    override fun onAdShow(adType: AdType, ecpmInfo: AdInfo) {
        AdCallbackReporter.report(
                ecpmInfo,
                adType,
                AdEvent.SHOW,
                reportInfo,
                buildAdKey(adType),
                null
        )
    }

    override fun onAdClick(adType: AdType, ecpmInfo: ConvertEcpm) {
        AdCallbackReporter.report(
                ecpmInfo,
                adType,
                AdEvent.CLICK,
                reportInfo,
                buildAdKey(adType),
                null
        )
    }
}
