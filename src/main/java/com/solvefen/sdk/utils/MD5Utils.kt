/*
 * Computes MD5 digests of files and strings as lowercase hex. It returns an empty string when the
 * file is missing or not a regular file, or when any exception is thrown, so callers never see an
 * exception and must treat an empty result as failure.
 */
package com.solvefen.sdk.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * MD5校验工具类
 */
object MD5Utils {
    
    /**
     * 计算文件的MD5值
     */
    fun getFileMD5(file: File): String {
        return if (file.exists() && file.isFile) {
            try {
                val digest = MessageDigest.getInstance("MD5")
                // The file is read in 8192-byte chunks, so memory use stays fixed for large files;
                // use closes the stream even when a read fails.
                FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(8192)
                var len: Int
                
                while (inputStream.read(buffer).also { len = it } != -1) {
                    digest.update(buffer, 0, len)
                }
                }
                
                bytesToHexString(digest.digest())
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }
    
    /**
     * 计算字符串的MD5值
     */
    fun getStringMD5(str: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the string as UTF-8 by default.
            digest.update(str.toByteArray())
            bytesToHexString(digest.digest())
        } catch (e: Exception) {
            ""
        }
    }
    
    /**
     * 字节数组转十六进制字符串
     */
    private fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps signed bytes to 0..255: byte -1 becomes ff, and byte 10
            // becomes a, which is padded to 0a. Each byte therefore yields two characters, and a
            // 16-byte MD5 yields 32.
            val hex = Integer.toHexString(0xFF and b.toInt())
            if (hex.length == 1) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }
}
