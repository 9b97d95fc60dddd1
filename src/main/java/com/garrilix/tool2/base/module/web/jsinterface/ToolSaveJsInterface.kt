/*
 * Lets JavaScript in a WebView save images and videos from the page to the device. Each entry
 * point moves to the UI thread and asks for the write-storage permission through
 * PermissionRequest. If the permission is granted, it runs a save path. Base64 data-URL images are
 * decoded and passed to Base64Util.saveBitmap. URL images are downloaded into the external cache
 * and then saved again as bitmaps. Videos are handed to VideoDownloader. A denied permission, a
 * success and a failure are each reported to the user with a toast.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.core.Base64Util
import app.core.FileDownloader
import app.core.DownloadCallback2
import app.core.DownloadListener2
import app.core.JsonHelper
import app.core.PermissionCallback2
import app.core.PermissionDialogController2
import app.core.PermissionRequest
import app.core.TaskUtils
import app.core.UtilHolder
import app.core.VideoDownloader
import java.io.File

class ToolSaveJsInterface(webView:WebView, activity: FragmentActivity) {
    private val TAG ="ToolSaveJsInterface";

    var webView:WebView = webView;

    var activity: FragmentActivity = activity;

    @JavascriptInterface
    fun downloadImage(base64Image:String){
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // permission request is posted to the UI thread.
        activity.runOnUiThread{
            val request = PermissionRequest(activity)
            request.showRationale = false
            request.addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            request.dialog = PermissionDialogController2("保存图片需要申请读写权限，请允许该权限", 1)
            request.request(object :PermissionCallback2{
                override fun onGranted(permissions: MutableList<String>, never: Boolean) {
                    // The file name is the MD5 of the whole data URL plus an extension, so saving
                    // the same image twice gives the same name. For example,
                    // "data:image/png;base64,..." becomes "<md5>.png".
                    var file = JsonHelper.Companion.md5(base64Image)+"."+ getImgType(base64Image)
                    // strip the "data:...;base64," prefix
                    val mt: String = base64Image.substring(0, base64Image.indexOf(","))
                    // Keeps everything after the first comma, which is the raw base64 payload. The
                    // input must contain a comma, because indexOf would return -1 and substring(0,
                    // -1) would throw.
                    var value = base64Image.substring(mt.length+1, base64Image.length)
                    saveBase64Img(value,file)
                    TaskUtils.runOnMainThread {
                        UtilHolder.show(activity, "保存成功")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Toast.makeText(activity,"授权失败",Toast.LENGTH_LONG).show()
                }

            })
        }
    }

    /**
     * 返回图片生产类型
     */
    fun getImgType(base64:String):String {
        // Picks the extension from the data-URL media type.
        if (TextUtils.isEmpty(base64)) return "jpg"
        // The media type is the text before the first ';'. For example,
        // "data:image/jpeg;base64,..." gives "data:image/jpeg" and so "jpeg". Every other type,
        // gif included, maps to "png". A non-empty string with no ';' makes substring throw.
        var mt = base64.substring(0, base64.indexOf(";"))
        if (mt.contains("jpeg") || mt.contains("jpg")) return "jpeg"
        return "png"
    }

    fun saveBase64Img(base64:String?,file:String?){
        val decodedBytes: ByteArray = Base64.decode(base64, Base64.DEFAULT)
        val option = BitmapFactory.Options()
        // decodeByteArray returns null when the bytes are not a decodable image, and that null is
        // passed on to saveBitmap unchanged.
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        Base64Util.saveBitmap(activity, bitmap, file)
    }

    @JavascriptInterface
    fun saveImage(url: String) {
        activity.runOnUiThread{
            val request = PermissionRequest(activity)
            request.showRationale = false
            request.addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            request.dialog = PermissionDialogController2("保存图片需要申请读写权限，请允许该权限", 1)
            request.request(object :PermissionCallback2{
                override fun onGranted(permissions: MutableList<String>, never: Boolean) {
                    saveImageImpl(url)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Toast.makeText(activity,"授权失败",Toast.LENGTH_LONG).show()
                }

            })
        }
    }

    @JavascriptInterface
    fun saveVideo(url: String) {
        activity.runOnUiThread{
            val request = PermissionRequest(activity)
            request.showRationale = false
            request.addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            request.dialog = PermissionDialogController2("保存视频需要申请读写权限，请允许该权限", 1)
            request.request(object :PermissionCallback2{
                override fun onGranted(permissions: MutableList<String>, never: Boolean) {
                    saveVideoImpl(url)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Toast.makeText(activity,"授权失败",Toast.LENGTH_LONG).show()
                }

            })
        }
    }


    private fun saveImageImpl(url: String) {
        val folder = activity.externalCacheDir
        val util = FileDownloader

        val fileName = util.getFileNameByUrl(url)
        val target = File(folder, fileName)
        // If externalCacheDir is null, the base becomes the canonical path of the process working
        // directory.
        val basePath = (folder ?: File("")).canonicalPath
        // Rejects URL-derived names that resolve outside the cache folder, such as "../x.png". The
        // trailing separator stops a sibling folder like "cache2" from matching the prefix
        // "cache".
        if (!target.canonicalPath.startsWith(basePath + File.separator)) {
            // Toasts go through runOnUiThread so they can be shown from whichever thread runs this
            // code.
            activity.runOnUiThread {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
            }
            return
        }
        util.download(url,target,object :DownloadCallback2{
            override fun downloadFail(code:Int,message:String) {
                activity.runOnUiThread {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
                }
            }
            override fun downloadSuccess(saveFile:File) {
                // The downloaded file is decoded back into a bitmap and saved again under the same
                // name. decodeFile yields null if the content is not an image.
                val bitmap = BitmapFactory.decodeFile(saveFile.absolutePath)
                Base64Util.saveBitmap(activity, bitmap, saveFile.name)
                activity.runOnUiThread {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    fun saveVideoImpl(url: String) {
        VideoDownloader.download(activity, url, object : DownloadListener2 {
            // The outcome is shown only as a toast, and the returned filePath is not used.
            override fun onDownloadCompleted(filePath: String?) {
                activity.runOnUiThread {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show()
                }
            }
            override fun onDownloadFailed(error: String?) {
                activity.runOnUiThread {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
                }
            }
        })

    }
}
