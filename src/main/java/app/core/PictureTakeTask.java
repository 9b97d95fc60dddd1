/*
 * Task that branches on kind when it runs. Kind 0 logs a message and calls
 * PictureCaptureRecorder.takeWithSuper on the target. Every other kind ends by throwing.
 */
package app.core;

public final class PictureTakeTask extends Task {
    public final int kind;
    public final Object target;

    public PictureTakeTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch(this.kind) {
        // target is cast to PictureCaptureRecorder here, so kind 0 needs that type or the cast
        // throws a ClassCastException.
        case 0:
            CameraLogger logger = PictureRecorder.LOG;
            Object[] message = {"Taking picture with super.take()."};
            logger.getClass();
            CameraLogger.log(1, message);
            PictureCaptureRecorder.takeWithSuper((PictureCaptureRecorder) this.target);
            break;
        default:
            ViewAndLogHelpers.assertNull(this.target);
            int mode = BaseMode.DEFAULT_MODE;
            // Throws a NullPointerException.
            throw null;
        }

    }
}
