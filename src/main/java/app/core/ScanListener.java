package app.core;

/**
 * Callback for the end of a scan. It carries no result.
 */
public interface ScanListener {
    void onScanFinish();
}
