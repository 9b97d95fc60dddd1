package app.core

/**
 * Start delay for [AppSessionManager.startPlaySession]: a delay of 0 or less makes the first report
 * wait one report interval.
 */
object PlaySessionDefaults {
    const val DEFAULT_START = 0L
}
