/*
 * Builds an AdSlotRouter from three ad slot IDs and optional extra settings.
 */
package app.core

object AdConfigFactory {
    fun create(
        splashAdId: String,
        rewardAdId: String,
        interFullAdId: String,
        extra: Map<String, Any?>? = null
    ): AdSlotRouter = AdSlotRouter(splashAdId, rewardAdId, interFullAdId, extra)
}
