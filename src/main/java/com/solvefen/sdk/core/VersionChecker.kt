/*
 * Fetches version JSON from a URL, parses it into VersionInfo and compares its versionCode with
 * the installed app's code. The request runs on the IO dispatcher, and every callback result is
 * posted on the Main dispatcher. A blank URL fails before any request is made. HTTP errors, empty
 * bodies and exceptions each end in onCheckFailed.
 */
package com.solvefen.sdk.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.Gson
import com.solvefen.sdk.callback.VersionCheckCallback
import com.solvefen.sdk.model.UpdateError
import com.solvefen.sdk.model.VersionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 版本检查器
 */
class VersionChecker(private val context: Context) {
    
    private val client: OkHttpClient
    private val gson: Gson
    
    init {
        // The same 10-second limit applies to both connecting and reading.
        val timeout = 10L
        client = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .build()
        gson = Gson()
    }
    
    /**
     * 获取当前应用版本号
     */
    private fun getCurrentVersionCode(): Int = try {
        // API 33 and above take the PackageInfoFlags overload, and older levels take the int
        // overload. A flag of 0 asks for no extra package data.
        val p: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        // toInt keeps only the low 32 bits of the long code. Any failure returns 0, so a remote
        // versionCode of 5 would then count as newer.
        p.longVersionCode.toInt()
    } catch (_: Exception) { 0 }

    /**
     * 解析版本信息
     */
    private fun parseVersionInfo(json: String): VersionInfo {
        try {
            // The !! turns a null Gson result into an exception. The wrapping
            // IllegalArgumentException is caught in checkVersion and reported as NetworkError.
            return gson.fromJson(json, VersionInfo::class.java)!!
        } catch (e: Exception) {
            throw IllegalArgumentException("JSON解析失败", e)
        }
    }
    
    /**
     * 检查版本更新
     */
    suspend fun checkVersion(checkUrl: String, callback: VersionCheckCallback) {
        if (checkUrl.isBlank()) {
            withContext(Dispatchers.Main) {
                callback.onCheckFailed(UpdateError.NetworkError("检查URL不能为空"))
            }
            return
        }

        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(checkUrl).get().build()
                val response = client.newCall(request).execute()
                
                if (!response.isSuccessful) {
                    val errorMsg = buildString {
                        append("网络请求失败: ")
                        append(response.code)
                    }
                    // Closing here releases the connection on the error path. On success, reading
                    // the body with string() closes it.
                    response.close()
                    withContext(Dispatchers.Main) {
                        callback.onCheckFailed(UpdateError.NetworkError(errorMsg))
                    }
                    return@withContext
                }
                
                // The body can be read only once, so it is kept in this variable.
                val responseBody = response.body?.string()
                if (responseBody.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        callback.onCheckFailed(UpdateError.ParseError("响应数据为空"))
                    }
                    return@withContext
                }
                
                val versionInfo = parseVersionInfo(responseBody)
                
                // 获取当前版本
                val currentVersionCode = getCurrentVersionCode()
                
                withContext(Dispatchers.Main) {
                    // The comparison is strict. Remote 12 against installed 12 calls
                    // onLatestVersion.
                    if (versionInfo.versionCode > currentVersionCode) {
                        callback.onNewVersionFound(versionInfo)
                    } else {
                        callback.onLatestVersion()
                    }
                }
                
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onCheckFailed(UpdateError.NetworkError("版本检查失败: ${e.message}", e))
                }
            }
        }
    }
    
    /**
     * 获取当前版本名称
     */
    fun getCurrentVersionName(): String = try {
        val p: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        // A null versionName and any lookup failure both yield "unknown".
        p.versionName ?: "unknown"
    } catch (_: Exception) { "unknown" }
}
