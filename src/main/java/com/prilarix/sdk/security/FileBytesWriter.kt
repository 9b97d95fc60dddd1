package com.prilarix.sdk.security

import android.util.AtomicFile
import app.core.UnitResult
import java.io.File

internal class FileBytesWriter(
    private val file: File,
    private val bytes: ByteArray
) : () -> UnitResult {
    override fun invoke(): UnitResult {
        val atomicFile = AtomicFile(file)
        val fos = atomicFile.startWrite()
        try {
            fos.write(bytes)
            fos.flush()
            fos.fd.sync()
            atomicFile.finishWrite(fos)
        } catch (e: Exception) {
            atomicFile.failWrite(fos)
            throw e
        }
        return UnitResult
    }
}
