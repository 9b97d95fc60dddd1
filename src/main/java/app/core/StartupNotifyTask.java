/*
 * Runnable bound to a web activity, where biScene picks one of two jobs. Scene 0 reports an ad
 * exposure when the shared JlApp state calls for it, then resets that state. Any other scene shows
 * startup notifications from the loaded app config, reusing bitmaps cached in RedGroupNotifier
 * under keys "5" and "6". Neither job does anything once the activity is destroyed or finishing.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garrilix.common.app.JlApp;
import com.garrilix.common.bean.StartNotificationBean;
import com.daltalin.gm.activity.GMWebActivity;

import java.util.List;

/** Deferred work for a web activity: ad exposure check (scene 0) or startup notifications. */
public final class StartupNotifyTask extends NamedRunnable {
    public final GMWebActivity activity;
    public final int biScene;

    /**
     * Any biScene other than 0 selects the notification branch.
     */
    public StartupNotifyTask(GMWebActivity gMWebActivity, int i) {
        this.biScene = i;
        this.activity = gMWebActivity;
    }

    @Override
    public final void run() {
        switch (this.biScene) {
            case 0:
                Activity activity = this.activity;
                // All work is skipped, flag resets included, when the activity is destroyed or
                // finishing.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    boolean newIntent = this.activity.newIntentReceived;
                    // Exposure is reported only when all three app-level conditions hold: ads are
                    // allowed, ads are not suppressed, and an ad is pending.
                    if (JlApp.instance.isAdAllowed() && !JlApp.instance.adSuppressed && JlApp.instance.adPending) {
                        AdExposureReporter.INSTANCE.reportAdExposure(this.activity, null, null);
                    }
                    // The flags are cleared whether or not exposure was reported, so the next run
                    // sees no pending ad unless something sets it again.
                    JlApp app = JlApp.instance;
                    app.adPending = false;
                    app.adSuppressed = false;
                    this.activity.newIntentReceived = false;
                    break;
                }
                break;
            default:
                Activity activity2 = this.activity;
                if (activity2.isDestroyed() || activity2.isFinishing()) {
                    return;
                }
                List appStartNotify = AppConfigLoader.appConfig.getApp_start_notify();
                // A null or empty list skips this notice. Otherwise only the first entry's title
                // and content are shown.
                if (appStartNotify != null && (!appStartNotify.isEmpty())) {
                    GMWebActivity webActivity = this.activity;
                    String title = ((StartNotificationBean) appStartNotify.get(0)).getTitle();
                    String content = ((StartNotificationBean) appStartNotify.get(0)).getContent();
                    RedGroupNotifier.INSTANCE.getClass();
                    RedGroupNotifier.showNotification(webActivity, "5", title, content, (Bitmap) RedGroupNotifier.pendingNotifications.get("5"));
                }
                // This check is independent of the previous one, so both notifications can be
                // shown in one run. The red packet notice has an empty title and content.
                if (!TextUtils.isEmpty(AppConfigLoader.appConfig.getStart_notification_red_packet_bg())) {
                    GMWebActivity webActivity2 = this.activity;
                    RedGroupNotifier.INSTANCE.getClass();
                    RedGroupNotifier.showNotification(webActivity2, "6", "", "", (Bitmap) RedGroupNotifier.pendingNotifications.get("6"));
                    break;
                }
                break;
        }
    }
}
