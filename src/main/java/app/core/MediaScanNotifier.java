/*
 * When the media scanner has finished a file, broadcasts MEDIA_SCANNER_SCAN_FILE with the Uri the
 * scanner reported, through the Activity given to the constructor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

// 扫描完成后广播 MEDIA_SCANNER_SCAN_FILE
public final class MediaScanNotifier implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;

    public MediaScanNotifier(Activity activity) {
        // The Activity itself is kept as the Context, so it stays reachable for as long as this
        // listener does.
        this.context = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
