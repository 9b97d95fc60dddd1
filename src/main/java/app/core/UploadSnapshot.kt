/*
 * Immutable record of a uid, a token and a millisecond start time, compared field by field.
 */
package app.core

data class UploadSnapshot(
    val uid: String,
    val token: String,
    val startedAtMs: Long
)
