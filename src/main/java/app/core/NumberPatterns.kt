package app.core

object NumberPatterns {
    /** A plain decimal number with an optional sign and exponent, e.g. "-1.5" or "2e3". */
    val floatPattern = Regex("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")
}
