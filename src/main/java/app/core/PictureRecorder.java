package app.core;

import android.media.MediaActionSound;

import com.otaliastudios.cameraview.CameraView;

/**
 * Base class for a picture capture operation.
 */
public abstract class PictureRecorder {

    public CapturedPicture callback;
    /**
     * Declared as ErrorListener, but dispatchResult casts it to CameraController.
     */
    public ErrorListener controller;

    public PictureRecorder(CapturedPicture callback, CameraController controller) {
        this.callback = callback;
        this.controller = controller;
    }

    /**
     * Should do the desired recording operation.
     */
    public abstract void execute();

    /**
     * Hands the result and the error, if any, to the listener and drops both references.
     */
    public void release() {
        // Nulling controller turns later release and dispatchResult calls into no-ops, so the
        // listener hears at most once.
        if (controller != null) {
            controller.onResult(callback, error);
            controller = null;
            callback = null;
        }
    }

    public final void dispatchResult(boolean playSound) {
        if (controller != null) {
            CameraEventDispatcher dispatcher = (CameraEventDispatcher) ((CameraController) controller).callbacks;
            CameraView view = dispatcher.view;
            // The shutter sound is played here only when the caller did not play it.
            if (!playSound) {
                if (view.mPlaySounds) {
                    // The sound player is created on first use and kept on the view.
                    if (view.mSound == null) {
                        view.mSound = new MediaActionSound();
                    }
                    view.mSound.play(0);
                }
            }
            // Listeners are reached through a post to the view's UI handler, not inline.
            view.mUiHandler.post(new CameraDispatchTask(dispatcher, 4));
        }
    }

    /**
     * The error, if any, that is handed to the listener on {@link #release()}.
     */
    public Exception error;

}
