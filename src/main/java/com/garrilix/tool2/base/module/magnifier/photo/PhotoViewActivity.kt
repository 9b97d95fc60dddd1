/*
 * Shows one image file, passed by absolute path in the "filePath" extra, in a zoomable PhotoView
 * with a seek bar that also drives the zoom. start() builds the intent, and initView turns the
 * path into a content URI through the app's FileProvider authority, loads it, and attaches the
 * scale, matrix and drag listeners plus the seek bar listener. finish() turns off the close
 * animation.
 */
package com.garrilix.tool2.base.module.magnifier.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import app.core.DiagnosticStats
import app.core.PhotoActivityHolder
import app.core.PhotoViewCallbacks
import app.core.ZoomSeekListener
import com.github.chrisbanes.photoview.PhotoView
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.databinding.Tool2ScanActivityPhotoBinding
import java.io.File
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 图片放大页面
 */
class PhotoViewActivity : BaseToolVDActivity<BaseViewModel, Tool2ScanActivityPhotoBinding>() {

    private val TAG = "PhotoViewActivity"

    companion object {
        /**
         * The path travels under the key "filePath", which initView reads back with the same
         * literal.
         */
        fun start(activity: Activity?, filePath: String?) {
            val intent = Intent(activity, PhotoViewActivity::class.java)
            intent.putExtra("filePath", filePath)
            activity?.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        DiagnosticStats.record(this)
        mDatabind.viewModel = PhotoActivityHolder(this)
        val photoView: PhotoView = mDatabind.photoView
        // This must be set before the seek bar listener is built below, because its range is taken
        // from this value.
        photoView.maximumScale = 40f
        photoView.setOnScaleChangeListener(PhotoViewCallbacks(this))
        photoView.setOnMatrixChangeListener(PhotoViewCallbacks(this))
        photoView.setOnViewDragListener(PhotoViewCallbacks(this))
        val filePath = intent.getStringExtra("filePath")
        // The authority is the package name plus ".garrilixPhotoFileProvider", so the file must
        // lie in a location that provider exposes.
        val uri = FileProvider.getUriForFile(this, packageName + ".garrilixPhotoFileProvider", File(filePath))
        mDatabind.photoView.setImageURI(uri)
        // The listener gets 40 - 1 = 39, the span from scale 1 up to the maximum set above.
        mDatabind.seekBar.setOnSeekBarChangeListener(
            ZoomSeekListener(
                this,
                mDatabind.photoView.maximumScale - 1f
            )
        )
    }

    @JvmField
    var hasLoaded = false


    override fun createObserver() {

    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 after super.finish() removes the exit animation. It pairs with the zero
        // transition that NormalScanView applies when it opens this screen.
        overridePendingTransition(0, 0)
    }

}
