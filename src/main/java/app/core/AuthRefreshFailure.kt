/*
 * Holds a failed auth refresh's numeric code and message, compared by value.
 */
package app.core

data class AuthRefreshFailure(val code: Int, val message: String)
