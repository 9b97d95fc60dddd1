/*
 * Handles the result of an OSS object upload. On failure it logs any service error details and
 * calls back with an empty key. On success it logs the ETag, the request id and the elapsed time,
 * then calls back with the uploaded object key.
 */
package app.core

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.garrilix.tool2.base.module.camera.util.ToolOssUtils

class OssPutCallback(private val startTime: Long, private val callback: (key: String) -> Unit) :
    OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onFailure(
        request: PutObjectRequest, clientException: ClientException?,
        serviceException: ServiceException?,
    ) {
        clientException?.toString()
        // Only service-side failures carry an error code, request id and host id to log.
        if (serviceException != null) {
            // 服务异常。
            FlagHolder.e("ErrorCode", serviceException.errorCode)
            FlagHolder.e("RequestId", serviceException.requestId)
            FlagHolder.e("HostId", serviceException.hostId)
            FlagHolder.e("RawMessage", serviceException.rawMessage)
            serviceException.toString()
        }
        // Runs for every failure, client or service alike.
        callback("")
    }

    override fun onSuccess(
        request: PutObjectRequest, result: PutObjectResult,
    ) {
        FlagHolder.d("PutObject", "UploadSuccess")
        FlagHolder.d("ETag", result.eTag)
        FlagHolder.d("RequestId", result.requestId)
        // Elapsed time is shown in seconds: for example, 2500 ms since startTime logs 2.5.
        OSSLog.logDebug("upload cost: ${(System.currentTimeMillis() - startTime) / 1000f}")
        """
                    Bucket: ${ToolOssUtils.bucket}
                    Object: ${request.objectKey}
                    ETag: ${result.eTag}
                    RequestId: ${result.requestId}
                    Callback: ${result.serverCallbackReturnBody}
                    """.trimIndent()
        // The object key comes from the request, not the result.
        callback(request.objectKey)
    }
}
