package app.core

/** Outcome of a token refresh reply: its code or status, its message, and whether it succeeded. */
data class TokenRefreshResult(val code: Int, val message: String?, val success: Boolean)
