/*
 * Writes a fixed byte array to a file through AtomicFile, so the file keeps its old contents
 * unless the whole write is committed.
 */
package com.prilarix.sdk.security

import android.util.AtomicFile
import java.io.File

internal class FileBytesWriter(
    private val file: File,
    private val bytes: ByteArray
) : () -> Unit {
    override fun invoke(): Unit {
        val atomicFile = AtomicFile(file)
        val fos = atomicFile.startWrite()
        try {
            fos.write(bytes)
            fos.flush()
            // Forces the bytes to storage before finishWrite commits them.
            fos.fd.sync()
            atomicFile.finishWrite(fos)
        } catch (e: Exception) {
            // Discards the partial write, then rethrows so the caller still sees the failure.
            atomicFile.failWrite(fos)
            throw e
        }
        return Unit
    }
}
