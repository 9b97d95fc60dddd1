/*
 * Immutable pair of a normalized URL and an error code, either of which may be null, compared by
 * value.
 */
package app.core

class NormalizedUrlResult(
    @JvmField val normalizedUrl: String?,
    @JvmField val errorCode: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as NormalizedUrlResult

        if (normalizedUrl != other.normalizedUrl) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so two null fields give 0.
        var result = normalizedUrl?.hashCode() ?: 0
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Result(normalizedUrl=" + normalizedUrl + ", errorCode=" + errorCode + ")"
    }
}
