/*
 * Camera page fragment. initView binds ToolCameraHandler as the presenter, records diagnostics,
 * ties the camera view to this fragment's lifecycle and attaches ToolCameraListener. It also
 * schedules DispatchRunnable2 on the fragment's Handler after 500 ms and registers a launcher
 * whose RESULT_OK closes the host activity. The companion's compressImage runs ImageCompressor on
 * one captured file, writes the output into the activity's cache directory and reports to
 * ToolCameraCallback with this fragment.
 */
package com.garrilix.tool2.base.module.camera.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.DiagnosticStats
import app.core.DeviceIdProvider2
import app.core.DispatchRunnable2
import app.core.ImageCompressor
import app.core.ImageSource
import app.core.ToolCameraCallback
import app.core.ToolCameraHandler
import app.core.ToolCameraListener
import com.garrilix.tool2.databinding.CustomFragmentToolCameraPageBinding
import java.io.File
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolCameraFragment : BaseVmDbFragment<BaseViewModel, CustomFragmentToolCameraPageBinding>() {

    val logTag = "ToolCameraFragment"

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.setPresenter(ToolCameraHandler(this))
        DiagnosticStats.record(requireActivity())

        // The camera opens and closes with this fragment's lifecycle instead of being driven by
        // hand.
        mDatabind.cameraView.setLifecycleOwner(this)

        // 监听结果
        mDatabind.cameraView.addCameraListener(ToolCameraListener(this, 1))

        // Runs on the looper of the handler field, which is bound to the thread that constructed
        // the fragment.
        handler.postDelayed(DispatchRunnable2(this, 19), 500)

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult?> {
                override fun onActivityResult(result: ActivityResult?) {
                    // Any other result code, or a null result, leaves the camera page open.
                    if (result != null && result.resultCode == Activity.RESULT_OK) {
                        requireActivity().finish()
                    }
                }
            }
        )

    }

    /**
     * Set only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    var isCapturing = false

    override fun lazyLoadData() {
    }

    override fun showLoading(msg: String) {
    }

    override fun dismissLoading() {
    }

    /**
     * Uses the no-argument constructor, so it takes the looper of the constructing thread.
     */
    val handler = Handler()

    override fun createObserver() {
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Needs an attached fragment: requireActivity throws otherwise, and mActivity supplies the
         * compressor's context.
         */
        fun compressImage(cameraFragment: ToolCameraFragment, imageFile: File?) {
            val compressor = ImageCompressor()
            compressor.ignoreBy = 100
            compressor.context = cameraFragment.mActivity
            // Wraps the single file in a one-element list; a null file is passed through
            // unchecked.
            compressor.imageFiles = arrayListOf(ImageSource(imageFile))
            compressor.ignoreBy = 100
            compressor.targetDir =
                cameraFragment.requireActivity().cacheDir.absolutePath
            compressor.options = DeviceIdProvider2(20)
            // Results arrive through ToolCameraCallback, which holds this fragment.
            compressor.listener = ToolCameraCallback(cameraFragment)
            compressor.start()
        }
    }
}
