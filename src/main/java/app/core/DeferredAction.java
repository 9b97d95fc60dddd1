package app.core;

import android.graphics.Rect;

import com.lxj.xpopup.core.AttachPopupView;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.engine.offset.Reference;

import java.util.HashMap;

/**
 * One Runnable type for three deferred jobs, chosen by taskKind. The target and argument fields
 * are typed Object so they can hold different types. Each branch casts them to the types it needs,
 * so they must match taskKind, or a ClassCastException is thrown.
 */
public final class DeferredAction implements Runnable {
    public final int taskKind;
    public final Object target;
    public final Object argument;
    public final boolean alignLeft;

    public DeferredAction(CameraController cameraController, CapturedPicture capturedPicture, boolean alignLeft, int taskKind) {
        this.taskKind = taskKind;
        this.target = cameraController;
        this.argument = capturedPicture;
        this.alignLeft = alignLeft;
    }

    @Override
    public final void run() {
        int i = this.taskKind;
        Object arg = this.argument;
        boolean flag = this.alignLeft;
        Object owner = this.target;
        switch (i) {
            case 0:
                Logger2 logger = AppLogs.logger;
                CameraController controller = (CameraController) owner;
                Object[] logArgs = new Object[]{"takePicture:", "running. isTakingPicture:", controller.pendingPicture != null};
                logger.getClass();
                Logger2.log(1, logArgs);
                // A picture already pending makes this run a no-op, so two captures never overlap.
                if (controller.pendingPicture == null) {
                    // Full-quality capture is refused in VIDEO mode by throwing, not by skipping.
                    if (controller.mode == Mode.VIDEO) {
                        throw new IllegalStateException("Can't take hq pictures while in VIDEO mode");
                    }

                    CapturedPicture picture = (CapturedPicture) arg;
                    // A full capture is not mirrored and keeps the controller's own location and
                    // format. The snapshot branch below mirrors its picture and forces JPEG
                    // instead.
                    picture.mirrored = false;
                    picture.location = controller.location;
                    picture.pictureFormat = controller.pictureFormat;
                    // The flag is passed through unchanged. The controller decides what it means
                    // for capture.
                    controller.takePictureInternal(picture, flag);
                }

                return;
            case 1:
                Logger2 snapshotLogger = AppLogs.logger;
                CameraController snapshotController = (CameraController) owner;
                Object[] snapshotLogArgs = new Object[]{"takePictureSnapshot:", "running. isTakingPicture:", snapshotController.pendingPicture != null};
                snapshotLogger.getClass();
                Logger2.log(1, snapshotLogArgs);
                if (snapshotController.pendingPicture == null) {
                    CapturedPicture snapshotPicture = (CapturedPicture) arg;
                    snapshotPicture.location = snapshotController.location;
                    snapshotPicture.mirrored = true;
                    snapshotPicture.pictureFormat = PictureFormat.JPEG;
                    // The snapshot's aspect ratio comes from the output size measured at
                    // Reference.OUTPUT, for example width 1920 and height 1080 give
                    // AspectRatio.create(1920, 1080).
                    GridSize outputSize = snapshotController.getOutputSize(Reference.OUTPUT);
                    HashMap cache = AspectRatio.CACHE;
                    AspectRatio ratio = AspectRatio.create(outputSize.width, outputSize.height);
                    snapshotController.takePictureSnapshotInternal(snapshotPicture, ratio, flag);
                }

                return;
            // Any taskKind other than 0 or 1 positions and shows an attach popup next to the Rect
            // passed as argument. Nothing happens while popupInfo is null.
            default:
                AttachPopupView popupView = (AttachPopupView) owner;
                if (popupView.popupInfo != null) {
                    // With the flag set, x is measured from the right screen edge. For a screen
                    // 1080 wide and rect.right 900 it is -(1080 - 900) = -180. Otherwise the
                    // popup's right edge lines up with rect.right: for a content width of 300 it
                    // is 900 - 300 = 600.
                    if (flag) {
                        popupView.getClass();
                        popupView.ᇈ = -((float) (AndroidUtils.getScreenWidth(popupView.getContext()) - ((Rect) arg).right));
                    } else {
                        popupView.getClass();
                        popupView.ᇈ = (float) (((Rect) arg).right - popupView.getPopupContentView().getMeasuredWidth());
                    }

                    popupView.popupInfo.getClass();
                    // When popupView.ᇈ() is true, the popup's bottom sits at the anchor's top:
                    // rect.top minus the content's measured height. Otherwise its top sits at
                    // rect.bottom.
                    if (popupView.ᇈ()) {
                        popupView.ရ = (float) (((Rect) arg).top - popupView.getPopupContentView().getMeasuredHeight());
                    } else {
                        popupView.ရ = (float) ((Rect) arg).bottom;
                    }

                    // Shifts x by the activity content's left offset. With an offset of 0, the 600
                    // above is unchanged.
                    popupView.ᇈ = popupView.ᇈ - (float) popupView.getActivityContentLeft();
                    popupView.getPopupContentView().setTranslationX(popupView.ᇈ);
                    popupView.getPopupContentView().setTranslationY(popupView.ရ);
                    // Translation is set first, so the animator setup, show animation and
                    // after-show step all act on the popup's final position.
                    popupView.initAnimator();
                    popupView.doShowAnimation();
                    popupView.doAfterShow();
                }

        }
    }
}
