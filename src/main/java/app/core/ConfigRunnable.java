package app.core;

import com.garrilix.mvvm.secure.LicenseGate;
import com.garrilix.mvvm.secure.UnavailableNotifier;

/**
 * Type 0 clears the loader's pending field and fetches its config, deferring through
 * {@link LicenseGate} once the gate has started; any other type fetches directly.
 */
public final class ConfigRunnable implements Runnable {
    public final int type;
    public final AppConfigLoader target;
    public ConfigRunnable(AppConfigLoader target, int type) { this.type = type; this.target = target; }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AppConfigLoader loader = target;
                // Cleared before the guards below, so the pending field is dropped even when the
                // loader has no helper or is already released.
                loader.pendingObserver = null;
                if (loader.requestHelper == null || loader.released) return;
                if (!LicenseGate.getStarted()) {
                    loader.fetchConfig();
                } else {
                    // The deferred task is type 1, which fetches directly, so it cannot defer
                    // through the gate a second time.
                    UnavailableNotifier notifier = new UnavailableNotifier(new IndexedValue2(loader, 0));
                    loader.userManager = LicenseGate.runJavaWhenReady(
                            new ConfigRunnable(loader, 1),
                            notifier::invoke);
                }
                break;
            default:
                target.fetchConfig();
                break;
        }
    }
}
