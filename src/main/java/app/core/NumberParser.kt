/*
 * Parses numbers leniently, returning 0 for null or unparsable text after trimming control
 * characters and spaces.
 */
package app.core

object NumberParser {
    fun toDouble(str: String?): Double {
        str ?: return 0.0
        return try {
            str.trim { it <= ' ' }.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun toInt(str: String?): Int {
        str ?: return 0
        val trimmed = str.trim { it <= ' ' }
        return try {
            // Only the digits before the first dot are kept: "12.9" gives 12, "-3.5" gives -3, and
            // ".5" leaves an empty string, which fails and gives 0.
            if (trimmed.contains(".")) {
                val dotIndex = trimmed.indexOf(".")
                trimmed.substring(0, dotIndex).toInt()
            } else {
                trimmed.toInt()
            }
        } catch (e: Exception) {
            0
        }
    }

}
