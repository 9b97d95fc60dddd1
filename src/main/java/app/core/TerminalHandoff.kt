package app.core

/** What runs once a Mode 4 session's terminal event has reached the host. */
fun interface TerminalHandoff {
    fun onTerminal()
}
