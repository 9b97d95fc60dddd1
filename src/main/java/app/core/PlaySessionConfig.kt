package app.core

/** The play-session report interval; 0 (not configured) makes AppSessionManager use 60 s. */
object PlaySessionConfig {
    @JvmField
    var intervalMs: Long = 0L
}
