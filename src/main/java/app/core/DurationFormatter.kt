package app.core

/** Formats how long an ad has been cached, for the ads' debug descriptions. */
class DurationFormatter(@Suppress("UNUSED_PARAMETER") marker: Any?) {
    fun formatDuration(milliseconds: Long): String = TimeFormatter.formatDuration(milliseconds, false)
}
