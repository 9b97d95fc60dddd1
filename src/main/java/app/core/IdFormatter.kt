package app.core

/** Small string-building helpers for ids and names. */
object IdFormatter {
    /** A builder holding [prefix] followed by [separator], to append a number or name to. */
    @JvmStatic
    fun withSeparator(prefix: String?, separator: String): StringBuilder = StringBuilder().append(prefix).append(separator)

    /** [value] and [suffix] appended to [builder], as a string. */
    @JvmStatic
    fun appendValue(builder: StringBuilder, value: Long, suffix: String): String = builder.append(value).append(suffix).toString()

    /** [prefix], [value] and [suffix] as one string. */
    @JvmStatic
    fun format(prefix: String, value: Int, suffix: String): String = prefix + value + suffix
}
