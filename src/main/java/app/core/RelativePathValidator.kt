/*
 * Checks that a caller-supplied path is a plain relative path. After trimming, it must be
 * non-empty, without control chars, backslashes or "//", and must resolve against a fixed base
 * URL. Each failure returns a null path with its own error code.
 */
package app.core

import okhttp3.HttpUrl.Companion.toHttpUrl

internal object RelativePathValidator {
    private val BASE_URL = "https://sdk.invalid/base/".toHttpUrl()
    private val ABSOLUTE_PATH_REGEX = Regex("")

    fun validate(rawPath: String?): NormalizedPathResult {
        val normalized = rawPath?.trim().orEmpty()
        if (normalized.isEmpty()) return NormalizedPathResult(null, "INVALID_RELATIVE_PATH_EMPTY")
        // Control chars are code points below 0x20, plus DEL (0x7f).
        val hasControl = normalized.any { it.code < 0x20 || it.code == 0x7f }
        if (hasControl) return NormalizedPathResult(null, "INVALID_RELATIVE_PATH_CONTROL")
        if (normalized.contains('\\')) {
            return NormalizedPathResult(null, "INVALID_RELATIVE_PATH_BACKSLASH")
        }
        if (normalized.contains("//") || ABSOLUTE_PATH_REGEX.containsMatchIn(normalized)) {
            return NormalizedPathResult(null, "INVALID_RELATIVE_PATH_ABSOLUTE")
        }
        // OkHttp's resolve returns null when the string can't form a URL.
        val resolved = BASE_URL.resolve(normalized)
            ?: return NormalizedPathResult(null, "INVALID_RELATIVE_PATH_FORMAT")
        // The resolved URL must keep the base URL's scheme, host and port.
        if (resolved.scheme != BASE_URL.scheme || resolved.host != BASE_URL.host || resolved.port != BASE_URL.port) {
            return NormalizedPathResult(null, "INVALID_RELATIVE_PATH_ORIGIN")
        }
        // The result is the trimmed input, not the resolved URL.
        return NormalizedPathResult(normalized, null)
    }
}
