/*
 * Holds debugging-environment check results: developer mode, USB and wireless ADB flags, a risk
 * level, a signal count and an optional debugger result.
 */
package app.core

data class DebugEnvResult(
        val devMode:         Boolean,
        val usbDebug:        Boolean,
        val usbConnected:    Boolean,
        val wirelessAdb:     Boolean,
        val adbAuthorized:   Boolean,
        val riskLevel:       Int,
        val signalCount:     Int,
        val debugger:        DebuggerResult?
    ) {

        companion object {
        }
}
