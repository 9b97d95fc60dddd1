/*
 * Carries one debugging check's outcome: an overall flag, a flag per check kind and free-text
 * details, all printed by toString.
 */
package app.core

data class DebuggerResult(
    val detected: Boolean,
    val ptrace: Boolean,
    val tracerPid: Boolean,
    val debugPort: Boolean,
    val frida: Boolean,
    val details: String
) {
    companion object {}

    override fun toString(): String {
        return "DebuggerResult(detected=$detected, ptrace=$ptrace, tracerPid=$tracerPid, debugPort=$debugPort, frida=$frida, details=$details)"
    }
}
