/*
 * Holds a snapshot of an engine's availability, initialization, pre-init time, error state and
 * active request count, printed field by field.
 */
package app.core

data class EngineStatus(
    val isAvailable: Boolean,
    val isInitialized: Boolean,
    val preInitDurationMs: Long,
    val hasError: Boolean,
    val errorMessage: String?,
    val activeRequests: Int
) {
    override fun toString(): String {
        return "EngineStatus(isAvailable=$isAvailable, isInitialized=$isInitialized, preInitDurationMs=$preInitDurationMs, hasError=$hasError, errorMessage=$errorMessage, activeRequests=$activeRequests)"
    }
}
