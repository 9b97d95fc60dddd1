/*
 * Wraps a mediated native ad identified by a media id. It keeps the given extras, a listener, a
 * load-state flag and click trackers as public state, while the overridden mediation getters
 * report no extras and no eCPM info.
 */
package app.core

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class JlNativeAdWrapper(
 mMediaId: String,
 extras: Map<*, *>?,
) : MediationAdBase() {

 /**
  * Example: media id 42 gives "JLAd-JlNativeAd-42".
  */
 val adId = "JLAd-JlNativeAd-" + mMediaId

 @JvmField
 val extras: Map<*, *>? = extras

 var adListener: BannerAdHolder2? = null
 /** 1 while a feed request of this loader is in flight. */
 var loadState = 0
 var clickTrackers: List<*>? = null

 init {
  ArrayList<Any>()
 }



 /**
  * Always returns an empty map, so callers of getExtras never see the extras passed to the
  * constructor.
  */
 override fun getExtras(): Map<*, *> {
  return emptyMap<Any?, Any?>()
 }

 override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? {
  return null
 }

 override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? {
  return null
 }

 companion object
}
