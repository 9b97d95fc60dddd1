/*
 * Immutable record of one decryption attempt's duration, type, outcome, format and time.
 */
package app.core

data class DecryptInfo(
    val hasDecrypted: Boolean,
    val decryptDurationMs: Long,
    val encryptType: String,
    val success: Boolean,
    val dataFormat: String,
    val isRootLevel: Boolean,
    val timestamp: Long
)
