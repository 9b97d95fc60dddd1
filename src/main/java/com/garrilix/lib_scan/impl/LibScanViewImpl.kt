/*
 * Drives the default scan screen. It inflates a layout holding a crop overlay and a mode
 * indicator, and reads "scanType" and "scanOption" from the launching intent when the camera is
 * bound. It turns either a camera picture or a gallery pick into a file. A camera shot is decoded,
 * cropped to the overlay's screen area and written as PNG into the external cache. Either file is
 * then passed to compressAndCallback, which compresses it. Success finishes the activity with
 * RESULT_OK, a path and the type; failure or a back press finishes it with RESULT_CANCELED and the
 * type only.
 */
package com.garrilix.lib_scan.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.garrilix.lib_scan.LibScanView
import com.garrilix.lib_scan.databinding.LibscanViewDefaultScanViewBinding
import com.luck.picture.lib.entity.LocalMedia
import com.otaliastudios.cameraview.CameraView

import com.otaliastudios.cameraview.PictureResult
import app.core.CompressListener
import app.core.ImageCompressor
import app.core.ImageSource
import app.core.ScanViewHolder2

import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.Objects

import kotlin.math.roundToInt

import net.lucode.hackware.magicindicator.MagicIndicator

open class LibScanViewImpl(activity: AppCompatActivity) :
    LibScanView(activity) {
    /**
     * Filled in by onCreateView; both fields stay null until the layout has been inflated.
     */
    var mCropOverlay: View? = null
    var mIndicator: MagicIndicator? = null
    var mScanType = 0
    var mScanOptionStr: String? = null
    override val TAG = "MyLibScanView"
    open fun getCropOverlay() :View? {
        return mCropOverlay
    }

    open fun getIndicator(): MagicIndicator? {
        return mIndicator
    }

    /**
     * Even when cancelled, the caller still receives the current scanType.
     */
    fun cancelAndResult() {
        val intent = Intent()
        intent.putExtra("scanType", mScanType)
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }
    override fun bindCameraView(cameraView: CameraView) {
        super.bindCameraView(cameraView)
        // When the intent has no "scanType" extra, the type defaults to 0.
        mScanType = this.activity.intent.getIntExtra("scanType", 0)
        mScanOptionStr = activity.intent.getStringExtra("scanOption")
        // Because the callback is created enabled, every back press goes through cancelAndResult,
        // so the caller always gets a result.
        activity.onBackPressedDispatcher.addCallback(object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancelAndResult()
            }
        })
    }

    open fun setResult(file: File?) {
        val intent = Intent()
        intent.putExtra("scanPath", file?.absolutePath.toString())
        intent.putExtra("scanType", mScanType)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Feeds the single source file to ImageCompressor and forwards its onSuccess or onError to the
     * matching lambda. onStart is ignored.
     */
    open fun compress(file:File,success: (File) -> Unit,fail: (Throwable) -> Unit){
        val applicationContext = activity.applicationContext
        val compressor = ImageCompressor()
        compressor.ignoreBy = 100
        compressor.context = applicationContext
        compressor.imageFiles = ArrayList<ImageSource>()
        compressor.imageFiles.add(ImageSource(file))
        compressor.ignoreBy = 100
        compressor.listener = object : CompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File) {
                success(file)
            }

            override fun onError(error: Throwable) {
                fail(error)
            }
        }
        compressor.start()

    }
    /**
     * A compressed file ends the screen as OK; any compression error ends it as cancelled.
     */
    open fun compressAndCallback(orignalfile: File) {
        compress(orignalfile,{
            setResult(it)
        },{
            cancelAndResult()
        })

    }

    /**
     * Used to get the CameraPicture Cache Directory
     */
    open fun getImageCacheDir(context: Context, cacheName: String): File? {
        // externalCacheDir can be null when shared storage is unavailable, and in that case the
        // method returns null.
        val cacheDir = context.externalCacheDir
        if (cacheDir != null) {
            val result = File(cacheDir, cacheName)
            // mkdirs() also returns false when the directory already exists, so the
            // exists/isDirectory check keeps an existing folder usable.
            return if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                null
            } else result
        }
        Log.isLoggable(TAG, Log.ERROR)
        return null
    }

    override fun onCameraPicture(result: PictureResult) {
        Objects.toString(result)
        // The name joins the time in milliseconds, a random 0–99 and the format in lowercase. For
        // example, 1234 and 42 with JPEG give "123442.jpeg".
        val tempFile =
            File(getImageCacheDir(activity, "camera"), "${System.currentTimeMillis()}${(Math.random() * 100).toInt()}.${result.format.name.lowercase(Locale.ROOT)}")

        // 截图指定区域
        var bitmap: Bitmap = BitmapFactory.decodeByteArray(result.data, 0, result.data.size)
        if (getCropOverlay() != null) {
            val context: Context = activity
            val cropOverlay = getCropOverlay()!!
            val location = IntArray(2)
            cropOverlay.getLocationOnScreen(location)
            val width = bitmap.width
            val height = bitmap.height
            val screenWidth = context.resources.displayMetrics.widthPixels
            val screenHeight = context.resources.displayMetrics.heightPixels
            // The crop assumes the picture spans the whole screen proportionally. On a 1080×2400
            // screen with a 3000×4000 bitmap, an overlay at (108, 240) sized 864×1200 maps to left
            // 300, top 400, width 2400 and height 2000.
            val overlayWidth = cropOverlay.width
            val overlayHeight = cropOverlay.height
            // Map the overlay's screen position and size onto the bitmap
            bitmap = Bitmap.createBitmap(
                bitmap,
                (location[0] / screenWidth.toDouble() * width).roundToInt(),
                (location[1] / screenHeight.toDouble() * height).roundToInt(),
                (width * (overlayWidth / screenWidth.toDouble())).roundToInt(),
                (overlayHeight / screenHeight.toDouble() * height).roundToInt()
            )
            bitmap.width
            bitmap.height
        }
        // use() closes the stream even if compress throws. PNG is lossless, so the quality of 100
        // has no effect.
        FileOutputStream(tempFile).use {
            bitmap.compress(Bitmap.CompressFormat.PNG,100, it)
        }
        compressAndCallback(tempFile)

    }

    /**
     * The binding receives a ScanViewHolder2 as its viewModel. The overlay and indicator are kept
     * so that the getters and subclasses can reach them later.
     */
    override fun onCreateView() : View {
        val binding =LibscanViewDefaultScanViewBinding.inflate(activity.layoutInflater)
        binding.viewModel=ScanViewHolder2(this)
        mCropOverlay = binding.cropOverlay
        mIndicator=binding.bottomIndicator
        return binding.root
    }

    override fun onGralleryPictrue(media: LocalMedia) {
        media.mimeType
        media.realPath
        media.path
        media.originalPath
        // A gallery pick uses the media's realPath directly and skips the overlay crop.
        compressAndCallback(File(media.realPath))
    }


}
