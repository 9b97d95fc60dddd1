/*
 * Bridges JavaScript in a WebView to native Android features: clipboard access, system sharing,
 * status bar styling, saving images and videos, one-shot location fixes and back-key interception.
 * Image saves that lack storage permission first record their URL or Base64 data in fields, then
 * launch the permission request and show an explanation popup 200 ms later through mUIHandler. The
 * launcher callback closes that popup and retries both recorded saves. Location goes from
 * getLocation through a permission request into requestLocationUpdate, where a live fix races a
 * timeout Runnable. Results reach the page by loading javascript: URLs. The launcher is registered
 * while the object is being built, so the object must be created before the activity reaches
 * STARTED.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.core.Base64Util
import app.core.DownloadCallback2
import app.core.DownloadListener2
import app.core.FileDownloader
import app.core.GalleryImageSaver
import app.core.PermissionCallback2
import app.core.PermissionDialogController2
import app.core.PermissionPopupWindow
import app.core.PermissionRequest
import app.core.StatusBarStyler2
import app.core.TaskUtils
import app.core.UrlConfig
import app.core.VideoDownloader
import com.google.gson.Gson
import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.toolweblib.jsinterfaces.CommonJsInterface
import java.io.File
import org.json.JSONObject

/**
 * JS 与 Android 原生之间的桥接接口
 *
 * 提供 JavaScript 调用原生 Android 功能的接口，包括：
 * - 下载图片/视频
 * - 状态栏状态设置
 * - 页面返回控制
 * - 图片 Base64 下载
 *
 * @property webView WebView 实例
 * @property activity Activity 实例
 * @property hasGoBack 是否启用返回拦截
 */
