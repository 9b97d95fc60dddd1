/*
 * Fetches a device identifier off the main thread from a process-wide IdProvider that is built
 * lazily, at most once. Each call holds the IdProviderHolder class lock throughout, so creating
 * the provider and the getId lookup run for one caller at a time.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * 在后台线程中通过 IdProvider 获取设备标识
 */
public final class DeviceIdCallable implements Callable {

    public final Context context;

    public DeviceIdCallable(Context context) {
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        synchronized (IdProviderHolder.class) {
            if (context == null) {
                throw new RuntimeException("Context is null");
            }
            // Throws IllegalStateException on the main thread, so this must be run from a worker
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }
            // 只创建一次 provider，即使创建结果为空
            if (IdProviderHolder.provider == null && !IdProviderHolder.initialized) {
                synchronized (IdProviderHolder.class) {
                    if (IdProviderHolder.provider == null && !IdProviderHolder.initialized) {
                        IdProviderHolder.provider = IdProviderFactory.create();
                        IdProviderHolder.initialized = true;
                    }
                }
            }
            // If the factory gave no provider, the result is null with no retry, because
            // initialized is already set.
            IdProvider provider = IdProviderHolder.provider;
            if (provider != null) {
                try {
                    // Any exception from getId is swallowed and leads to the same null result as a
                    // missing provider.
                    return provider.getId(context);
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
