/*
 * Handles MediaPlayer errors for a VideoWallpaper by exhausting its retry budget.
 */
package app.core

import android.media.MediaPlayer
import com.garrilix.lib_wallpaper2.VideoWallpaper

class WallpaperErrorListener(
    private val wallpaper: VideoWallpaper
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        wallpaper.logTag
        mp.toString()

        // Setting retryCount to maxRetries ends retries; returning false makes MediaPlayer call
        // its completion listener.
        wallpaper.retryCount = wallpaper.maxRetries
        return false
    }

}
