/*
 * Wraps a media id and optional data in a new JlNativeAdWrapper.
 */
package app.core

class SimpleAdRequestFactory {
    fun create(mediaId: String, mediaData: Map<String, Any>? = null): JlNativeAdWrapper =
        JlNativeAdWrapper(mediaId, mediaData)
}
