/*
 * Shows a single video from the "videoFile" intent extra, titled with the file's name, using a
 * standard controller. The File is exposed to the player as a content Uri from the FileProvider
 * whose authority is the package name plus a fixed suffix. Player state follows the activity: it
 * is paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.core.DiagnosticStats
import com.garrilix.tool2.databinding.Tool2ActivityVideoPreview2Binding
import java.io.File
import xyz.doikki.videocontroller.StandardVideoController

class VideoPreviewActivity : AppCompatActivity() {

    companion object

    val mDatabind by lazy {
        Tool2ActivityVideoPreview2Binding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Back is offered to the player's controller first; the activity only closes when it does
        // not take it.
        if (!mDatabind.videoPlayer.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDatabind.root)
        DiagnosticStats.track(this)

        // When the extra is absent or not a File, this is null, and the controller title falls
        // back to an empty string.
        val file = intent.getSerializableExtra("videoFile") as? File

        val videoUri = file?.let {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            FileProvider.getUriForFile(
                this,
                "$packageName.garrilixPhotoFileProvider",
                it
            )
        }

        mDatabind.videoPlayer.setUrl(videoUri.toString())
        val controller = StandardVideoController(this)
        controller.addDefaultControlComponent(file?.name ?: "", false)
        mDatabind.videoPlayer.setVideoController(controller)
        mDatabind.videoPlayer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDatabind.videoPlayer.release()

    }

    override fun onPause() {
        super.onPause()
        mDatabind.videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.videoPlayer.resume()
    }

}
