package app.core;

import android.app.ActivityOptions;
import android.content.Context;
import android.net.http.HttpEngine;
import android.net.http.UrlResponseInfo;

public abstract class AndroidCompatHelper {
    public static void allowBackgroundStart(ActivityOptions activityOptions) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void allowCreatorBackgroundStart(ActivityOptions activityOptions) {
        activityOptions.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void readResponseUrl(UrlResponseInfo info) {
        info.getUrl();
    }

    public static void noOp() {
    }

    public static HttpEngine.Builder newHttpEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }
}
