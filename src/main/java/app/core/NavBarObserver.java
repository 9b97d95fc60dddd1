/*
 * Listens for a settings change on the main thread and, on each change, reads a navigation-bar
 * setting and passes every registered listener a flag that is true unless the stored value is 1.
 * The mode fixed at construction picks which setting is read. The application and listeners fields
 * must be set by the caller before changes arrive, or nothing is dispatched.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.gyf.immersionbar.u101b;

import java.util.ArrayList;

public final class NavBarObserver extends ContentObserver {
    public static final int MODE_NAV = 0;
    static final int MODE_STATUS_BAR = 1;
    public Application application;
    public ArrayList listeners;
    public int mode;
    public Boolean enabled = false;

    public NavBarObserver() {
        this(MODE_NAV);
    }

    /**
     * The argument is ignored; this overload only selects the status-bar mode.
     */
    public NavBarObserver(Object unused) {
        this(MODE_STATUS_BAR);
    }

    public NavBarObserver(int m) {
        // Binding the Handler to the main looper makes onChange run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        mode = m;
        if (mode != MODE_STATUS_BAR) enabled = false;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (mode) {
            case MODE_NAV:
                super.onChange(selfChange);
                // Nothing is read or dispatched until application and a non-empty listener list
                // are set.
                if (application != null && application.getContentResolver() != null && listeners != null
                        && !listeners.isEmpty()) {
                    // A missing setting defaults to 0, so listeners then receive true.
                    int result = Settings.System.getInt(application.getContentResolver(),
                            "navigationbar_is_min", 0);
                    for (NavBarMinListener observer : (ArrayList<NavBarMinListener>) listeners) {
                        // Example: a stored 1 gives false; 0 or any other value gives true.
                        boolean z = result != 1;
                        ((u101b) observer).ය(z);
                    }
                }
                break;
            default:
                super.onChange(selfChange);
                if (application != null && application.getContentResolver() != null && listeners != null
                        && !listeners.isEmpty()) {
                    // A non-empty property selects the Global force_fsg_nav_bar setting; otherwise
                    // isEmui() selects navigationbar_is_min, read from System or Global depending
                    // on isEmui3(); if neither applies, result stays 0.
                    String str = ErrorReporter.getSystemProperty("ro.miui.ui.version.name");
                    int result = 0;
                    if (!TextUtils.isEmpty(str)) {
                        result = Settings.Global.getInt(application.getContentResolver(),
                                "force_fsg_nav_bar", 0);
                    } else if (ErrorReporter.isEmui()) {
                        result = ErrorReporter.isEmui3() ? Settings.System.getInt(application.getContentResolver(),
                                "navigationbar_is_min", 0)
                                : Settings.Global.getInt(application.getContentResolver(),
                                "navigationbar_is_min", 0);
                    }

                    for (NavBarChangeListener observer : (ArrayList<NavBarChangeListener>) listeners) {
                        boolean z = result != 1;
                        ((u101b) observer).ය(z);
                    }
                }
        }
    }
}
