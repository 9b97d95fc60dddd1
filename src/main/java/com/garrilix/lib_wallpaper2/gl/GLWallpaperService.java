/*
 * Gives the system a live wallpaper engine, creating a new GLWallpaperEngine for each request.
 */
package com.garrilix.lib_wallpaper2.gl;

import android.service.wallpaper.WallpaperService;

import app.core.GLWallpaperEngine;

public class GLWallpaperService extends WallpaperService {

    @Override
    public final Engine onCreateEngine() {
        return new GLWallpaperEngine(this);
    }
}
