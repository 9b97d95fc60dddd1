/*
 * Platform Fragment that forwards its configuration-change, activity-created, resume and destroy
 * callbacks to an optional LifecycleDelegate, always after the superclass call. With no delegate
 * set, each callback only runs the superclass behaviour. On destroy the delegate is notified and
 * then cleared, so nothing is forwarded afterwards.
 */
package app.core;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

public final class LifecycleFragment extends Fragment {
    /**
     * Public and mutable; null turns off forwarding.
     */
    public LifecycleDelegate callback;

    public LifecycleFragment() {
    }

    @Override // android.app.Fragment, android.app.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LifecycleDelegate lifecycleDelegate = this.callback;
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onConfigurationChanged();
        }
    }

    @Override // android.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LifecycleDelegate lifecycleDelegate = this.callback;
        if (lifecycleDelegate != null) {
            getResources().getConfiguration();
            lifecycleDelegate.onActivityCreated();
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        LifecycleDelegate lifecycleDelegate = this.callback;
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        LifecycleDelegate lifecycleDelegate = this.callback;
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onDestroy();
            this.callback = null;
        }
    }

    /**
     * Ignores its argument and leaves the callback unset, like the no-argument constructor.
     */
    public LifecycleFragment(int i) {
    }
}
