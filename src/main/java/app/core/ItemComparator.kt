/*
 * Orders JlInterstitialFullAd items by eCPM, smaller first, and breaks ties by sortOrder so
 * equal-eCPM ads still get a defined order.
 */
package app.core

import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

/**
 * 广告项排序比较器
 * @param ascending true表示按ECPM字符串逐段比较，false表示按ECPM数值比较
 */
class ItemComparator(private val ascending: Boolean) : Comparator<JlInterstitialFullAd> {

    override fun compare(v1: JlInterstitialFullAd, v2: JlInterstitialFullAd): Int {
        val ecpm1 = v1
        val ecpm2 = v2

        val comparison = when {
            ascending -> {
                // 当ascending为true时，使用版本比较器进行比较
                val ecpmString1 = InterFullAdHelper.getEcpmString(ecpm1)
                val ecpmString2 = InterFullAdHelper.getEcpmString(ecpm2)
                VersionComparator.compareVersions(ecpmString1, ecpmString2)
            }

            else -> {
                // 默认情况，将字符串ECPM转换为数值后进行比较
                val ecpmValue1 = InterFullAdHelper.parseEcpm(InterFullAdHelper.getEcpmString(v1))

                // Numeric branch: an ad whose eCPM string parses to 1.5 sorts before one that
                // parses to 2.0.
                ecpmValue1.compareTo(InterFullAdHelper.parseEcpm(InterFullAdHelper.getEcpmString(v2)))
            }
        }

        // 当ECPM值相等时，比较sortOrder
        val finalComparison = when (comparison) {
            // Ties in either branch fall to sortOrder, so of two ads with equal eCPM the one with
            // the lower sortOrder comes first.
            0 -> ecpm1.sortOrder.compareTo(ecpm2.sortOrder)
            else -> comparison
        }

        return finalComparison
    }
}
