// Stand-in for UpdateAppManager (com.vector.update_app, not served): its download service; a client that
// binds to it gets the service itself through its binder (app.core.DownloadBinder).
package com.vector.update_app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.DownloadBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder(this);
    }
}
