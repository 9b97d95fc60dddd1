package app.core

import com.garrilix.gromore.adapter.ConvertEcpm
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/** Events of a splash, interstitial, banner or feed show, as the GroMore adapter hands them on. */
interface AdSlotListener {
    /** Shown (with its eCPM). */
    fun onEcpmInfo(adType: AdType, ecpmInfo: ConvertEcpm)

    /** Clicked. */
    fun onAdEvent(adType: AdType, ecpmInfo: ConvertEcpm)

    /** Closed / done. */
    fun onAdSuccess(adType: AdType, ecpmInfo: AdInfo)

    /** Failed with a code and message. */
    fun reportEcpm(adType: AdType, ecpmValue: String?, ecpmInfoId: String?)
}
