// Stand-in for AppUpdate (azhon, io.github.azhon:appupdate, not served): the download service,
// with the members the app's code touches (scrambled names as the code calls them).
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends Service {
    /** Notification id of the download progress. */
    public static int ช = 1011;
    /** Set while a download runs. */
    public final AtomicBoolean ᇈ = new AtomicBoolean(false);
    /** Set once the download was cancelled. */
    public final AtomicBoolean ߦ = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
