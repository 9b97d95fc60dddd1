/*
 * Binder that carries a DownloadService reference, so a bound client can reach that service.
 */
package app.core;

import android.os.Binder;

import com.vector.update_app.service.DownloadService;

public final class DownloadBinder extends Binder {
    public final DownloadService service;

    public DownloadBinder(DownloadService downloadService) {
        this.service = downloadService;
    }
}
