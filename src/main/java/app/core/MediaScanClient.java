/*
 * Handles one media scan: once the scanner connects it scans filePath, and when the scan completes
 * it disconnects and notifies a softly held listener.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public String filePath;
    public MediaScannerConnection scanConnection;
    public SoftReference listenerRef;

    @Override
    public final void onMediaScannerConnected() {
        // Nothing is scanned when the path is empty or no connection was set.
        if (!TextUtils.isEmpty(filePath) && scanConnection != null) {
            scanConnection.scanFile(filePath, null);
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (scanConnection != null) {
            scanConnection.disconnect();
        }

        // The soft reference lets the listener be garbage-collected; if it has been, no
        // notification is sent.
        ScanListener listener = (ScanListener)listenerRef.get();
        if (listener != null) {
            listener.onScanFinish();
        }
    }
}
