/*
 * Bridges a WebView page to native scanning, measuring, camera and photo-saving screens.
 * JavaScript calls the annotated methods, which switch to the UI thread and either start an
 * activity through a launcher registered at construction, or save an image. The launcher callbacks
 * send results back into the page by loading `javascript:` URLs. A scan result is re-encoded as
 * Base64 PNG and stored in the "scan" SharedPreferences under a flag key, so the page can later
 * fetch it with getLastBase64. go2CameraPage registers this object with EventDispatcher so
 * initEvent can forward StringHolder events to the page, and a lifecycle observer undoes that
 * registration when the activity is destroyed.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.garrilix.lib_measure.LibMeasureActivity
import com.garrilix.lib_scan.LibScanActivity
import com.garrilix.tool2.base.module.BaseReplaceFragmentActivity
import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import app.core.EventDispatcher
import app.core.FragmentNavigator
import org.greenrobot.eventbus.Subscribe
import app.core.GalleryImageSaver
import app.core.MediaScanNotifier
import app.core.PermissionCallback2
import app.core.PermissionRequest
import app.core.StringHolder
import app.core.UtilHolder

import org.greenrobot.eventbus.ThreadMode

/**
 * Must be constructed before the activity reaches STARTED, because both result launchers are
 * registered in property initializers and AndroidX rejects registration after that state.
 */
class ToolScanJsInterface(val webView: WebView, val activity: FragmentActivity) {

    val TAG: String = "ToolJsInterface"
    /**
     * Private preferences file holding Base64 image strings, keyed by the flag names passed to
     * saveBase64 and getBase64.
     */
    val mSp: SharedPreferences = activity.getSharedPreferences("scan", Context.MODE_PRIVATE)

    /**
     * Returns an empty string when no value is stored under the flag.
     */
    private fun getBase64(flag: String): String {
        return mSp.getString(flag, "")?.let { it } ?: ""
    }

    var bitmap: Bitmap?=null

