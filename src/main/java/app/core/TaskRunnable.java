/*
 * Runnable that runs one of many small tasks, chosen by opcode, on an untyped target with one int
 * argument. Opcodes 0–10 send a loss notification through the ad of a matching adapter type.
 * Opcode 11 changes the preferred display mode, 12 walks the camera listeners, 13 sets camera
 * flash and 14 broadcasts a value to renderer listeners. Any other opcode is an audio-focus change
 * for a video view. The target must be the type its opcode expects, or the cast throws
 * ClassCastException.
 */
package app.core;

import android.view.Window;
import android.view.WindowManager;

import com.google.androidgamesdk.SwappyDisplayManager;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class TaskRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final int arg;

    /**
     * The arguments come in the order arg, opcode, target, which differs from the field order.
     */
    public TaskRunnable(int arg, int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        int arg = this.arg;
        Object self = this.target;
        switch (opcode) {
            case 0:
                ((GdtNativeAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 1:
                ((GdtExpressAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 2:
                ((GdtSplashAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 3:
                ((GdtRewardAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 4:
                ((GdtInterstitialAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 5:
                ((GdtBannerAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 6:
                ((GdtFullScreenAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 7:
                ((GdtDrawAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 8:
                ((GdtFeedAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 9:
                ((GdtUnifiedAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 10:
                ((GdtTemplateAdapter) self).ad.sendLossNotification(0, arg, null);
                break;
            case 11:
                Window window = ((SwappyDisplayManager) self).mActivity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.preferredDisplayModeId = arg;
                // Writing the attributes back with setAttributes is what makes the window apply
                // the new display mode.
                window.setAttributes(attributes);
                break;
            case 12:
                for (CameraEventListener listener : (CopyOnWriteArrayList<CameraEventListener>) ((EventSource) self).cameraView.listeners) {
                    listener.getClass();
                }
                break;
            case 13:
                CaptureRequestBuilder captureRequestBuilder = (CaptureRequestBuilder) self;
                CameraState bindState = CameraState.BIND;
                // Flash is applied at once only when the session has reached at least BIND and the
                // builder reports support.
                if (captureRequestBuilder.session.state.isAtLeast(bindState) && captureRequestBuilder.isSupported()) {
                    captureRequestBuilder.applyFlash(arg);
                } else {
                    // 35 is ImageFormat.YUV_420_888
                    captureRequestBuilder.pendingFlashState = arg <= 0 ? 35 : arg;
                    if (captureRequestBuilder.session.state.isAtLeast(bindState)) {
                        // A bound session that failed the support test still gets the pending
                        // state applied now; a session not yet bound keeps it stored.
                        captureRequestBuilder.applyPendingFlashState();
                    }
                }
                break;
            case 14:
                for (ValueListener listener : (CopyOnWriteArraySet<ValueListener>) ((GlRenderer2) self).owner.listeners) {
                    // The loop iterates over the set's snapshot, so a listener that adds or
                    // removes listeners during onValue does not break it.
                    listener.onValue(arg);
                }
                break;
            default:
                AudioFocusHelper audioFocusHelper = (AudioFocusHelper) self;
                BaseVideoView baseVideoView = (BaseVideoView) audioFocusHelper.viewRef.get();
                // Nothing happens once the referenced view is gone.
                if (baseVideoView != null) {
                    // Any arg value other than -3, -2, -1, 1 or 2 leaves the view untouched.
                    switch (arg) {
                        case -3:
                            // For -3, both channels drop to 0.1 only while playing and while ය is
                            // false; playback is not paused.
                            if (baseVideoView.isPlaying() && !baseVideoView.ය) {
                                MediaPlayerEngine player = baseVideoView.ᇈ;
                                if (player != null) {
                                    player.setVolume(0.1f, 0.1f);
                                }
                            }
                            break;
                        case -2:
                        case -1:
                            if (baseVideoView.isPlaying()) {
                                // pendingFocus records that this code paused playback, so a later
                                // 1 or 2 resumes it.
                                audioFocusHelper.pendingFocus = true;
                                baseVideoView.pause();
                            }
                            break;
                        case 1:
                        case 2:
                            // Only a view paused here, or one whose focus request failed, is
                            // resumed; both flags are then cleared so a second 1 or 2 does not
                            // restart it.
                            if (audioFocusHelper.focusRequestFailed || audioFocusHelper.pendingFocus) {
                                baseVideoView.start();
                                audioFocusHelper.focusRequestFailed = false;
                                audioFocusHelper.pendingFocus = false;
                            }
                            // Volume goes back to full even when playback was not resumed, unless
                            // ය is set.
                            if (!baseVideoView.ය) {
                                MediaPlayerEngine player = baseVideoView.ᇈ;
                                if (player != null) {
                                    player.setVolume(1.0f, 1.0f);
                                }
                            }
                            break;
                    }
                }
                break;
        }
    }
}
