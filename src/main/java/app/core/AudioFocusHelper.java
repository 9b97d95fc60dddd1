/*
 * Requests audio focus for a video view and relays later focus changes to the main thread. The
 * view is held weakly, so the helper doesn't keep it from being collected. The requesting path and
 * the listener path share focusState, which both use to skip repeats.
 */
package app.core;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private static final int AUDIOFOCUS_NONE = 0;
    public final AudioManager audioManager;
    public boolean focusRequestFailed;
    public int focusState = AUDIOFOCUS_NONE;
    public final Handler mainHandler;
    public boolean pendingFocus;
    public final WeakReference<BaseVideoView> viewRef;

    public AudioFocusHelper(BaseVideoView videoView) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.focusRequestFailed = false;
        this.pendingFocus = false;
        this.viewRef = new WeakReference(videoView);
        this.audioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService("audio");
    }

    @Override
    public final void onAudioFocusChange(final int focusChange) {
        // Repeats of the current state are dropped before anything is posted.
        if (this.focusState == focusChange) {
            return;
        }
        // The TaskRunnable runs on the main looper's thread, not inside this callback.
        this.mainHandler.post(new TaskRunnable(focusChange, 15, this));
        this.focusState = focusChange;
    }

    public final void requestFocus() {
        if (this.focusState == 1) {
            return;
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return;
        }

        // A return of 1 counts as granted. A refusal leaves focusState unchanged and only sets
        // focusRequestFailed.
        boolean success = 1 == audioManager.requestAudioFocus(this, 3, 1);
        if (success) {
            this.focusState = 1;
        } else {
            this.focusRequestFailed = true;
        }
    }
}
