/*
 * Listens for MediaPlayer info events for a VideoWallpaper and returns false, so each event stays
 * unhandled.
 */
package app.core

import android.media.MediaPlayer
import com.garrilix.lib_wallpaper2.VideoWallpaper

/**
 * VideoWallpaper 的 MediaPlayer.OnInfoListener，不消费任何 info 事件。
 */
class WallpaperPlayerListener(private val wallpaper: VideoWallpaper) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        VideoWallpaper.TAG
        mp.toString()
        return false
    }
}
