package app.core

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.libTool.SelectorPreviewFragment
import java.util.Collections
import kotlin.math.abs
import org.json.JSONObject

class PictureImageEngine() : ImageLoader, ImageEngine, OnExternalPreviewEventListener, DataReportHandler {

    constructor(fragment: SelectorPreviewFragment) : this()

    companion object {
        @JvmField
        var dataReportManager: DataReporter? = null

        @JvmField
        var instance: PictureImageEngine? = null

        @JvmField
        var pendingInstance: PictureImageEngine? = null

        @JvmField
        val DEFAULT = PictureImageEngine()

        /**
         * 获取单例
         */
        @JvmStatic
        fun getInstance(): PictureImageEngine? {
            if (instance == null) {
                synchronized(PictureImageEngine::class.java) {
                    if (instance == null) {
                        instance = PictureImageEngine()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun measureTextWidth(
            textView: TextView?,
            left: Int,
            right: Int,
            top: Int,
            bottom: Int,
        ): Float {
            // compute text width
            if (textView == null) {
                return 0F
            }
            var textWidth = 0F
            val stringValue = textView.getText().toString()
            if (stringValue.contains("\n")) {
                val singleLineArr = stringValue.split("\n".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val size = singleLineArr.size
                val array = ArrayList<Float>(size)
                for (i in 0..<size) {
                    val measureText = textView.paint.measureText(singleLineArr[i])
                    array.add(measureText)
                }
                textWidth = Collections.max(array)
            } else {
                textWidth = textView.paint.measureText(stringValue)
            }
            val maxWidth = textView.width - left - right - top - bottom
            if (textWidth > maxWidth) {
                textWidth = maxWidth.toFloat()
            }
            return textWidth
        }

        @JvmStatic
        fun measureTextHeight(
            textView: TextView?,
            left: Int,
            right: Int,
            top: Int,
            bottom: Int,
        ): Float {
            // compute text height
            if (textView == null) {
                return 0F
            }
            var textHeight: Float
            val fm = textView.paint.getFontMetrics()
            textHeight = abs(fm.bottom - fm.top) * textView.lineCount
            val maxHeight = textView.height - left - right - top - bottom
            if (textHeight > maxHeight) {
                textHeight = maxHeight.toFloat()
            }
            return textHeight
        }
    }

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .into(imageView)
    }

    override fun pauseRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context!!).pauseRequests()
    }

    override fun resumeRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context!!).resumeRequests()
    }

    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
        return false
    }

    override fun onPreviewDelete(position: Int) {

    }

    fun reportLog(logContent: String?): Boolean {
        val manager = dataReportManager!!
        var boolean = false
        if (!Base64Util.isEmpty(logContent)) {
            val bugTrackService = manager.bugTrackService
            if (bugTrackService != null) {
                var collectResult: String? = null
                try {
                    collectResult = bugTrackService.logCollect(Base64Util.encode(logContent))
                } catch (e: Throwable) {
                }
                if (!Base64Util.isEmpty(collectResult)) {
                    boolean = JSONObject(collectResult).get("success") as Boolean
                }
            }
        }
        return boolean
    }

    @Throws(InterruptedException::class)
    fun fetchDeviceInfo(paramContext: HttpRequestInfo?): AuthInfo2? {
        val dataReportRequest = if (paramContext == null) {
            null
        } else {
            DataReportRequest().apply {
                os = (paramContext.host)
                rpcVersion = (paramContext.body)
                bizType = ("1")
                bizData = (HashMap<String, String?>().apply {
                    put("apdid", paramContext.token)
                    put("apdidToken", paramContext.contentType)
                    put("umidToken", paramContext.path)
                    put("dynamicKey", paramContext.method)
                })
                deviceData = paramContext.headers
            }
        }
        val reporter = dataReportManager!!
        val dataReportResult = if (dataReportRequest == null) {
            null
        } else {
            if (reporter.dataReportService != null) {
                DataReporter.reportResult = null
                Thread(DataReportTask(reporter, dataReportRequest, 10)).start()
                // 每 50ms 轮询一次上报结果，直到拿到结果或等待超时
                var remaining = 300000
                while (DataReporter.reportResult == null && remaining >= 0) {
                    Thread.sleep(50L)
                    remaining -= 50
                }
            }
            DataReporter.reportResult
        }

        val authInfo = AuthInfo2().apply {
            loggedIn = false
            clientId = ""
            userId = ""
        }
        if (dataReportResult == null) {
            return null
        }

        return authInfo.apply {
            loggedIn = dataReportResult.success
            clientId = dataReportResult.resultCode

            val map = dataReportResult.resultData
            if (map != null) {
                sessionId = (map.get("apdid"))
                nickname = (map.get("apdidToken"))
                phone = (map.get("dynamicKey"))
                scope = (map.get("timeInterval"))
                accessToken = (map.get("webrtcUrl"))
                avatarUrl = ""

                map.get("drmSwitch")?.let { value ->
                    if (Base64Util.isNotEmpty(value)) {
                        if (value.length >= 1) refreshToken = (value[0].toString())
                        if (value.length >= 3) email = (value[2].toString())
                    }
                }
                if (map.containsKey("apse_degrade")) {
                    userId = (map.get("apse_degrade"))
                }
            }
        }
    }
}
