/*
 * Downloads an APK over HTTP into the app's external files "downloads" folder and reports start,
 * progress, success and failure to a DownloadCallback on the main thread. The suspend method
 * downloadApk guards entry with the isDownloading flag. It then streams the response body on the
 * IO dispatcher in 8 KB chunks and can compare the finished file's MD5 with an expected value.
 * cancelDownload shares the volatile isCancelled flag with the copy loop, which ends the transfer
 * by throwing, so one catch block both deletes the partial file and reports the result. The
 * finally block closes the streams and clears isDownloading, so another download can begin only
 * after the previous one has unwound.
 */
package com.solvefen.sdk.core

import android.content.Context
import com.solvefen.sdk.callback.DownloadCallback
import com.solvefen.sdk.model.DownloadProgress
import com.solvefen.sdk.model.UpdateError
import com.solvefen.sdk.utils.LogUtils
import com.solvefen.sdk.utils.MD5Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 下载管理器 - 负责APK文件的下载
 *
 * 功能特性：
 * 1. 协程异步下载，避免阻塞主线程
 * 2. 实时进度更新，进度百分比每增加一次回调一次
 * 3. 自动下载到应用私有目录（无需存储权限）
 * 4. 下载完成后自动进行MD5校验
 * 5. 校验失败自动删除文件
 * 6. 支持取消下载
 * 7. 完善的异常处理和资源管理
 *
 * @param context 应用上下文
 */
class DownloadManager(private val context: Context) {

    /**
     * OkHttp客户端 - 用于网络请求
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)  // 连接超时30秒
        .readTimeout(30, TimeUnit.SECONDS)     // 读取超时30秒
        .writeTimeout(30, TimeUnit.SECONDS)    // 写入超时30秒
        .build()

    /**
     * 下载状态标志 - 是否正在下载
     * 用于判断当前是否已有下载任务进行中，避免重复下载
     */
    @Volatile
    var isDownloading = false
        /**
         * Only downloadApk sets and clears this; other code can read it to see whether a download
         * is in flight.
         */
        private set

    /**
     * 取消下载标志 - 标记是否请求取消下载
     */
    @Volatile
    private var isCancelled = false

    /**
     * 取消下载
     *
     * 设置取消标志，下载循环会在写入下一块数据前检查此标志并中断
     * 注意：取消后会删除已下载的不完整文件
     */
    fun cancelDownload() {
        // Nothing is set when no download runs, and downloadApk resets isCancelled at start, so a
        // cancel from an earlier run cannot stop the next one.
        if (isDownloading) {
            LogUtils.w("取消下载")
            isCancelled = true
        } else {
            LogUtils.d("当前没有下载任务")
        }
    }

