package app.core;

/**
 * Runs one owner's deferred step; kind picks the owner type and the step.
 * Kind 8: the game page's H5 package download (ZipDownloadTask.download on the executor).
 */
public final class DelegateRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelegateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                ((ZipDownloadTask) target).download();
                return;
            default:
                throw new IllegalStateException("DelegateRunnable kind " + kind + " has no step");
        }
    }
}
