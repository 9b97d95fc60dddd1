/*
 * Formats a file error as the file, then " -> other" and ": reason" when each is present. For
 * example, a, b and denied give "a -> b: denied".
 */
package app.core

import java.io.File

abstract class FileErrorMessages {
    companion object {
        @JvmStatic
        fun constructMessage(file: File, other: File?, reason: String?): String {
            val sb = StringBuilder(file.toString())
            if (other != null) {
                sb.append(" -> $other")
            }
            if (reason != null) {
                sb.append(": $reason")
            }
            return sb.toString()
        }
    }
}
