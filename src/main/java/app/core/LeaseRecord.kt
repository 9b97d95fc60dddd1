/*
 * Pairs a candidate with its lease, origin compatibility key and lease version.
 */
package app.core

data class LeaseRecord(
    val candidate: Any,
    val lease: CandidateLease<*>,
    val originCompatibilityKey: AdCacheCompatibilityKey,
    val leaseVersion: Long
)
