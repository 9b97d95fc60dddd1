/*
 * Sets the video at videoPath as the wallpaper each time the attached dialog is dismissed, passing
 * context and the possibly null launcher through unchanged.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.garrilix.lib_wallpaper2.VideoWallpaper

/**
 * 对话框关闭后，开始设置壁纸
 */
class WallpaperDismissListener(@JvmField val context: Context, @JvmField val videoPath: String, @JvmField val launcher: ActivityResultLauncher<Intent>?) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dia: DialogInterface?) {
        VideoWallpaper.setToWallPaper(context, videoPath, launcher)
    }
}
