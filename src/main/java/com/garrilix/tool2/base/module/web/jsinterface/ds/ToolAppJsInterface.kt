/*
 * Exposes image, video and wallpaper actions to web pages through DSBridge. Each call is answered
 * by completing its CompletionHandler with a JSON string whose state is STATE_SUCCESS, STATE_FAIL
 * or STATE_CANCEL. The constructor resolves the host activity and registers a result launcher. The
 * JS methods then download or load content and report through resultSuccess, resultFail or
 * resultCancel. Setting a dynamic wallpaper ends in an activity result, so its handler waits in
 * setWallpaperHandler until the launcher callback fires.
 */
package com.garrilix.tool2.base.module.web.jsinterface.ds

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.ImageLoader2
import app.core.Base64Util
import app.core.DownloadCallback2
import app.core.DownloadListener2
import app.core.FileDownloader
import app.core.TaskUtils
import app.core.VideoDownloader
import com.garrilix.lib_wallpaper2.VideoWallpaper
import java.io.File
import wendu.dsbridge.CompletionHandler

class ToolAppJsInterface {

    lateinit var activity: FragmentActivity
    lateinit var setWallpaperActivityResult: ActivityResultLauncher<Intent>

    private val TAG = "JlDsAppJsInterface"
    val webView: WebView
    var setWallpaperHandler: CompletionHandler<String>? = null
    val obj: Any


    /**
     * obj must be a FragmentActivity or a Fragment; otherwise activity and
     * setWallpaperActivityResult stay uninitialized and any method using them throws.
     * Activity-result registration must happen before the owner is started, so build this early in
     * the owner's lifecycle.
     */
    constructor(webView: WebView, obj: Any){
        this.webView = webView

        this.obj = obj
        val c = obj
        // Completes whichever handler setWallpaper stored last; result codes other than OK and
        // CANCELED complete nothing.
        val setWallpaperCallbakc = ActivityResultCallback<ActivityResult> { result ->
            val resultCode = result?.resultCode
            when (resultCode) {
                Activity.RESULT_OK -> {
                    resultSuccess(setWallpaperHandler)
                }

                Activity.RESULT_CANCELED -> {
                    resultCancel(setWallpaperHandler)
                }

                else -> {

                }
            }
        }

        if (c is FragmentActivity) {
            this.activity = c
            setWallpaperActivityResult =
                c.registerForActivityResult(StartActivityForResult(), setWallpaperCallbakc)
        } else if (c is Fragment) {
            // The launcher is registered on the fragment, while activity is its host, used for
            // files and wallpaper calls.
            this.activity = c.requireActivity()
            setWallpaperActivityResult =
                c.registerForActivityResult(StartActivityForResult(), setWallpaperCallbakc)
        }
    }



    fun resultCancel(handler: CompletionHandler<String>?){
        handler?.complete(TaskUtils.toJsonString(mapOf(Pair("state", STATE_CANCEL))))
    }

    /**
     * Example: code "-1" and message m give a map of state -1, code "-1" and msg m, serialized by
     * TaskUtils.toJsonString.
     */
    fun resultFail(handler: CompletionHandler<String>?, code: String?, msg: String?){
        handler?.complete(TaskUtils.toJsonString(mapOf(Pair("state", STATE_FAIL), Pair("code", code), Pair("msg", msg))))
    }

    fun resultSuccess(handler: CompletionHandler<String>?){
        handler?.complete(TaskUtils.toJsonString(mapOf(Pair("state", STATE_SUCCESS))))
    }

    companion object{
        const val STATE_SUCCESS = 0
        const val STATE_FAIL = -1
        const val STATE_CANCEL = -2
    }

    //保存图片到手机
    @JavascriptInterface
    fun savePic(msg: Any, handler: CompletionHandler<String>) {
        val url = msg.toString()
        val baseDir = activity.externalCacheDir
        // The file name is taken from the URL, so it is checked against the cache directory before
        // any download starts.
        val v = File(baseDir, FileDownloader.getFileNameByUrl(url))
        if (!isInsideDir(baseDir, v)) {
            resultFail(handler, "-1", "文件名无效")
            return
        }
        val filePath: String = v.absolutePath
        FileDownloader.download(url, v, object :
            DownloadCallback2 {
            override fun downloadSuccess(saveFile: File) {
                Base64Util.saveBitmap(activity,BitmapFactory.decodeFile(saveFile.absolutePath), saveFile.name)
                resultSuccess(handler)
            }

            override fun downloadFail(code: Int, message: String) {
                resultFail(handler, code.toString(),message)
            }
        })
    }

    /**
     * Compares canonical paths so ".." segments are resolved first: with base /a/cache, a name of
     * "../x" becomes /a/x and fails. Appending the separator keeps a sibling such as /a/cache2/x
     * out and also rejects the base itself.
     */
    private fun isInsideDir(dir: File?, file: File): Boolean {
        val base = (dir ?: File("")).canonicalFile
        val target = file.canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    //保存视频
    @JavascriptInterface
    fun saveVideo(msg: Any, handler: CompletionHandler<String>) {
        val url = msg.toString()
        // The path passed to onDownloadCompleted is not used; any completed download counts as
        // success.
        VideoDownloader.download(activity, url, object : DownloadListener2{
            override fun onDownloadCompleted(path: String?) {
                resultSuccess(handler)
            }

            override fun onDownloadFailed(message: String?) {
                resultFail(handler, "-1",message)
            }
        })
    }

    //壁纸设置(图片)
    @JavascriptInterface
    fun setImgWallpaper(msg: Any, handler: CompletionHandler<String>?) {
        val url = msg.toString()
        // handler may be null here; the result helpers then skip completion.
        ImageLoader2.getInstance().loadBitmap(activity, url, onReady = { bitmap ->
            val wm: WallpaperManager = WallpaperManager.getInstance(activity)
            wm.setBitmap(bitmap)
            resultSuccess(handler)
        }, onFail = {
            resultFail(handler,"-1","加载图片失败")
        }
        )
    }

    //设置动态壁纸
    @JavascriptInterface
    fun setWallpaper(msg: Any, handler: CompletionHandler<String>) {
        val url = msg.toString()
        // JavascriptInterface calls arrive on a WebView background thread, so this work moves to
        // the main thread. The handler is saved before launching so the launcher callback can
        // answer it; a newer call replaces it.
        TaskUtils.runOnMainThread{
            setWallpaperHandler = handler
            VideoWallpaper.isDynamicWallpaperSet(activity)
            VideoWallpaper.setToWallpaperCompat(activity, url, setWallpaperActivityResult)
        }
    }
}
