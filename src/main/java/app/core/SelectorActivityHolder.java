package app.core;

import android.app.Activity;

import com.garrilix.tool2.base.module.privacyFolder2.SelectorSelectActivity;

import java.lang.ref.WeakReference;

public final class SelectorActivityHolder {
    public final SelectorSelectActivity activity;
    /** The selector holds its host only weakly, so a closed host is not kept alive. */
    public final WeakReference<Activity> activityRef;

    public SelectorActivityHolder(SelectorSelectActivity selectorSelectActivity) {
        activity = selectorSelectActivity;
        activityRef = new WeakReference<>(selectorSelectActivity);
    }

    public static SelectorActivityHolder create(SelectorSelectActivity activity) {
        return new SelectorActivityHolder(activity);
    }
}
