package com.garrilix.tool2.base.module.camera.util

import android.content.Context
import app.core.FlagHolder
import app.core.DeviceIdProvider2
import app.core.OssPutCallback
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object ToolOssUtils {
    var ossClient: OSSClient? = null
    var bucket = ""
    private var region = ""

    fun asyncPutImage(
        context: Context,
        ossAuthUrl: String?,
        obj: String,
        data: ByteArray,
        action: (String) -> Unit
    ) {
        GlobalScope.launch {
            // A missing auth URL, failed fetch or non-200 status gives no client, so the call
            // reports "".
            val oss = obtain(ossAuthUrl, context) ?: run {
                withContext(Main) {
                    action("")
                }
                return@launch
            }
            // Every result reaches action on the main thread, and "" means no upload URI. The
            // trailing Unit makes this a (String) -> Unit instead of returning the Job.
            val resultBlock = {remoteUri: String ->
                GlobalScope.launch(Main) {
                    action(remoteUri)
                }
                Unit
            }
            val start = System.currentTimeMillis()
            OSSLog.logDebug("upload start")
            // obj is empty here, so this also reports "".
            if (obj.isEmpty()) {
                FlagHolder.w("AsyncPutImage", "ObjectNull")
                resultBlock.invoke(obj)
                return@launch
            } else if (data.isEmpty()) {
                FlagHolder.w("AsyncPutImage", "data is empty")
                resultBlock.invoke("")
                return@launch
            } else {
                OSSLog.logDebug("create PutObjectRequest ")
                val put = PutObjectRequest(bucket, obj, data)
                put.setCRC64(OSSRequest.CRC64Config.YES)
                put.setProgressCallback(DeviceIdProvider2(21))
                OSSLog.logDebug(" asyncPutObject ")
                val task = oss.asyncPutObject(
                    put,
                    OssPutCallback(start, resultBlock)
                )
                // No task means no callback will arrive, so the failure is reported here.
                if (task == null) {
                    resultBlock("")
                }
            }
        }
    }

    private suspend fun obtainJsonData(ossAuthUrl: String): String {
        val firstObtain: () -> String = {
            try {
                val url = URL(ossAuthUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 10000 // 10 seconds
                // A bad URL, connection error or read error yields "", which obtain treats as no
                // client.
                IOUtils.readStreamAsString(connection.getInputStream(), "utf-8") ?: ""
            } catch (e: Exception) {
                ""
            }
        }
        return firstObtain()
    }

    // Returns the cached client, or builds one from the bucket and region served by the auth URL.
    suspend fun obtain(ossAuthUrl: String?, context: Context): OSSClient? {
        // Errors from JSON parsing or missing keys are swallowed. The method then returns
        // ossClient, which stays null because it was cleared before the fetch.
        runCatching {
            ossClient?.let {
                // runCatching is inline, so this returns from obtain itself with the cached client
                // and skips the network fetch.
                return it
            }
            val ossAuthUrl = ossAuthUrl ?: ""
            if (ossAuthUrl.length == 0) return null
            ossClient = null
            val result = obtainJsonData(ossAuthUrl)
            if (result.isEmpty()) return null
            JSONObject(result).let {
                val statusCode = it.getInt("StatusCode")
                // Any other status leaves ossClient null. bucket and region, which asyncPutImage
                // uses, are only replaced on 200.
                if (statusCode == 200) {
                    bucket = it.getString("bucket")
                    region = it.getString("region")
                    val oss = ossAuthUrl
                    val credentialProvider = OSSAuthCredentialsProvider(oss)
                    val conf = ClientConfiguration()
                    conf.setConnectionTimeout(15000)
                    conf.setSocketTimeout(15000)
                    conf.setMaxConcurrentRequest(5)
                    conf.setMaxErrorRetry(2)
                    ossClient = OSSClient(context, region, credentialProvider, conf)
                }
            }
        }

        return ossClient
    }
}
