// checkRadix is internal in kotlin.text
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/**
 * Parses base-10 text with an optional leading sign. It returns null instead of throwing on empty,
 * sign-only, non-digit or out-of-range input.
 */
fun String.parseIntOrNull(): Int? {
    checkRadix(10)
    if (length == 0) return null

    var index = 0
    var multmin: Int
    var digit: Int
    var result = 0

    val firstChar = this@parseIntOrNull[0]
    val negative: Int
    val limit: Int
    // '+' and '-' sort below '0'; any other character below '0' rejects the string.
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null

        when (firstChar) {
            '-' -> {
                negative = 1
                limit = Int.MIN_VALUE
            }
            '+' -> {
                negative = 0
                limit = -Int.MAX_VALUE
            }
            else -> return null
        }
        index++
    } else {
        negative = 0
        limit = -Int.MAX_VALUE
    }


    // Digits are gathered as a negative number, since Int.MIN_VALUE has no positive counterpart;
    // limit is MIN_VALUE for '-' and -MAX_VALUE otherwise.
    multmin = limit / 10
    while (index < length) {
        // Character.digit also accepts non-ASCII Unicode decimal digits.
        digit = Character.digit(this@parseIntOrNull[index].code, 10)
        if (digit < 0) return null
        if (result < multmin) {
            if (multmin != limit / 10) return null
            multmin = limit / 10
            if (result < multmin) return null
        }
        result *= 10
        // Example: for "2147483648", -214748364*10 = -2147483640 < -2147483647+8, so it returns
        // null; with a leading '-' the limit is MIN_VALUE and the same digits pass.
        if (result < limit + digit) return null

        result -= digit
        index++
    }
    if (negative != 0) {
        return result
    }

    return -result
}

fun String.parseFloatOrNull(): Float? {
    return try {
        // Only text that matches NumberPatterns.floatPattern reaches toFloat, and a
        // NumberFormatException still yields null.
        if (NumberPatterns.floatPattern.matches(this@parseFloatOrNull)) {
            this@parseFloatOrNull.toFloat()
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

object IntegerParser {
    /** The amount text as a float; null or unparsable text gives 0. */
    fun requestFloat(text: String?): Float = text?.parseFloatOrNull() ?: 0f
}
