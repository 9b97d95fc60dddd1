/*
 * Compresses an image into a cache file and passes progress to a listener. compress picks a target
 * directory and builds an output name. It then asks Checker whether the source passes the
 * leastCompressSize check, and either runs Engine or returns a File for the source path.
 * handleMessage turns Handler messages with codes 0, 1 and 2 into onSuccess, onStart and onError
 * calls on compressListener.
 */
package top.zibin.luban

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import app.core.CompressListener
import app.core.ConfigMarker
import app.core.DeviceIdProvider2
import app.core.ImageSource
import java.io.File
import java.io.IOException

/**
 * Luban 图片压缩：保存压缩配置，执行压缩并分发回调消息
 */
class Luban : Handler.Callback {

    @JvmField
    var targetDir: String? = null
    @JvmField
    var compressionPredicate: DeviceIdProvider2? = null
    @JvmField
    var leastCompressSize: Int = 0
    @JvmField
    var handler: Handler? = null
    @JvmField
    var compressListener: CompressListener? = null

    companion object {
        /**
         * 判断文件是否需要压缩并执行压缩，不需要则返回原文件
         */
        @JvmStatic
        @Throws(IOException::class)
        fun compress(compressor: Luban, context: Context, marker: ConfigMarker): File {
            val checker = Checker.SINGLE
            val extension = checker.extSuffix(marker)
            // With no targetDir, a luban_disk_cache folder under the external cache dir is used.
            // It is stored in targetDir, so later calls skip this step. If that folder is
            // unavailable, an IOException is thrown.
            if (TextUtils.isEmpty(compressor.targetDir)) {
                val cacheDir = context.externalCacheDir
                compressor.targetDir = (if (cacheDir != null) {
                    val diskCacheDir = File(cacheDir, "luban_disk_cache")
                    // mkdirs returns false when the folder already exists, so an existing
                    // directory is accepted too.
                    if (diskCacheDir.mkdirs() || (diskCacheDir.exists() && diskCacheDir.isDirectory)) {
                        diskCacheDir
                    } else {
                        null
                    }
                } else {
                    Log.isLoggable("Luban", 6)
                    null
                })?.absolutePath ?: throw IOException("no cache directory for compressed images")
            }

            // The name is the current millis, then a random 0 to 999, then the extension or .jpg.
            // For example, millis 123456, random 0.4567 and no extension give
            // targetDir/123456456.jpg.
            val compressedPath = "${compressor.targetDir}/${System.currentTimeMillis()}" +
                "${(Math.random() * 1000).toInt()}" +
                if (TextUtils.isEmpty(extension)) ".jpg" else extension
            val cacheFile = File(compressedPath)

            val predicate = compressor.compressionPredicate
            val sizeThreshold = compressor.leastCompressSize
            // When compressionPredicate is set, paths ending in .gif in any letter case come back
            // unchanged. Otherwise only needCompress decides.
            return if (predicate != null) {
                val source = marker as ImageSource
                val filePath = source.file.absolutePath
                // GIF 不压缩
                if (!TextUtils.isEmpty(filePath) &&
                    (filePath == null ||
                        filePath.lowercase() == null ||
                        !filePath.lowercase().endsWith(".gif")) &&
                    checker.needCompress(sizeThreshold, source.file.absolutePath)
                ) {
                    Engine(marker, cacheFile).compress()
                } else {
                    File(source.file.absolutePath)
                }
            } else {
                val source = marker as ImageSource
                if (checker.needCompress(sizeThreshold, source.file.absolutePath)) {
                    Engine(marker, cacheFile).compress()
                } else {
                    File(source.file.absolutePath)
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Without a listener the message is left unhandled. With one, the matching callback runs
        // and false is still returned, and unknown codes are ignored.
        val listener = compressListener ?: return false
        when (msg.what) {
            0 -> listener.onSuccess(msg.obj as File)
            1 -> listener.onStart()
            2 -> listener.onError(msg.obj as Throwable)
        }
        return false
    }
}
