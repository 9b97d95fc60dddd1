/*
 * Thread that, once started, releases one MediaPlayer away from the caller's thread.
 */
package app.core;

import android.media.MediaPlayer;

public final class MediaPlayerReleaseThread extends Thread {

    public final MediaPlayer player;

    public MediaPlayerReleaseThread(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            // Any exception from release is swallowed, so the thread ends quietly.
            this.player.release();
        } catch (Exception e) {
        }
    }
}
