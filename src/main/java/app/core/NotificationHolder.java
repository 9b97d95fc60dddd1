/*
 * Carries what a NotificationHolderBuilder assembled, copying each of its references at
 * construction.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {
   public final NotificationManager notificationManager;
   /**
    * This is the only non-final field, so a rebuilt notification can replace it later while the
    * manager, builder and views stay fixed.
    */
   public Notification notification;
   public final NotificationCompat.Builder builder;
   public final RemoteViews contentView;
   public final RemoteViews bigContentView;

   /**
    * References are copied, not objects: later reassignment of the source's fields does not reach
    * this holder, but changes inside the shared objects do.
    */
   public NotificationHolder(NotificationHolderBuilder source) {
      NotificationManager manager = source.notificationManager;
      this.notificationManager = manager;
      Notification sourceNotification = source.notification;
      this.notification = sourceNotification;
      NotificationCompat.Builder compatBuilder = source.builder;
      this.builder = compatBuilder;
      RemoteViews sourceContentView = source.contentView;
      this.contentView = sourceContentView;
      RemoteViews sourceBigContentView = source.bigContentView;
      this.bigContentView = sourceBigContentView;
   }
}
