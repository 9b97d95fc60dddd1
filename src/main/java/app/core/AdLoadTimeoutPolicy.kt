/*
 * Validated pair of ad-load timeouts in milliseconds; construction throws IllegalArgumentException
 * when either rule below fails.
 */
package app.core

data class AdLoadTimeoutPolicy(
    @JvmField val objectTimeoutMs: Long,
    @JvmField val managerGuardTimeoutMs: Long?,
) {
    init {
        require(objectTimeoutMs > 0) { "objectTimeoutMs must be positive" }
        if (managerGuardTimeoutMs != null) {
            // A null guard skips this check; 5000 with 5000 fails, 5000 with 5001 passes.
            require(managerGuardTimeoutMs > objectTimeoutMs) {
                "managerGuardTimeoutMs must be later than objectTimeoutMs"
            }
        }
    }
}
