/*
 * Receives the MediaPlayer prepared callback for the VideoWallpaper it holds.
 */
package app.core

import android.media.MediaPlayer
import com.garrilix.lib_wallpaper2.VideoWallpaper

class WallpaperPreparedListener( // 视频壁纸准备完成监听器
    val wallpaper: VideoWallpaper
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {
        wallpaper.logTag
        player.toString()
    }
}
