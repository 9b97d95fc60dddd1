/*
 * On a wallpaper-changed broadcast, if the active live wallpaper belongs to this package, it
 * persists VideoWallpaper.previewPath as the saved storage path.
 */
package com.garrilix.lib_wallpaper2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.DeviceUtils

class WallpaperChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_WALLPAPER_CHANGED == intent?.action) {
            //如果背景变化，设置成功
            context?.let {
                if (VideoWallpaper.isDynamicWallpaperSet(it)){
                    DeviceUtils.saveStoragePath(it, VideoWallpaper.previewPath)
                }
            }
        }
    }
}
