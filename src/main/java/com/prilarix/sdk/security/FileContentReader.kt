/*
 * Reads a whole file through AtomicFile and decodes it as UTF-8, returning null when the file does
 * not exist.
 */
package com.prilarix.sdk.security

import android.util.AtomicFile
import java.io.File

internal class FileContentReader(
    private val file: File
) : () -> String? {
    override fun invoke(): String? {
        if (!file.exists()) return null
        val bytes = AtomicFile(file).readFully()
        return String(bytes, Charsets.UTF_8)
    }
}
