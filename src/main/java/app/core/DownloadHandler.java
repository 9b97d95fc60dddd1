/*
 * Handles messages for the app-update DownloadService on the thread whose Looper was current at
 * construction. Message 0 shows a short toast with the background-downloading string resource,
 * using the service as its Context. Messages 1 to 5 each have their own branch, and any other
 * value is ignored.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.azhon.appupdate.R;
import com.azhon.appupdate.service.DownloadService;

public final class DownloadHandler extends Handler {
    public final DownloadService service;

    public DownloadHandler(DownloadService downloadService) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be created on a thread that has one, or the constructor throws.
        super();
        this.service = downloadService;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        DownloadService downloadService = this.service;
        if (i != 0) {
            if (i == 1) {
                int ignored = DownloadService.ช;
                downloadService.getClass();
                throw null;
            } else if (i == 2) {
                int ignored = DownloadService.ช;
                downloadService.getClass();
                throw null;
            } else if (i == 3) {
                int ignored = DownloadService.ช;
                downloadService.getClass();
                throw null;
            } else if (i == 4) {
                downloadService.ᇈ.set(false);
                downloadService.getClass();
                throw null;
            } else if (i == 5) {
                downloadService.ᇈ.set(false);
                downloadService.getClass();
                throw null;
            }
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(downloadService, R.string.background_downloading, 0).show();
        }
    }
}