    init {
        // Registration happens lazily in go2CameraPage, so the isRegistered check makes teardown a
        // no-op for instances that never opened the camera page.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY && EventDispatcher.getDefault().isRegistered(this@ToolScanJsInterface)) {
                    EventDispatcher.getDefault().unregister(this@ToolScanJsInterface)
                }
            }
        })
    }

    private val registerForActivityResult: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult?> {
                override fun onActivityResult(result: ActivityResult?) {
                    // Extras are read before the result code is checked; scanType falls back to 0
                    // when the intent or the extra is absent.
                    val scanPath = result?.data?.getStringExtra("scanPath")
                    val scanType = result?.data?.getIntExtra("scanType", 0) ?: 0
                    if (result != null && result.resultCode == Activity.RESULT_OK) {
                        // 在子线程中把扫描图片转成Base64
                        Thread {
                            val scanBitmap = BitmapFactory.decodeFile(scanPath)
                            val stream = ByteArrayOutputStream()
                            // PNG is lossless, so the quality argument 100 has no effect on the
                            // output.
                            scanBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            // Base64.DEFAULT inserts line breaks, which scanResultBase64 strips
                            // before embedding the string in JavaScript.
                            val base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                            activity.runOnUiThread {
                                // commit() writes synchronously, so the value is already stored
                                // when the page gets the flag and calls getLastBase64 with it.
                                saveBase64("lastBase64_content", base64)
                                scanResult(scanPath ?: "", scanType)
                                scanResultBase64Flag("lastBase64_content", scanType)
                                scanResultBase64(base64, scanType)
                            }
                        }.start()
                    }
                }
            })


    private val measureForActivityResult: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult?> {
                override fun onActivityResult(result: ActivityResult?) {
                    if (result != null && result.resultCode == Activity.RESULT_OK) {
                        // Each value is read from the result intent; the float and int extras
                        // default to 0 when a key is missing, and angleList is a float array that
                        // Gson turns into a JSON array.
                        val map = mapOf(
                            Pair("measureType", result.data?.getIntExtra("measureType", 0)),
                            Pair(
                                "angleList",
                                result.data?.getFloatArrayExtra("angleList")
                            ),
                            Pair(
                                "distance",
                                result.data?.getFloatExtra("distance", 0.0f)
                            ),
                            Pair(
                                "personHeight",
                                result.data?.getFloatExtra("personHeight", 0.0f)
                            ),
                            Pair(
                                "goodsHeight",
                                result.data?.getFloatExtra("goodsHeight", 0.0f)
                            )
                        )
                        // Gson serializes the map into a JSON object text, which measureResult
                        // passes to the page as a quoted string.
                        measureResult(Gson().toJson(map))
                    }
                }
            })

    /**
     * JavaScript interface methods are invoked on a WebView background thread, so fragment and
     * activity work is posted to the UI thread.
     */
    @JavascriptInterface
    fun go2CameraPage() {
        activity.runOnUiThread {
            // The guard keeps registration to a single time, however often the page calls this
            // method; initEvent then receives StringHolder events until the activity is destroyed.
            if (!EventDispatcher.getDefault().isRegistered(this)) {
                EventDispatcher.getDefault().register(this)
            }
            FragmentNavigator.replaceFragment(ToolCameraFragment(), activity)
        }
    }

    @JavascriptInterface
    fun measure(measureType: Int) {
        activity.runOnUiThread {
            // The measure activity's result arrives in measureForActivityResult's callback.
            LibMeasureActivity.start(activity, measureType, measureForActivityResult)
        }
    }

    /**
     * Overload chosen when the page passes only a type; the scan result arrives in
     * registerForActivityResult's callback.
     */
    @JavascriptInterface
    fun toolScan(type: Int) {
        activity.runOnUiThread {
            val intent = Intent(activity, LibScanActivity::class.java)
            intent.putExtra("scanType", type)
            registerForActivityResult.launch(intent)
        }
    }

    /**
     * Same as the single-argument overload, but also forwards the page's JSON string unchanged as
     * the scanOption extra.
     */
    @JavascriptInterface
    fun toolScan(type: Int, json: String) {
        activity.runOnUiThread {
            val intent = Intent(activity, LibScanActivity::class.java)
            intent.putExtra("scanType", type)
            intent.putExtra("scanOption", json)
            registerForActivityResult.launch(intent)
        }
    }

    /**
     * After a scan, the page calls this with the flag delivered by scanResultBase64Flag
     * ("lastBase64_content") to fetch the stored image; an unknown flag yields "".
     */
    @JavascriptInterface
    fun getLastBase64(flag: String): String {
        return getBase64(flag)
    }


    /**
     * Requests storage permission, then saves the bitmap to the shared gallery: through a pending
     * MediaStore insert on Android Q and above, otherwise by writing a file and registering its
     * path. It ends with one success or failure toast.
     */
    fun handleSavePhoto(activity: Activity, bitmap: Bitmap) {
        val p = PermissionRequest(activity)
        p.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        p.request(object : PermissionCallback2{
            override fun onGranted(permissions: List<String?>, all: Boolean) {
                // Nothing is saved unless every requested permission was granted.
                if (all) {
                    var isSuccess = false
                    var fos: OutputStream? = null
                    val sdkVersion = Build.VERSION.SDK_INT
                    // From Q on, the image is written through a MediaStore content URI with a
                    // relative path instead of a direct file path.
                    if (sdkVersion >= Build.VERSION_CODES.Q) {
                        val storageState = Environment.getExternalStorageState()
                        val contentUri: Uri
                        // When external storage is not mounted, the row is inserted into the
                        // internal images collection instead.
                        contentUri = if (storageState == Environment.MEDIA_MOUNTED) {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI
                        }
                        val displayName: String =
                            System.currentTimeMillis().toString() + ".jpg"
                        val mimeType = "image/*"
                        // For example, this gives a folder of the form DCIM/<packageName> inside
                        // the chosen collection.
                        val relativePath: String =
                            Environment.DIRECTORY_DCIM + File.separator + activity.packageName
                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                        //将标志位IS_PENDING设置为1
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis())
                        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                        val uri = activity.contentResolver.insert(
                            contentUri, contentValues
                        )
                        if (uri != null) {
                            try {
                                fos = activity.contentResolver.openOutputStream(uri)
                                //进行图片的压缩，并保存到IS_PENDING设置为1生成的文件中
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos!!)
                                //将标志位IS_PENDING设置为0，标识当前文件不再等待状态
                                contentValues.clear()
                                // Video.Media.IS_PENDING resolves to the same column name as
                                // MediaColumns.IS_PENDING, so this clears the flag set above.
                                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                                activity.contentResolver.update(uri, contentValues, null, null)
                                isSuccess = true
                            } catch (e: Exception) {
                                // On any failure while writing or updating, the inserted row is
                                // deleted so no empty gallery entry remains.
                                if (uri != null) {
                                    activity.contentResolver.delete(uri, null, null)
                                }
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close()
                                    } catch (e: IOException) {
                                    }
                                }
                            }
                        } else {
                            isSuccess = false
                        }
                    } else {
                        // Before Q, the image is first written as a plain file; only if that file
                        // exists is it inserted into MediaStore and scanned.
                        var saveFile: File
                        var path = ""
                        val state = Environment.getExternalStorageState()
                        if (state == Environment.MEDIA_MOUNTED) {
                            try {
                                var savePath = ""
                                if (sdkVersion == Build.VERSION_CODES.R) {
                                    savePath = activity.getExternalFilesDir(null)!!.absolutePath + "/images/"
                                } else if (sdkVersion >= Build.VERSION_CODES.S) {
                                    savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/images/"
                                } else {
                                    savePath =
                                        Environment.getExternalStorageDirectory().toString() + "/images/"
                                }
                                val filePath = File(savePath)
                                if (!filePath.exists()) {
                                    filePath.mkdirs()
                                }
                                // The file name is the current time in milliseconds plus ".jpg",
                                // created inside the "images" folder made above.
                                saveFile = File(savePath + System.currentTimeMillis() + ".jpg")
                                if (!saveFile.exists()) {
                                    saveFile.createNewFile()
                                }
                                FileOutputStream(saveFile).use { fileOutputStream ->
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                                    fileOutputStream.flush()
                                }
                                // path is set only after the write succeeds; on any exception it
                                // stays "".
                                path = saveFile.absolutePath
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }
                        // For example, when writing failed, path is "", File("") does not exist,
                        // and the else branch reports failure.
                        saveFile = File(path)
                        if (saveFile.exists()) {
                            try {
                                val contentValues: ContentValues = ContentValues() //put相关信息
                                // Pre-Q MediaStore rows can point at a file through its absolute
                                // path in the DATA column.
                                contentValues.put(MediaStore.Images.Media.DATA, saveFile.absolutePath) //文件路径
                                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") //URI标准MimeType
                                val contentUri: Uri? = activity.contentResolver.insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    contentValues
                                )
                            } catch (e: Exception) {
                                e.toString()
                                UtilHolder.show(activity, "图片保存失败")
                                // Returning here skips the summary toast below, so this failure
                                // toast is the only one shown.
                                return
                            }

                            //扫描刷新相册
                            MediaScannerConnection.scanFile(
                                activity, arrayOf<String>(saveFile.absolutePath), null,
                                MediaScanNotifier(activity)
                            )
                            isSuccess = true
                        } else {
                            isSuccess = false
                            UtilHolder.show(activity, "图片不存在")
                        }
                    }
                    // When the file was missing, this failure toast follows the missing-image
                    // toast shown above.
                    if (isSuccess) {
                        UtilHolder.show(activity, "图片已保存至相册")
                    } else {
                        UtilHolder.show(activity, "图片保存失败")
                    }
                }
            }

            // Denial shows no message, and nothing is saved.
            override fun onDenied(permissions: List<String?>, never: Boolean) {
            }
        })
    }

    @JavascriptInterface
    fun savePhotoByImageUrl(url: String) {
        // Glide decodes the URL off the main thread, and Glide.with(activity) ties the request to
        // the activity's lifecycle.
        Glide.with(activity).asBitmap().load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    activity.runOnUiThread {
                        handleSavePhoto(activity, resource)
                    }
                }
            })

    }

    @JavascriptInterface
    fun savePhoto(arrayData: Array<String>) {
        // The page may send a large data URL split into pieces; they are joined in order before
        // decoding.
        if (arrayData != null && arrayData.size > 0) {
            val builder = StringBuilder()
            for (item in arrayData) {
                builder.append(item)
            }
            // Expects a data URL such as "data:image/png;base64,AAAA": splitting on commas and
            // taking index 1 leaves the Base64 payload "AAAA".
            val array = Base64.decode(builder.toString().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1], Base64.NO_WRAP)
            // decodeByteArray returns null when the bytes are not a decodable image, which leads
            // to the failure toast.
            val bitmap = BitmapFactory.decodeByteArray(array, 0, array.size)
            if (bitmap != null) {
                activity.runOnUiThread {
                    handleSavePhoto(activity, bitmap)
                }
            }else{
                UtilHolder.show(activity, "图片保存失败")
            }

        }
    }

    @JavascriptInterface
    fun saveGallery(base64: String) {
        // The save runs on the calling bridge thread, and the toast follows once the call returns.
        GalleryImageSaver.saveImageBase64ToGallery(activity, base64)
        activity.runOnUiThread {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show()
        } //保存成功
    }


    /**
     * commit() blocks until the write finishes and returns whether it succeeded.
     */
    fun saveBase64(flag: String, content: String): Boolean {
        return mSp.edit().putString(flag, content).commit()
    }




    private fun jsString(value: String?): String {
        return Gson().toJson(value).replace("%", "\\u0025")
    }

    fun scanResult(path: String, scanType: Int) {
        // The path goes through jsString so quotes, backslashes and percent signs reach the page
        // unchanged.
        webView.loadUrl("javascript:scanResult(${jsString(path)},${scanType})")
    }


    fun scanResultBase64(base64: String, scanType: Int) {
        // Base64 text contains no quote characters, so wrapping it in single quotes only requires
        // removing the line breaks that Base64.DEFAULT inserts.
        webView.loadUrl("javascript:scanResultBase64('${base64.replace("\n", "")}',${scanType})")
    }

    fun scanResultBase64Flag(flag: String, scanType: Int) {
        // The flag is inserted raw between single quotes; the only caller passes
        // "lastBase64_content".
        webView.loadUrl("javascript:scanResultBase64Flag('${flag}',${scanType})")
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where WebView.loadUrl must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initEvent(event: StringHolder) {
        webView.loadUrl("javascript:imageCropSuccess(${jsString(event.value)})")
    }

    fun measureResult(json: String) {
        // The JSON text built from the measure result map is embedded between single quotes, so
        // the page receives it as a string to parse.
        webView.loadUrl("javascript:measureHeightResult('${json}')")
    }


}
