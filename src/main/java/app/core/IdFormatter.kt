package app.core

/** Small string-building helpers for ids and names. */
object IdFormatter {
    /** A builder holding [prefix] followed by [separator], to append a number or name to. */
    @JvmStatic
    fun withSeparator(prefix: String?, separator: String): StringBuilder = StringBuilder().append(prefix).append(separator)
}
