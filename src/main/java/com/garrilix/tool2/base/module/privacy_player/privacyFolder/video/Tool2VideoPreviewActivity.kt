/*
 * Plays a single video that is passed in the intent as a File extra. The file is turned into a
 * content URI through FileProvider and handed to the player. The player gets a standard controller
 * titled with the file name and starts at once. It then follows the activity lifecycle, pausing,
 * resuming and being released with it, and gets the first claim on the back press.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.core.DiagnosticStats
import com.garrilix.tool2.databinding.Tool2ActivityVideoPreviewBinding
import xyz.doikki.videocontroller.StandardVideoController
import java.io.File

//视频专属的预览界面
class Tool2VideoPreviewActivity : AppCompatActivity() {
    private val binding by lazy { Tool2ActivityVideoPreviewBinding.inflate(layoutInflater) }
    /**
     * The superclass is called only when the player declines the back press, which is why the
     * missing-super-call lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // If the controller takes back (locked or full screen), block it; otherwise perform default back behavior
        if (binding.videoPlayer.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    companion object {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        DiagnosticStats.init(this)
        val videoFile = intent.getSerializableExtra("videoFile") as? File
        val videoUri = videoFile?.let {
            // The authority must match a FileProvider declared in the manifest under this package
            // name, or getUriForFile throws IllegalArgumentException.
            FileProvider.getUriForFile(
                this,
                "${packageName}.garrilixPhotoFileProvider",
                it
            )
        }

        binding.videoPlayer.setUrl(videoUri.toString())
        val controller = StandardVideoController(this)
        // The file name is the controller's title, and the title is empty when the extra is
        // missing.
        controller.addDefaultControlComponent(videoFile?.name ?: "", false)
        binding.videoPlayer.setVideoController(controller)
        binding.videoPlayer.start()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Release runs after super.onDestroy so the player frees its resources once the activity
        // is gone for good.
        binding.videoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.pause()
    }
    override fun onResume() {
        super.onResume()
        binding.videoPlayer.resume()
    }
}
