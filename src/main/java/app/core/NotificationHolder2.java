/*
 * Copies the manager, builder, remote view and current notification out of NotificationParams so
 * they stay together. Only the notification field is non-final, so it can be replaced later while
 * the other three stay fixed.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder2 {
    public final RemoteViews remoteViews;

    public final NotificationCompat.Builder builder;

    public final NotificationManager manager  ;

    public Notification notification;

    public NotificationHolder2(NotificationParams params) {
        this.manager = params.manager;
        this.notification = params.notification;
        this.builder = params.builder;
        this.remoteViews = params.view;
    }
}
