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
class u11c8 : Handler.Callback {

    @JvmField
    var ᇈ: String? = null
    @JvmField
    var ժ: DeviceIdProvider2? = null
    @JvmField
    var ရ: Int = 0
    @JvmField
    var ข: Handler? = null
    @JvmField
    var ߦ: CompressListener? = null

    companion object {
        /**
         * 判断文件是否需要压缩并执行压缩，不需要则返回原文件
         */
        @JvmStatic
        @Throws(IOException::class)
        fun ඇ(compressor: u11c8, context: Context, marker: ConfigMarker): File {
            val checker = Checker.SINGLE
            val extension = checker.extSuffix(marker)
            if (TextUtils.isEmpty(compressor.ᇈ)) {
                val cacheDir = context.externalCacheDir
                compressor.ᇈ = (if (cacheDir != null) {
                    val diskCacheDir = File(cacheDir, "luban_disk_cache")
                    if (diskCacheDir.mkdirs() || (diskCacheDir.exists() && diskCacheDir.isDirectory)) {
                        diskCacheDir
                    } else {
                        null
                    }
                } else {
                    Log.isLoggable("Luban", 6)
                    null
                })!!.absolutePath
            }

            val compressedPath = "${compressor.ᇈ}/${System.currentTimeMillis()}" +
                "${(Math.random() * 1000).toInt()}" +
                if (TextUtils.isEmpty(extension)) ".jpg" else extension
            val cacheFile = File(compressedPath)

            val deviceFilter = compressor.ժ
            val sizeThreshold = compressor.ရ
            return if (deviceFilter != null) {
                val source = marker as ImageSource
                val filePath = source.file.absolutePath
                // GIF 不压缩
                if (!TextUtils.isEmpty(filePath) &&
                    (filePath == null ||
                        filePath.lowercase() == null ||
                        !filePath.lowercase().endsWith(".gif")) &&
                    checker.needCompress(sizeThreshold, source.file.absolutePath)
                ) {
                    ud87(marker, cacheFile).ඇ()
                } else {
                    File(source.file.absolutePath)
                }
            } else {
                val source = marker as ImageSource
                if (checker.needCompress(sizeThreshold, source.file.absolutePath)) {
                    ud87(marker, cacheFile).ඇ()
                } else {
                    File(source.file.absolutePath)
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val compressListener = ߦ ?: return false
        when (msg.what) {
            0 -> compressListener.onSuccess(msg.obj as File)
            1 -> compressListener.onStart()
            2 -> compressListener.onError(msg.obj as Throwable)
        }
        return false
    }
}