    /**
     * 下载APK文件
     *
     * 下载流程：
     * 1. 检查是否有下载任务进行中
     * 2. 创建下载目录（应用私有外部存储，无需权限）
     * 3. 通过OkHttp发起请求，获取输入流
     * 4. 循环读取数据并写入文件，进度百分比每增加一次回调一次
     * 5. 下载完成后进行MD5校验（如果提供了MD5）
     * 6. 校验失败删除文件，校验通过返回成功
     * 7. 下载失败时删除不完整文件，回调错误信息
     *
     * 存储位置：/Android/data/包名/files/downloads/update_时间戳.apk
     *
     * @param url APK下载地址
     * @param md5 期望的MD5值，为空则不校验
     * @param callback 下载回调，用于通知进度和结果
     */
    suspend fun downloadApk(
        url: String,
        md5: String? = null,
        callback: DownloadCallback
    ) {
        // 防止重复下载 - 如果已有任务进行中则直接返回错误
        if (isDownloading) {
            withContext(Dispatchers.Main) {
                LogUtils.w("已有下载任务进行中")
                callback.onDownloadFailed(UpdateError.DownloadError("已有下载任务进行中"))
            }
            // Returns without touching either flag, so the running download carries on unaffected.
            return
        }

        // 校验URL参数
        if (url.isBlank()) {
            withContext(Dispatchers.Main) {
                callback.onDownloadFailed(UpdateError.DownloadError("下载URL不能为空"))
            }
            return
        }

        // Set before any work starts and cleared only in the finally block below.
        isDownloading = true
        isCancelled = false  // 重置取消标志

        withContext(Dispatchers.IO) {
            // Declared outside try so catch and finally can reach them; they stay null if a
            // failure comes before they are opened.
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var file: File? = null

            try {
                LogUtils.d("开始下载: $url")

                // 通知下载开始
                withContext(Dispatchers.Main) {
                    callback.onDownloadStart()
                }

                // 构建HTTP请求
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()

                // 执行请求
                val response = client.newCall(request).execute()

                // 检查响应是否成功
                if (!response.isSuccessful) {
                    // The HTTP code is still read for the message after close; at this point file
                    // is null, so the catch block has nothing to delete.
                    response.close()
                    throw IOException("下载失败: HTTP ${response.code}")
                }

                // 获取响应体
                val body = response.body ?: throw IOException("响应体为空")
                // OkHttp gives -1 when the length is unknown, which the progress step below treats
                // as having no total.
                val totalBytes = body.contentLength()  // 文件总大小（字节）

                LogUtils.d("文件总大小: $totalBytes 字节")

                // 构造文件保存路径 - 使用应用私有外部存储目录
                // 路径：/Android/data/包名/files/downloads/
                // 优点：无需存储权限，应用卸载时自动清理
                val downloadDir = File(
                    context.getExternalFilesDir(null),
                    "downloads"
                )

                // 确保目录存在
                if (!downloadDir.exists()) {
                    // If the folder cannot be made, opening the output stream below throws and the
                    // catch block reports the failure.
                    downloadDir.mkdirs()
                    LogUtils.d("创建下载目录")
                }

                // 生成文件名 - 使用时间戳避免重复
                file = File(downloadDir, "update_${System.currentTimeMillis()}.apk")

                LogUtils.d("保存路径: ${file.absolutePath}")

                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                // 下载缓冲区 - 8KB
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var downloadedBytes = 0L          // 已下载字节数
                // Starting at 0 means 0% is never reported; the first progress callback comes at
                // 1%.
                var lastProgress = 0              // 上次回调的进度（只有进度增加时才回调）
                val startTime = System.currentTimeMillis()  // 下载开始时间

                // 循环读取并写入
                while (true) {
                    // 读取数据
                    bytesRead = inputStream.read(buffer)

                    // 读完退出循环
                    if (bytesRead == -1) break

                    // 检查取消标志
                    if (isCancelled) {
                        // The flag is checked after a read but before the write, so that chunk is
                        // dropped, and the throw sends control to the catch block.
                        LogUtils.w("下载已取消")
                        throw IOException("下载已取消")
                    }

                    // 写入文件
                    outputStream.write(buffer, 0, bytesRead)
                    // Example: with totalBytes 1,000,000, after 16,384 bytes the result is
                    // 1,638,400 / 1,000,000 = 1%; multiplying in Long before dividing keeps the
                    // integer percent exact.
                    downloadedBytes += bytesRead

                    // 计算当前进度
                    val progress = if (totalBytes > 0) {
                        (downloadedBytes * 100 / totalBytes).toInt()
                    } else {
                        0  // 无法获取总大小时，进度保持0
                    }

                    // 进度增加时回调一次进度
                    if (progress > lastProgress) {
                        // Because the percent only rises, there are at most 100 progress
                        // callbacks; a chunk that jumps several percent gives one callback with
                        // the latest value, and the loop waits while it runs on the main thread.
                        lastProgress = progress
                        val downloadProgress = DownloadProgress(
                            downloadedBytes,
                            totalBytes,
                            progress
                        )

                        // 在主线程回调进度
                        withContext(Dispatchers.Main) {
                            callback.onDownloadProgress(downloadProgress)
                        }
                        LogUtils.d("下载进度: $progress%")
                    }
                }

                // 刷新缓冲区，确保数据写入文件
                outputStream.flush()

                // 计算下载耗时
                val endTime = System.currentTimeMillis()
                // Whole seconds by integer division, so downloads under a second log 0.
                val duration = (endTime - startTime) / 1000
                LogUtils.d("下载完成! 耗时: ${duration}秒")

                // MD5校验 - 如果提供了校验值，计算下载文件的MD5并比对
                if (!md5.isNullOrEmpty()) {
                    // The check runs only when md5 is neither null nor empty.
                    LogUtils.d("开始MD5校验...")
                    val actualMd5 = MD5Utils.getFileMD5(file)
                    LogUtils.d("期望MD5: $md5")
                    LogUtils.d("实际MD5: $actualMd5")

                    // MD5不匹配 - 删除文件并返回错误
                    if (!actualMd5.equals(md5, ignoreCase = true)) {
                        // Deleted here; in the catch block the exists check is then false, so the
                        // file is not deleted twice.
                        file.delete()
                        throw IOException("文件校验失败，MD5不匹配")
                    }
                    LogUtils.d("MD5校验通过")
                }

                // 通知下载成功
                withContext(Dispatchers.Main) {
                    // On this path the file is kept and handed to the caller.
                    callback.onDownloadSuccess(file)
                }

            } catch (e: Exception) {
                // 下载失败处理
                LogUtils.e("下载失败", e)

                // 删除不完整文件
                file?.let {
                    if (it.exists()) {
                        it.delete()
                        LogUtils.d("已删除不完整文件")
                    }
                }

                // 在主线程回调失败
                withContext(Dispatchers.Main) {
                    // The message follows the flag and not the exception type, so any failure
                    // after cancelDownload was called during this run is reported as a cancel.
                    val errorMsg = if (isCancelled) {
                        "下载已取消"
                    } else {
                        "下载失败: ${e.message}"
                    }
                    callback.onDownloadFailed(UpdateError.DownloadError(errorMsg, e))
                }
            } finally {
                // 关闭流 - 释放资源
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: Exception) {
                    LogUtils.e("关闭流失败", e)
                }

                // 重置下载状态
                isDownloading = false
                // Because the reset sits in finally, every exit from the IO block leaves
                // isDownloading false, whether it ends in success, failure or cancellation.
                LogUtils.d("下载状态已重置")
            }
        }
    }
}
