package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.garrilix.lib_wallpaper2.VideoWallpaper;

/**
 * The live wallpaper's engine: plays the wallpaper video, muted and looping, on the engine's
 * surface. The preview plays the path being offered (VideoWallpaper.previewPath); the set wallpaper
 * plays the path saved once it was applied ("KEY_SAVE_PATH"). It plays while visible and pauses
 * while hidden. A failed player is started again after the service's retry delay, up to its
 * retry count.
 */
public class GLWallpaperEngine extends WallpaperService.Engine {

    private final WallpaperService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;

    public GLWallpaperEngine(WallpaperService service) {
        service.super();
        this.service = service;
    }

    /** The video this engine shows: the offered one in the preview, else the applied one. */
    String videoPath() {
        if (inPreview() && !TextUtils.isEmpty(VideoWallpaper.Companion.getPreviewPath())) {
            return VideoWallpaper.Companion.getPreviewPath();
        }
        return service.getSharedPreferences(service.getPackageName(), Context.MODE_PRIVATE)
                .getString("KEY_SAVE_PATH", null);
    }

    /** Whether the picker shows this engine as its preview; an engine the system has not attached is not one. */
    private boolean inPreview() {
        try {
            return isPreview();
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        surfaceHolder = holder;
        startPlayer();
    }

    private void startPlayer() {
        releasePlayer();
        String path = videoPath();
        if (TextUtils.isEmpty(path) || surfaceHolder == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setSurface(surfaceHolder.getSurface());
            mp.setDataSource(path);
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
            if (service instanceof VideoWallpaper) {
                VideoWallpaper wallpaper = (VideoWallpaper) service;
                WallpaperPreparedListener prepared = new WallpaperPreparedListener(wallpaper);
                mp.setOnPreparedListener(p -> {
                    prepared.onPrepared(p);
                    if (isVisible()) {
                        p.start();
                    }
                });
                mp.setOnErrorListener(new WallpaperErrorListener(wallpaper));
                mp.setOnInfoListener(new WallpaperPlayerListener(wallpaper));
                mp.setOnCompletionListener(p -> retry(wallpaper));
            } else {
                mp.setOnPreparedListener(p -> {
                    if (isVisible()) {
                        p.start();
                    }
                });
            }
            mp.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    /** A player that stopped (looping players only stop on an error) is started again later. */
    private void retry(VideoWallpaper wallpaper) {
        if (wallpaper.getRetryCount() < wallpaper.getMaxRetries()) {
            wallpaper.setRetryCount(wallpaper.getRetryCount() + 1);
            handler.postDelayed(this::startPlayer, wallpaper.getRetryDelay() * 1000L);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        MediaPlayer mp = player;
        if (mp == null) {
            return;
        }
        try {
            if (visible) {
                mp.start();
            } else if (mp.isPlaying()) {
                mp.pause();
            }
        } catch (IllegalStateException e) {
            // not prepared yet: onPrepared starts it when visible
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        surfaceHolder = null;
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    private void releasePlayer() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            mp.release();
        }
    }

    /** The player of the current surface, if any. */
    public MediaPlayer getPlayer() {
        return player;
    }
}
