/*
 * Starts installation of a downloaded APK, either through the system installer screen or by
 * running the pm shell command, and reports progress through an InstallCallback. installApk runs
 * on the main thread, checks the file, wraps it in a FileProvider content URI whose authority is
 * the package name plus ".updateprovider", and starts a VIEW activity. silentInstall makes a
 * similar check on the IO dispatcher, blocks on the pm process, and switches to Main for each
 * callback. In both paths onInstallPrepare comes before onInstallStart, and exceptions thrown
 * inside the try end in onInstallFailed.
 */
package com.solvefen.sdk.core

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.solvefen.sdk.callback.InstallCallback
import com.solvefen.sdk.model.UpdateError
import com.solvefen.sdk.utils.LogUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * APK安装管理器，负责处理APK的安装流程
 */
class InstallManager(private val context: Context) {

    /**
     * 安装APK
     * @param apkFile APK文件
     * @param callback 安装回调
     */
    suspend fun installApk(apkFile: File, callback: InstallCallback) = withContext(Dispatchers.Main) {
        try {
            if (!apkFile.exists()) {
                callback.onInstallFailed(UpdateError.InstallError("APK文件不存在: ${apkFile.absolutePath}"))
                return@withContext
            }

            // An empty file is deleted before the failure is reported, while a missing file is
            // only reported; both return before onInstallPrepare is called.
            if (apkFile.length() == 0L) {
                apkFile.delete()
                callback.onInstallFailed(UpdateError.InstallError("APK文件大小为0"))
                return@withContext
            }

            LogUtils.d("Installing APK: ${apkFile.absolutePath}, file size: ${apkFile.length()} bytes")
            callback.onInstallPrepare()

            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required because the context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Grants the installer temporary read access to the content URI, which it could not
            // otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val apkUri = try {
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.updateprovider",
                    apkFile
                )
            } catch (e: Exception) {
                // Rethrown so that the outer catch reports it with the original cause attached.
                throw IllegalArgumentException("FileProvider配置错误或文件路径无效", e)
            }

            LogUtils.d("APK URI: $apkUri")
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            context.startActivity(intent)
            // Signals only that the installer screen was launched, not that installation finished.
            callback.onInstallStart()

        } catch (e: Exception) {
            callback.onInstallFailed(UpdateError.InstallError("启动安装失败: ${e.message}", e))
        }
    }

    /**
     * 静默安装APK
     * @param apkFile APK文件
     * @param callback 安装回调
     */
    suspend fun silentInstall(apkFile: File, callback: InstallCallback) = withContext(Dispatchers.IO) {
        try {
            if (!apkFile.exists()) {
                withContext(Dispatchers.Main) {
                    callback.onInstallFailed(UpdateError.InstallError("APK文件不存在"))
                }
                return@withContext
            }
            withContext(Dispatchers.Main) {
                callback.onInstallPrepare()
            }

            // 使用Runtime执行pm命令
            val process = Runtime.getRuntime().exec("pm install -r ${apkFile.absolutePath}")
            val result = try {
                // Blocks this IO thread until pm exits; the finally block closes the streams and
                // destroys the process even if waiting is interrupted.
                process.waitFor()
            } finally {
                process.outputStream.close()
                process.inputStream.close()
                process.errorStream.close()
                process.destroy()
            }

            withContext(Dispatchers.Main) {
                // An exit code of 0 counts as success; any other code is passed into the error
                // message.
                if (result == 0) {
                    callback.onInstallStart()
                } else {
                    callback.onInstallFailed(UpdateError.InstallError("静默安装失败，返回码: $result"))
                }
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback.onInstallFailed(UpdateError.InstallError("静默安装失败: ${e.message}", e))
            }
        }
    }
}
