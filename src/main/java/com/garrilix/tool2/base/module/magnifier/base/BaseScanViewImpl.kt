/*
 * Abstract overlay base that turns a captured camera picture or a gallery item into a file and
 * passes it through compression to a completion hook. A camera picture is decoded, optionally
 * cropped to the on-screen bounds of cropOverlay, written as PNG into an external cache folder,
 * then handed to compressAndCallback. A gallery item goes straight to compressAndCallback using
 * its real path. Subclasses supply cropOverlay, compress and handlerImageFileComplete.
 */
package com.garrilix.tool2.base.module.magnifier.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.util.Log
import android.view.Display
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.core.CameraPermissionHelper
import com.otaliastudios.cameraview.PictureResult

import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.io.FileOutputStream
import java.util.Objects

import kotlin.math.roundToInt

import me.hgj.jetpackmvvm.ext.util.getWindowManager

/**
 * 扫码界面基类，可以复写该类自定义扫码界面
 */
abstract class BaseScanViewImpl(activity: AppCompatActivity) : CameraPermissionHelper(activity) {


    /**
     * When non-null, its screen rectangle is mapped proportionally onto the captured bitmap to
     * crop it; null keeps the whole picture.
     */
    abstract val cropOverlay:View? //截取范围


    /**
     * 压缩方法
     */
    abstract fun compress(file: File, success: (File) -> Unit, error: (Throwable?) -> Unit)


    override val TAG = "XxlScanViewImpl"


    /**
     * On success handlerImageFileComplete gets true and the compressed file; on error the
     * throwable is dropped and it gets false and null.
     */
    open fun compressAndCallback(orignalfile: File){
        compress(orignalfile, success = {
            handlerImageFileComplete(true,it)
        },error = {
            handlerImageFileComplete(false,null)
        })
    }

    /**
     * 获取图片保存路径
     */
    fun getImageCacheDir(context: Context, cacheName: String): File? {
        // Returns cacheDir/cacheName only if it was just created or already exists as a directory;
        // null if the external cache is unavailable or the path is not a directory.
        val cacheDir = context.getExternalCacheDir()
        if (cacheDir != null) {
            val result = File(cacheDir, cacheName)
            return if (result.mkdirs() || result.exists() && result.isDirectory()) {
                result
            } else null
        } else {
            Log.isLoggable(TAG, Log.ERROR)
            return null
        }
    }


    /**
     * Final step of both capture paths; file is non-null only when isSuccess is true.
     */
    abstract fun handlerImageFileComplete(isSuccess: Boolean, file: File?)

    /**
     * The file name is the current millis followed by a random 0 to 99 and the lowercased picture
     * format, e.g. millis, then 42, then ".jpeg".
     */
    override fun onCameraPicture(result: PictureResult) {
        Objects.toString(result)

        // 定义图片保存的文件
        val file = File(getImageCacheDir(activity, "camera"), "${System.currentTimeMillis()}${((Math.random() * 100).toInt())}.${result.format.name.lowercase()}")

        // Load it into memory.
        var bitmap: Bitmap = BitmapFactory.decodeByteArray(result.data, 0, result.data.size)

        //如果该view不为null，则截取该view选中的部分
        if (cropOverlay != null) {
            val context: Context = activity
            val cropOverlayView = cropOverlay!!
            val location = IntArray(2)
            // Fills location with the overlay's top-left x and y in screen pixels.
            cropOverlayView.getLocationOnScreen(location)
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            val screenWidth = context.resources.displayMetrics.widthPixels
            val display: Display? = context.getWindowManager()?.defaultDisplay
            val point = Point()
            // Height comes from the display's real size, while width comes from display metrics.
            display?.getRealSize(point)
            val screenHeight = point.y
            val cropWidth = cropOverlayView.width
            // Example: screen 1080x2400, bitmap 3000x4000, overlay at (108,480) sized 864x960
            // gives x=300, y=800, width=2400, height=1600; createBitmap throws if the region
            // leaves the bitmap.
            val cropHeight = cropOverlayView.height
            // 按屏幕坐标与图片尺寸的比例换算裁剪区域
            bitmap = Bitmap.createBitmap(
                bitmap,
                (location[0] / screenWidth.toDouble() * bitmapWidth).roundToInt(),
                (location[1] / screenHeight.toDouble() * bitmapHeight).roundToInt(),
                (bitmapWidth * (cropWidth / screenWidth.toDouble())).roundToInt(),
                (cropHeight / screenHeight.toDouble() * bitmapHeight).roundToInt()
            )
            bitmap.getWidth()
            bitmap.getHeight()
        }


        // The bitmap is saved losslessly as PNG, and the stream is closed after compress returns.
        val outputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.close()

        // The saved file goes to compression, and the outcome arrives in handlerImageFileComplete.
        compressAndCallback(file)

    }



    override fun onGralleryPictrue(media: LocalMedia) {
        val pictureType = media.mimeType
        val cutPath = media.realPath
        val remoUrl = media.path
        val playUrl = media.originalPath

        // Gallery items skip decoding and cropping; the file at realPath is compressed directly.
        compressAndCallback(File(cutPath))
    }

}
