/*
 * Forwards scan-finished callbacks to a wrapped listener and does nothing when that listener is
 * null.
 */
package app.core;

public final class ScanFinishListenerWrapper implements ScanListener {
    public final ScanListener delegate;

    /**
     * The argument must also be a ScanListener, because it is stored in a ScanListener field.
     */
    public ScanFinishListenerWrapper(com.luck.picture.libTool.base.ud87 scanListener) {
        this.delegate = scanListener;
    }

    @Override
    public final void onScanFinish() {
        ScanListener scanListener = this.delegate;
        if (scanListener != null) {
            scanListener.onScanFinish();
        }
    }
}