open class ToolAndroidJsInterface(
    webView: WebView,
    activity: FragmentActivity,
    private val hasGoBack: Boolean
) : CommonJsInterface(webView, activity) {

    /** Handler 用于在主线程显示 Toast 和更新 UI */
    private val mUIHandler = Handler(Looper.getMainLooper())

    /** 临时存储当前待下载的图片 URL */
    private var imageUrl: String? = null

    /** 临时存储当前待下载的 Base64 图片数据 */
    private var tempBase64Image: String? = null
    /**
     * Log tag used by every warning in this class. Because it is internal, other code in the same
     * module can also use it.
     */
    internal val TAG = "ToolJsInterface"

    /** Storage permission for saving images; from Android 13 on it is READ_MEDIA_IMAGES. */
    private val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /** 权限弹窗管理器 */
    private var mPermissionWindow: PermissionPopupWindow? = null

    /**
     * Timeout Runnable of the location request in progress. It is set only after
     * requestLocationUpdates succeeds and cleared when a fix arrives or a new request starts, so
     * the stale timeout can be taken off mUIHandler.
     */
    private var mPendingLocationTimeout: Runnable? = null
    /** 权限请求结果启动器 */
    private val launcher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            mUIHandler.removeCallbacksAndMessages(null)
            // Closes the popup only if it is currently on screen. The instance is kept in the
            // field for reuse.
            if (mPermissionWindow != null && mPermissionWindow!!.isShowing) {
                mPermissionWindow!!.dismiss()
            }
            // Both saves run, and each does nothing unless downloadImage or downloadBase64Image
            // stored data in its field beforehand.
            if (granted) {
                // 权限已授予，继续执行下载
                saveImageByUrl() // 权限已授予，继续执行图片下载
                saveImageByBase64()
            } else {
                // On denial only a toast is shown. The recorded URL or Base64 data stays in its
                // field.
                Toast.makeText(activity, "授权失败", Toast.LENGTH_LONG).show()
            }
        }

    /**
     * Turns the map into JSON with Gson, widening the float fields to Double and replacing a null
     * provider with "". The JSON goes to the page's locationResult as a single-quoted string
     * argument, so the script receives text it must parse itself.
     */
    private fun notifyLocationResult(location: Location) {
        val json = Gson().toJson(
            mapOf(
                "latitude" to location.latitude,
                "longitude" to location.longitude,
                "accuracy" to location.accuracy.toDouble(),
                "altitude" to location.altitude,
                "speed" to location.speed.toDouble(),
                "provider" to (location.provider ?: ""),
                "time" to location.time
            )
        )
        // Runs the call inside the current page, for example
        // locationResult('{"latitude":31.2,"longitude":121.4,...}').
        webView.loadUrl("javascript:locationResult('${json}')")
    }

    /**
     * Reports only the first fix. It cancels the pending timeout, unregisters itself and then
     * notifies the page, so one request yields one result.
     */
    internal val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // 移除定位超时回调
            mPendingLocationTimeout?.let { mUIHandler.removeCallbacks(it) }
            mPendingLocationTimeout = null
            try {
                // A safe cast, so a missing service only skips unregistering and does not throw.
                val lm = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                lm?.removeUpdates(this)
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to remove location updates", e)
            }
            notifyLocationResult(location)
        }

        // A provider being disabled is only logged. The request stays open until a fix arrives or
        // the timeout fires.
        override fun onProviderDisabled(provider: String) {
            android.util.Log.w(TAG, "Location provider disabled: $provider")
        }
        // Only logged. It has no effect on the request in progress.
        override fun onProviderEnabled(provider: String) {
            android.util.Log.d(TAG, "Location provider enabled: $provider")
        }
        }


    /**
     * Assumes location permission is already granted; getLocation calls it only from onGranted.
     * The method first uses a cached fix if one is fresh, otherwise it waits for a live fix. Every
     * path ends with exactly one of locationResult or locationError, with codes from -2 to -6.
     */
    internal fun requestLocationUpdate(timeout: Long, highAccuracy: Boolean) {
            val lm = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // A missing location service is reported as -2 before anything is posted or
            // registered.
            if (lm == null) {
                callJsLocationError("-2", "定位服务不可用")
                return
            }
            // Cancels the previous request's timeout and listener so that only one request is
            // active. A failure to unregister is ignored on purpose.
            mPendingLocationTimeout?.let { mUIHandler.removeCallbacks(it) }
            mPendingLocationTimeout = null
            try {
                lm.removeUpdates(locationListener)
            } catch (e: Exception) {
            }
            // 超时后停止定位并通知 JS
            val timeoutRunnable = Runnable {
                // The timeout unregisters the listener so that a fix arriving late cannot also
                // call locationResult after the -3 error.
                try {
                    lm.removeUpdates(locationListener)
                } catch (e: Exception) {
                    android.util.Log.w(TAG, "Failed to remove location updates on timeout", e)
                }
                callJsLocationError("-3", "定位超时")
            }
            // The timeout is posted before the provider lookup, so each early exit below must
            // remove it again. With the default of 15000 ms, the page gets -3 after 15 s without a
            // fix.
            mUIHandler.postDelayed(timeoutRunnable, timeout)
            // High accuracy asks for a fine provider and otherwise a coarse one. This matches the
            // permission chosen in getLocation.
            val criteria = Criteria().apply {
                accuracy = if (highAccuracy) Criteria.ACCURACY_FINE else Criteria.ACCURACY_COARSE
            }
            try {
                // With true, only enabled providers are considered. A null result means none
                // matches, which is reported as -4.
                val provider = lm.getBestProvider(criteria, true)
                if (provider == null) {
                    mUIHandler.removeCallbacks(timeoutRunnable)
                    callJsLocationError("-4", "没有可用的定位提供者")
                    return
                }
                val lastLocation = lm.getLastKnownLocation(provider)
                // A cached fix younger than 10 000 ms is returned at once. For example, a fix
                // taken 4 s ago is used directly, while one taken 12 s ago leads to live updates.
                if (lastLocation != null && System.currentTimeMillis() - lastLocation.time < 10 * 1000) {
                    mUIHandler.removeCallbacks(timeoutRunnable)
                    notifyLocationResult(lastLocation)
                    return
                }
                // A minimum time of 0 and a minimum distance of 0 ask for updates as soon as
                // possible. Callbacks run on the main looper, the same thread as mUIHandler.
                lm.requestLocationUpdates(provider, 0, 0f, locationListener, Looper.getMainLooper())
                // Stored only after registration has succeeded, so that onLocationChanged can
                // cancel this exact timeout.
                mPendingLocationTimeout = timeoutRunnable
            } catch (e: SecurityException) {
                mUIHandler.removeCallbacks(timeoutRunnable)
                callJsLocationError("-5", "定位权限异常")
            } catch (e: Exception) {
                mUIHandler.removeCallbacks(timeoutRunnable)
                callJsLocationError("-6", "定位请求失败")
            }
        }

    /**
     * Calls the page's locationError with the code and message as single-quoted strings. The codes
     * are -1 for permission denied, -2 for no service, -3 for timeout, -4 for no provider, -5 for
     * a permission exception and -6 for any other failure.
     */
    internal fun callJsLocationError(code: String, message: String) {
            webView.loadUrl("javascript:locationError('$code','$message')")
        }

    /**
     * 构造函数，创建默认启用返回拦截的 JS 接口
     *
     * @param webView WebView 实例
     * @param activity Activity 实例
     */
    constructor(webView: WebView, activity: FragmentActivity) : this(webView, activity, true)

    /**
     * 初始化返回事件
     */
    init {
        // Kotlin runs this after the property initializers declared above, so hasGoBack is set by
        // then. The secondary constructor passes through the primary one, so both paths register
        // the back callback.
        initGoBackEvent()
    }

    /**
     * JS 调用：获取剪切板文本
     *
     * @return String 剪切板中的文本内容，获取失败返回空字符串
     */
    @JavascriptInterface
    fun getClipboardText(): String {
        // Returns "" when the service is missing, there is no clip, the clip is empty, the first
        // item has no text, or any exception occurs. Only the first item is read.
        return try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    as? android.content.ClipboardManager ?: return ""
            if (!clipboard.hasPrimaryClip()) return ""
            val clip = clipboard.primaryClip ?: return ""
            if (clip.itemCount > 0) {
                clip.getItemAt(0).text?.toString() ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The bridge thread calls this, so all work moves to the main thread. It accepts JSON with the
     * keys title, text, url, isHtml, mimeType, imagePath (with filePath as a fallback) and a
     * filePaths array. For example, {"title":"A","filePaths":["/x.png"]} shares one image under
     * the subject "A".
     */
    @JavascriptInterface
    fun shareContent(json: String) {
            TaskUtils.runOnMainThread {
                try {
                    val data = JSONObject(json)
                    val title = data.optString("title", "")
                    val text = data.optString("text", "")
                    val url = data.optString("url", "")
                    val isHtml = data.optBoolean("isHtml", false)
                    val mimeTypeFromJs = data.optString("mimeType", "")

                    // filePath is read only when imagePath is missing or empty, so at most one of
                    // the two is used.
                    var singlePath = data.optString("imagePath", "")
                    if (singlePath.isEmpty()) {
                        singlePath = data.optString("filePath", "")
                    }

                    val filePathList = mutableListOf<String>()
                    if (singlePath.isNotEmpty()) {
                        filePathList.add(singlePath)
                    }

                    val filePaths = data.optJSONArray("filePaths")
                    if (filePaths != null) {
                        for (i in 0 until filePaths.length()) {
                            val path = filePaths.optString(i, "")
                            if (path.isNotEmpty()) {
                                filePathList.add(path)
                            }
                        }
                    }

                    // Duplicate paths are removed first. Paths that do not exist or are
                    // directories are dropped without notice.
                    val existingFiles = filePathList.distinct().mapNotNull { path ->
                        val file = File(path)
                        if (file.exists() && file.isFile) file else null
                    }

                    // Joins the non-empty parts with newlines. For example, title "A", no text and
                    // url "u" give "A\nu".
                    val shareTextBuilder = StringBuilder()
                    if (title.isNotEmpty()) shareTextBuilder.append(title)
                    if (text.isNotEmpty()) {
                        if (shareTextBuilder.isNotEmpty()) shareTextBuilder.append("\n")
                        shareTextBuilder.append(text)
                    }
                    if (url.isNotEmpty()) {
                        if (shareTextBuilder.isNotEmpty()) shareTextBuilder.append("\n")
                        shareTextBuilder.append(url)
                    }
                    val shareText = shareTextBuilder.toString()

                    // Stops with a toast when there is neither text nor a usable file.
                    if (shareText.isEmpty() && existingFiles.isEmpty()) {
                        Toast.makeText(activity, "没有可分享的内容", Toast.LENGTH_SHORT).show()
                        return@runOnMainThread
                    }

                    // The authority must match a FileProvider declared for this package. A file
                    // outside its configured paths throws, and that file is logged and skipped.
                    val fileUriPairs = existingFiles.mapNotNull { file ->
                        try {
                            val uri = FileProvider.getUriForFile(
                                activity,
                                activity.packageName + ".garrilixPhotoFileProvider",
                                file
                            )
                            Pair(file, uri)
                        } catch (e: Exception) {
                            android.util.Log.w(TAG, "Failed to get URI for file: ${file.name}", e)
                            null
                        }
                    }

                    val fileUris = fileUriPairs.map { it.second }

                    // Fails only when files were the sole content and none of them could get a
                    // URI. If there is text, sharing goes on with the text alone.
                    if (existingFiles.isNotEmpty() && fileUris.isEmpty() && shareText.isEmpty()) {
                        Toast.makeText(activity, "文件分享失败", Toast.LENGTH_SHORT).show()
                        return@runOnMainThread
                    }

                    // More than one URI requires ACTION_SEND_MULTIPLE with a list extra. Zero or
                    // one URI uses ACTION_SEND.
                    val shareAction = if (fileUris.size > 1)
                        Intent.ACTION_SEND_MULTIPLE
                    else
                        Intent.ACTION_SEND

                    val mimeType = if (mimeTypeFromJs.isNotEmpty()) {
                        mimeTypeFromJs
                    } else if (fileUris.isNotEmpty()) {
                        detectMimeType(fileUriPairs.first().first.name, fileUris.size)
                    } else if (isHtml) {
                        "text/html"
                    } else {
                        "text/plain"
                    }

                    val shareIntent = Intent(shareAction).apply {
                        type = mimeType
                        // EXTRA_TEXT is always set, even when it is empty. Only a file is being
                        // shared in that case.
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        if (isHtml) {
                            putExtra(Intent.EXTRA_HTML_TEXT, shareText)
                        }
                        if (title.isNotEmpty()) {
                            putExtra(Intent.EXTRA_SUBJECT, title)
                        }
                        if (fileUris.size > 1) {
                            // The read grant lets the chosen app open the content URIs. Without
                            // it, opening them would fail with a permission error.
                            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(fileUris))
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } else if (fileUris.size == 1) {
                            putExtra(Intent.EXTRA_STREAM, fileUris.first() as Parcelable)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    }

                    // A null result means no installed app accepts this intent, so the chooser is
                    // not opened.
                    if (shareIntent.resolveActivity(activity.packageManager) != null) {
                        // The chooser uses the title when there is one and the default label
                        // otherwise.
                        activity.startActivity(Intent.createChooser(shareIntent, if (title.isNotEmpty()) title else "分享到"))
                    } else {
                        Toast.makeText(activity, "没有可用的分享应用", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    android.util.Log.w(TAG, "shareContent failed", e)
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
                }
            }
        }

        internal fun detectMimeType(fileName: String, fileCount: Int): String {
            if (fileCount > 1) return "*/*"
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileName).lowercase()
            if (fileExtension.isNotEmpty()) {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                if (mimeType != null) {
                    return mimeType
                }
            }
            return when {
                fileName.endsWith(".apk", ignoreCase = true) -> "application/vnd.android.package-archive"
                fileName.endsWith(".pdf", ignoreCase = true) -> "application/pdf"
                fileName.endsWith(".json", ignoreCase = true) -> "application/json"
                fileExtension.isNotEmpty() -> "$fileExtension/*"
                else -> "*/*"
            }
        }


    /**
     * JS 调用：打开新页面
     *
     * @param url 要打开的 URL 地址
     */
    @JavascriptInterface
    override fun openNewPage(url: String) {
        // The bridge thread calls this, so the new ToolWebActivity starts from the UI thread.
        activity.runOnUiThread { ToolWebActivity.start(activity, url, "", false) }
    }


    /**
     * JS 调用：获取状态栏高度
     *
     * @return Int 状态栏高度（像素），获取失败返回 0
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        // Reads the platform's status_bar_height dimension in pixels. It returns 0 when the
        // resource id is 0 or the lookup throws.
        return try {
            val resourceId = activity.resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            if (resourceId > 0) {
                activity.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * JS 调用：设置状态栏样式
     *
     * @param isLight true 为浅色状态栏（深色文字/图标），false 为深色状态栏（浅色文字/图标）
     */
    @JavascriptInterface
    fun setStatusBarStyle(isLight: Boolean) {
        // From Android 11 (R) it uses the window's insets controller, and below that the
        // deprecated systemUiVisibility flag. A light bar means dark icons.
        TaskUtils.runOnMainThread {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val controller = activity.window.insetsController
                    if (isLight) {
                        controller?.let { StatusBarStyler2.setLightStatusBars(it) }
                    } else {
                        controller?.let { StatusBarStyler2.clearLightStatusBars(it) }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    if (isLight) {
                        // OR sets only the light-status-bar bit, and the AND-NOT below clears only
                        // that bit, so other UI flags stay as they are.
                        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to set status bar style", e)
            }
        }
    }

    /**
     * JS 调用：设置状态栏颜色
     *
     * @param color 颜色值，支持格式：#RRGGBB 或 #AARRGGBB
     */
    @JavascriptInterface
    fun setStatusBarColor(color: String) {
        TaskUtils.runOnMainThread {
            try {
                // Accepts #RRGGBB, #AARRGGBB and the colour names that Color.parseColor knows. For
                // example, "#80000000" is half-transparent black. Bad input throws
                // IllegalArgumentException, which is logged and leaves the colour unchanged.
                val parsedColor = Color.parseColor(color)
                activity.window.statusBarColor = parsedColor
            } catch (e: IllegalArgumentException) {
                android.util.Log.w(TAG, "Invalid color format: $color", e)
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to set status bar color", e)
            }
        }
    }

    /**
     * JS 调用：下载图片
     *
     * 权限检查流程：
     * 1. 检查存储权限
     * 2. 权限已授予：执行下载
     * 3. 权限未授予：保存 URL 并请求权限
     *
     * @param url 图片 URL
     */
    @JavascriptInterface
    fun downloadImage(url: String) {
        // Recorded before the permission check so that the launcher callback can run
        // saveImageByUrl with it after a grant.
        imageUrl = url
        // A value other than 0 (PERMISSION_GRANTED) means permission is not yet held.
        if (ContextCompat.checkSelfPermission(activity, storagePermission) != 0) {
            // The popup appears only if the permission result has not arrived within 200 ms. A
            // window created earlier is reused.
            mUIHandler.postDelayed({
                val window = mPermissionWindow
                if (window == null) {
                    PermissionPopupWindow(activity).also { mPermissionWindow = it }.showPermissionMessage(activity)
                } else {
                    window.showPermissionMessage(activity)
                }
            }, 200)
            launcher.launch(storagePermission)
            return
        }
        // Downloads into the external cache directory under a name taken from the URL, decodes the
        // file and saves it to the gallery. The callbacks show their toasts through runOnUiThread.
        val file = File(activity.externalCacheDir, FileDownloader.getFileNameByUrl(url))
        FileDownloader.download(url, file, object : DownloadCallback2 {
            override fun downloadFail(errCode: Int, message: String) {
                activity.runOnUiThread(Runnable {
                    Toast.makeText(activity, "保存失败！", Toast.LENGTH_LONG).show()
                })
            }

            override fun downloadSuccess(saveFile: File) {
                val bitmap = BitmapFactory.decodeFile(saveFile.absolutePath)
                Base64Util.saveBitmapToGallery(activity, bitmap, saveFile.name)
                activity.runOnUiThread(Runnable {
                    Toast.makeText(activity, "成功保存到相册", Toast.LENGTH_LONG).show()
                })
            }
        })
    }

    /**
     * 权限授予后下载并保存之前记录的图片 URL
     */
    private fun saveImageByUrl() {
        // Does the same download-and-save as downloadImage, but for the URL recorded before the
        // permission request. It does nothing while none has been recorded.
        if (imageUrl != null) {
            val externalCacheDir = activity.externalCacheDir
            val fileName = FileDownloader.getFileNameByUrl(imageUrl!!)
            val file = File(externalCacheDir, fileName)
            FileDownloader.download(imageUrl!!, file, object : DownloadCallback2 {
                override fun downloadFail(errCode: Int, message: String) {
                    activity.runOnUiThread(Runnable {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
                    })
                }

                override fun downloadSuccess(saveFile: File) {
                    Base64Util.saveBitmapToGallery(activity, BitmapFactory.decodeFile(saveFile.absolutePath), saveFile.name)
                    activity.runOnUiThread(Runnable {
                        Toast.makeText(activity, "成功保存到相册", Toast.LENGTH_LONG).show()
                    })
                }
            })
        }
    }

    /**
     * 权限授予后保存之前记录的 Base64 图片
     */
    private fun saveImageByBase64() {
        // Saves the Base64 data recorded before the permission request. It does nothing while none
        // has been recorded.
        if (tempBase64Image != null) {
            GalleryImageSaver.saveImageBase64ToGallery(activity, tempBase64Image!!)
            activity.runOnUiThread(Runnable {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show()
            })
        }
    }

    /**
     * JS 调用：下载视频
     *
     * @param url 视频 URL
     */
    @JavascriptInterface
    fun downloadVideo(url: String) {
        // No storage permission is requested here. Only toasts report the outcome, and the file
        // path is not passed back to the page.
        VideoDownloader.download(activity, url, object : DownloadListener2 {
            override fun onDownloadCompleted(filePath: String) {
                TaskUtils.runOnMainThread {
                    Toast.makeText(activity, "下载成功", Toast.LENGTH_LONG)
                        .show()
                }
            }

            override fun onDownloadFailed(error: String) {
                TaskUtils.runOnMainThread {
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG)
                        .show()
                }
            }
        })
    }

    /**
     * JS 调用：下载 Base64 图片
     *
     * @param base64Image Base64 编码的图片数据（可带或不带 data:image 前缀）
     */
    @JavascriptInterface
    fun downloadBase64Image(base64Image: String) {
        // Works like downloadImage: the data is kept for saveImageByBase64 in case permission
        // still has to be granted.
        tempBase64Image = base64Image
        if (ContextCompat.checkSelfPermission(activity, storagePermission) != 0) {
            mUIHandler.postDelayed({
                val window = mPermissionWindow
                if (window == null) {
                    PermissionPopupWindow(activity).also { mPermissionWindow = it }.showPermissionMessage(activity)
                } else {
                    window.showPermissionMessage(activity)
                }
            }, 200)
            launcher.launch(storagePermission)
            return
        }
        // With permission held, the save runs on the calling bridge thread, and only the toast is
        // moved to the UI thread.
        GalleryImageSaver.saveImageBase64ToGallery(activity, base64Image)
        activity.runOnUiThread(Runnable {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show()
        })
    }

    /**
     * JS 调用：打开浏览器
     *
     * @param url 要打开的 URL 地址
     */
    @JavascriptInterface
    fun openBrowser(url: String) {
        // Opens the URL in any app that handles ACTION_VIEW for it. If none does, nothing happens
        // and the page is not told.
        TaskUtils.runOnMainThread {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // 没有可处理该链接的应用
            }
        }
    }

    /**
     * JS 调用：复制文本到剪切板
     *
     * @param text 要复制的文本
     * @return Boolean 复制是否成功
     */
    @JavascriptInterface
    fun copyText(text: String): Boolean {
        // Returns false on any exception, including a failed cast. The clip carries the label
        // "h5_copy".
        return try {
            val clipboard = activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = android.content.ClipData.newPlainText("h5_copy", text)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Gives the page an empty string instead of null when UrlConfig.channel is unset.
     */
    @JavascriptInterface
    fun getChannelName(): String {
        return UrlConfig.channel ?: ""
    }

    /**
     * 调用 JS 返回函数
     */
    fun callJsGoBack() {
        // Asks the page's appGoBack function to handle going back.
        webView.loadUrl("javascript:appGoBack()")
    }

    /**
     * 返回事件处理
     *
     * hasGoBack 为 true 时拦截返回键，交由 onGoback() 处理
     */
    private fun initGoBackEvent() {
        // When enabled, the callback is tied to the activity's lifecycle, and every back press
        // goes to onGoback instead of the default handling.
        if (hasGoBack) {
            activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@ToolAndroidJsInterface.onGoback()
                }
            })
        }
    }

    /**
     * Defaults are 15000 ms and high accuracy, and malformed JSON keeps both. Accuracy is compared
     * in lower case, so "HIGH" means high, while "low" or any other value means coarse. The chosen
     * accuracy decides which permission is requested.
     */
    @JavascriptInterface
    fun getLocation(json: String) {
        TaskUtils.runOnMainThread {
            var timeout = 15000L
            var highAccuracy = true
            try {
                val params = JSONObject(json)
                timeout = params.optLong("timeout", 15000L)
                val accuracy = params.optString("accuracy", "high").lowercase()
                highAccuracy = accuracy == "high"
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Invalid JSON params, using defaults", e)
            }
            val permission = if (highAccuracy) {
                Manifest.permission.ACCESS_FINE_LOCATION
            } else {
                Manifest.permission.ACCESS_COARSE_LOCATION
            }
            // Shows an explanation dialog with the permission request. Only a full grant goes on
            // to requestLocationUpdate, and a denial becomes error -1 with a message that depends
            // on whether it is permanent.
            val request = PermissionRequest(activity)
            request.addPermission(permission)
            request.dialogController = PermissionDialogController2(
                "为了获取您的位置信息，需要访问定位权限，您如果拒绝开启，将无法获取定位。",
                1
            )
            request.request(object : PermissionCallback2 {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        requestLocationUpdate(timeout, highAccuracy)
                    }
                }
                override fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) {
                    val msg = if (permanentlyDenied) "定位权限已被永久拒绝，请前往设置开启" else "定位权限被拒绝"
                    callJsLocationError("-1", msg)
                }
            })
        }
    }

    /**
     * 通知 JS 键盘状态
     *
     * @param isShow 键盘是否显示
     * @param height 键盘高度（像素）
     */
    fun callJsKeyboardState(isShow: Boolean, height: Int) {
        // Interpolates the values directly into the call, for example keyboardCallback(true,812).
        webView.loadUrl("javascript:keyboardCallback($isShow,$height)")
    }

    /**
     * 返回事件回调
     *
     * 子类可重写此方法自定义返回逻辑
     */
    open fun onGoback() {
        // By default this delegates to goBack inherited from CommonJsInterface.
        goBack()
    }

}
