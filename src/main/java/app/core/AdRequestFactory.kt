/*
 * Builds JlInterstitialFullAd objects from a media id, optional media data, a preload flag, a load
 * timeout and an optional Mode4HostShowId. The internal variants differ only in the preload flag
 * (false for direct, true for preload) and whether a host show id is passed.
 */
package app.core

class AdRequestFactory {
    /**
     * Performs no timeout check: a fixed 45000 ms timeout and a null host show id are passed, so a
     * mode-4 host id or a custom timeout needs one of the internal variants.
     */
    fun create(mediaId: String, mediaData: Map<String, Any>? = null, needPreLoad: Boolean = false): JlInterstitialFullAd =
        JlInterstitialFullAd(mediaId, mediaData, needPreLoad, 45000L, null)

    internal fun createForDirect(
        mediaId: String,
        mediaData: Map<String, Any>?,
        loadTimeoutMs: Long,
    ): JlInterstitialFullAd {
        // require throws IllegalArgumentException before any ad is constructed, so 0L or -1L fails
        // here while 1L is accepted; each internal variant repeats this same check.
        require(loadTimeoutMs > 0L) { "loadTimeoutMs must be positive" }
        return JlInterstitialFullAd(mediaId, mediaData, false, loadTimeoutMs, null)
    }

    internal fun createForPreload(
        mediaId: String,
        mediaData: Map<String, Any>?,
        loadTimeoutMs: Long,
    ): JlInterstitialFullAd {
        require(loadTimeoutMs > 0L) { "loadTimeoutMs must be positive" }
        return JlInterstitialFullAd(mediaId, mediaData, true, loadTimeoutMs, null)
    }

    internal fun createMode4ForDirect(
        mediaId: String,
        mediaData: Map<String, Any>?,
        loadTimeoutMs: Long,
        hostShowId: Mode4HostShowId,
    ): JlInterstitialFullAd {
        require(loadTimeoutMs > 0L) { "loadTimeoutMs must be positive" }
        return JlInterstitialFullAd(mediaId, mediaData, false, loadTimeoutMs, hostShowId)
    }

    internal fun createMode4ForPreload(
        mediaId: String,
        mediaData: Map<String, Any>?,
        loadTimeoutMs: Long,
        hostShowId: Mode4HostShowId,
    ): JlInterstitialFullAd {
        require(loadTimeoutMs > 0L) { "loadTimeoutMs must be positive" }
        return JlInterstitialFullAd(mediaId, mediaData, true, loadTimeoutMs, hostShowId)
    }
}
