/*
 * Passes a media id and optional extras into a new MediationAdResult.
 */
package app.core

class MediaFactory {
    fun create(mMediaId: String, extra: Map<String, Any>? = null): MediationAdResult {
        return MediationAdResult(mMediaId, extra)
    }
}
