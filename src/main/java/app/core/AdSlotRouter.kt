/*
 * Holds the splash, reward and interstitial slot ids plus extras, and stands in as a
 * MediationAdBase whose timestamp, extras, eCPM info and text all come from the ad stored in
 * bestAd. pickBestAd ranks candidates by their parsed eCPM string, and cacheAds puts ads into the
 * shared per-type caches keyed by this router's slot ids. cacheAds is static and reads only the
 * ids from the router it is given.
 */
package app.core

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.SplashAdCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 *  @Description:广告类
 */
class AdSlotRouter(
    val splashAdId: String,
    val rewardAdId: String,
    val interFullAdId: String,
    val extrasMap: Map<String, Any?>?
) : MediationAdBase() {

    var ecpmValue: MarkerInterface5? = null

    //最佳类型
    var bestAd: MediationAdBase? = null

    //开屏 对象
    var splashAd: PangleSplashAdController? = null

    //插屏 对象
    var interstitialAd: MarkerInterface5? = null


    var adType: GromoreAdType? = null

    //协程
    val  scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())


    companion object{
        @JvmStatic
        fun create(splashAdId: String, rewardAdId: String, interFullAdId: String, extras: Map<String, Any?>?): AdSlotRouter =
            AdSlotRouter(splashAdId, rewardAdId, interFullAdId, extras)


        // An ad is checked against all three type branches in turn; each branch that matches
        // stores it under the matching slot id, and the values computed after storing are
        // discarded.
        fun cacheAds(adTypeManager: AdSlotRouter, ads: ArrayList<MediationAdBase>) {
            for (ad in ads) {
                //如果是激励广告
                if (ad is JlRewardAd && JlRewardAdMgr.isAdValid(ad)) {
                    JlRewardAdMgr.returnAdToCache(adTypeManager.rewardAdId, ad)
                    // After the valid reward ad goes back to the cache, a candidate is looked up
                    // with the legacyReward(1) policy, and countCached runs only when that lookup
                    // is non-null.
                    JlRewardAdMgr.loadCandidate(adTypeManager.rewardAdId, null, AdCachePolicy.Companion.legacyReward(1))
                        ?.let {
                            JlRewardAdMgr.countCached(it.taskKey.compatibilityKey)
                        }
                }

                if (ad is JlInterstitialFullAd && ad.isAdReady()) {
                    InterFullAdHelper.cacheAd(adTypeManager.interFullAdId, ad)
                    val key = ad.getClaimedKey()
                    // The lock on InterFullAdHelper guards the check-then-remove; remove(key,
                    // queue) drops the entry only if the key still maps to this same queue, so a
                    // queue that became empty after pruning is not kept in cacheQueues.
                    synchronized(InterFullAdHelper) {
                        val queue = key?.let { InterFullAdHelper.cacheQueues[it] }
                        if (queue != null) {
                            InterFullAdHelper.cleanExpired(queue)
                            if (queue.isEmpty()) {
                                InterFullAdHelper.cacheQueues.remove(key!!, queue)
                            }
                            queue.size
                        }
                    }
                }

                //如果是开屏广告
                if (ad is PangleSplashAdController && ad.isReady2()) {
                    if (ad.isReady2()) {
                        // Only a splash ad that reports ready is offered to the queue that
                        // getQueue returns for splashAdId.
                        SplashAdCache.getQueue(adTypeManager.splashAdId).offer(ad)
                    }
                    SplashAdCache.queueMap[adTypeManager.splashAdId]?.size
                }
            }
        }

    }


    /**
     *  排序，每次返回最佳
     */
    fun pickBestAd(vararg ads: MediationAdBase?): MediationAdBase? {
        // The first argument seeds best; a later one replaces it when its eCPM is greater or
        // equal, so ties go to the later ad. Example: "12.5", "abc", "12.5" parse to 12.5, 0 and
        // 12.5, and the third wins. A later null scores 0 and so replaces a best that also scores
        // 0.
        var best: MediationAdBase? = null
        ads.forEach {
            if (best == null) {
                best = it
            } else {
                if (parseEcpm(it) >= parseEcpm(best)) {
                    best = it
                }
            }
        }
        return best
    }


    /**
     * Any ad whose eCPM cannot be ranked scores 0f: a null ad or ecpm, unparsable text, infinity,
     * NaN or a negative value. Example: "-3" gives 0f, and "7.2" gives 7.2f.
     */
    private fun parseEcpm(ad: MediationAdBase?): Float {
        val ecpmStr = ad?.ecpm ?: return 0f
        val value = ecpmStr.toFloatOrNull()
        if (value == null || java.lang.Float.isInfinite(value) || java.lang.Float.isNaN(value) || value < 0f) return 0f
        return value
    }




    /**
     * Gives 0 while bestAd is null.
     */
    override fun getTimestamp(): Long = bestAd?.timestamp ?: 0L

    override fun toString(): String {
        return bestAd?.toString() ?: ""
    }

    internal fun isNotZeroId(id: String?): Boolean {
        // False for null, "" and "0".
        return !id.isNullOrEmpty() && id != "0"
    }

    /**
     * Gives an empty map when bestAd or its extras are null.
     */
    override fun getExtras(): Map<*, *>? = bestAd?.extras ?: emptyMap<Any, Any>()


    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? = bestAd?.fallbackEcpmInfo


    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? = bestAd?.primaryEcpmInfo

}
