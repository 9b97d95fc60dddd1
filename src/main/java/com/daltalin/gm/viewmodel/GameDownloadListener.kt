/*
 * Checks a downloaded game archive against the configured MD5 and unpacks it into the view model's
 * game directory. onDownloaded hashes the file with getFileMD5, turns away 7z archives, and
 * extracts each zip entry once isInsideDir confirms it resolves under the target directory. It
 * then reports the outcome through viewModel.listenerDone. Only a fully successful unpack stores
 * the configured zip version under ZIP_VERSION and the local index.html URL under game_web_url.
 * Download errors go to viewModel.reloadGameUrl instead.
 */
package com.daltalin.gm.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.AppConfigLoader
import app.core.DownloadCallback4
import app.core.FileUtils2
import app.core.KvStore
import com.garrilix.common.app.JlApp
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref

class GameDownloadListener(val viewModel: GameViewModel): DownloadCallback4 {
    override fun start() {
    }

    override fun onProgress(progress: Int, max: Int) {

    }

    //to do 这里其实要判断ZIP_VERSION是否相同 相同不要做任何操作了
    @Throws(IOException::class)
    override fun onDownloaded(downloadedFile: File) {
        val extension = FileUtils2.getFileExtension(downloadedFile.absolutePath.toString())

        // The check is exact string equality, so the configured MD5 must use the same letter case
        // that bytesToHex produces. A mismatch returns without calling listenerDone and without
        // writing either key.
        val currentMD5 = getFileMD5(downloadedFile.absolutePath?:"")
        if (currentMD5 != AppConfigLoader.getAppConfig().game_zip_md5) {
            // md5 校验错误 不解压缩 退出
            return
        }
        if (extension == "7z") {
            // 7z 包不做解压，按解压失败处理
            val success = false
            viewModel.listenerDone(Ref.BooleanRef().also { it.element = success })
            return
        } else {
            var success = true
            val filePath = downloadedFile.absolutePath ?: ""
            val targetDir = viewModel.gameDir?.absolutePath ?: ""
            // ZipFile is opened before the try, so an IOException from a corrupt archive escapes
            // onDownloaded before listenerDone runs.
            val zipFile = ZipFile(filePath)
            try {
                val zipEntries = zipFile.entries()
                // The base is resolved to its canonical form once, so each entry's canonical path
                // can be compared against it by prefix.
                val basePath = File(targetDir, "").canonicalPath

                // 遍历ZIP文件中的每个条目
                while (zipEntries.hasMoreElements()) {
                    val entry = zipEntries.nextElement()
                    val newFile = File(targetDir, entry.name)
                    // An entry that resolves outside the base, such as one named "../x", is
                    // skipped and marks the whole unpack failed, but later entries are still
                    // extracted.
                    if (!isInsideDir(newFile, basePath)) {
                        success = false
                        continue
                    }
                    if (entry.isDirectory) {
                        // 如果是一个目录，则创建它
                        newFile.mkdirs()
                    } else {
                        // 如果是一个文件，则写入文件
                        newFile.parentFile?.mkdirs()
                        // FileOutputStream below truncates any existing file, so a re-download
                        // overwrites earlier contents in place.
                        newFile.createNewFile() // 确保文件存在
                        try {
                            zipFile.getInputStream(entry).use { inputStream: InputStream ->
                                FileOutputStream(newFile).use { fileOutputStream ->
                                    val buffer = ByteArray(4096)
                                    var readLen: Int
                                    // read returns -1 at end of stream, which ends the copy loop.
                                    while ((inputStream.read(buffer).also { readLen = it }) > 0) {
                                        fileOutputStream.write(buffer, 0, readLen)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // One failed entry fails the whole unpack, but the loop keeps
                            // extracting the rest.
                            success = false
                        }
                    }
                }
            } finally {
                zipFile.close()
            }
            if (success) {
                //更新版本号
                KvStore.putString(
                    "ZIP_VERSION",
                    AppConfigLoader.getAppConfig().game_zip_ver ?: ""
                )
            }
            viewModel.listenerDone(Ref.BooleanRef().also { it.element = success })
            // A failed zip unpack stops here, so game_web_url is left unchanged.
            if (!success) return
        }
        // Reached only after a zip extraction that reported success, so the local index.html URL
        // is written only for a complete unpack.
        val externalFilesDir = JlApp.instance.getExternalFilesDir(null)
        val gamePath = "game/${FileUtils2.getGameCacheDir()}/game_h5/index.html"
        KvStore.putString(
            "game_web_url",
            "file://$externalFilesDir/$gamePath"
        )
    }

    // 判断文件规范路径是否位于目标目录之内
    private fun isInsideDir(file: File, basePath: String): Boolean {
        val filePath = file.canonicalPath
        // Appending the separator stops a sibling such as "/data/game2" from passing as inside
        // "/data/game". The equality check accepts the base directory itself.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath == basePath || filePath.startsWith(prefix)
    }

    // 计算文件的 MD5，文件不存在或读取失败时返回 null
    private fun getFileMD5(filePath: String): String? {
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(8192)
                var readLen: Int
                // A read count of 0 or -1 ends hashing.
                while ((inputStream.read(buffer).also { readLen = it }) > 0) {
                    digest.update(buffer, 0, readLen)
                }
            }
            // Any exception while reading or hashing yields null, which then fails the MD5
            // comparison in onDownloaded.
            FileUtils2.bytesToHex(digest.digest())
        } catch (e: Exception) {
            null
        }
    }

    //下载unzip文件出错 清空本地预加载的url 重新生成
    override fun onError(e: Exception) {
        viewModel.reloadGameUrl()
    }
}
