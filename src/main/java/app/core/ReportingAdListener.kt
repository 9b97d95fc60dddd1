/*
 * Extends AdListenerBase with statistics and forwards ad results to an optional AdFlowContext.
 * Each callback first reads the ecpm and show id, with each getter guarded so that a
 * RuntimeException or LinkageError yields null. It then runs the base behaviour and the listener,
 * each in its own try, so a failure in one still lets the next run. Show events also record the
 * network name through AdStats. reportEcpm clamps the parsed ecpm before logging a dismiss, then
 * reports through AdFailReporter and hands the values to onReward.
 */
package app.core

import com.garrilix.common.ad.report.AdFailReporter
import com.garrilix.gromore.adapter.ConvertEcpm
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

class ReportingAdListener(
    @JvmField val listener: AdFlowContext?,
    sceneStr: ReportParams,
    sceneIds: Array<String>?
) : AdListenerBase(sceneStr, "", sceneIds) {
    /**
     * The values are read before super runs, so the listener still receives them if the base
     * handler throws.
     */
    override fun onAdSuccess(adType: AdType, ecpmInfo: AdInfo) {
        val ecpmValue: String? = try {
            ecpmInfo.getEcpm()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        val ecpmInfoId: String? = try {
            ecpmInfo.getShowId()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        // The empty catches swallow the error, so the listener call below still runs.
        try {
            super<AdListenerBase>.onAdSuccess(adType, ecpmInfo)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        try {
            listener?.onSuccess(ecpmValue, ecpmInfoId)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onAdEvent(adType: AdType, ecpmInfo: ConvertEcpm) {
        try {
            super<AdListenerBase>.onAdEvent(adType, ecpmInfo)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onEcpmInfo(adType: AdType, ecpmInfo: ConvertEcpm) {
        val ecpmValue: String? = try {
            ecpmInfo.getEcpm()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        val showId: String? = try {
            ecpmInfo.getShowId()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        // The network name is used only for the show statistic.
        val networkName: String? = try {
            ecpmInfo.getNetworkName()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
        // This call is not guarded, so an exception here skips both super and onShow.
        AdStats.reportAdShow(adType, networkName)
        try {
            super<AdListenerBase>.onEcpmInfo(adType, ecpmInfo)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        try {
            listener?.onShow(adType, ecpmValue, showId)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun reportEcpm(adType: AdType, ecpmValue: String?, ecpmInfoId: String?) {
        // -1 stands for a missing or unparsable ecpm
        val parsed = ecpmValue?.let { it.parseIntOrNull() }
        // A parsed 2500000 becomes 1000000 and -2000000 becomes -1000000. A null parse gives -1,
        // the same value a real ecpm of -1 reports.
        val revenue = if (parsed != null) {
            parsed.coerceIn(MIN_AD_REVENUE_CENTS, MAX_AD_REVENUE_CENTS)
        } else {
            -1
        }
        AdStats.reportAdDismiss(adType, revenue)
        try {
            // This is guarded like the listener call, so a failure here still lets onReward run.
            AdFailReporter.reportFail(sceneIds, adType, ecpmValue, ecpmInfoId, sceneKey(adType))
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        try {
            // The third argument to onReward is always null on this path.
            listener?.onReward(ecpmValue, ecpmInfoId, null)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    companion object {
        private const val MAX_AD_REVENUE_CENTS = 1_000_000
        private const val MIN_AD_REVENUE_CENTS = -1_000_000
    }
}
