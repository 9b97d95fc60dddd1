package app.core

/**
 * Tells whether a request path is one of a few fixed endpoints.
 * The query is dropped and surrounding whitespace and slashes are trimmed before comparison.
 */
internal object PathFilter {
    /**
     * Matches, ignoring case:
     *   1. "Users/authToken"
     *   2. "Index/appConfig"
     */
    fun isWhitelistedPath(path: String): Boolean {
        // The query is cut first, so "/Index/appConfig/?v=1" becomes "Index/appConfig".
        val stripped = path.substringBefore('?').trim().trim('/')
        return stripped.equals("Users/authToken", true) ||
               stripped.equals("Index/appConfig", true)
    }
}
