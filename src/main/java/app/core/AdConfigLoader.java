/*
 * Handles the result of an ad-id config request, keeping the latest config in a static field and a
 * key-value cache. A success stores the config, saves it as JSON under "ad_cache_data", passes it
 * to AdCacheUpdater and reports progress to the callback. A failure reloads the cached JSON and
 * then reports the failure. release marks the loader cancelled, clears the request's callback
 * registry and drops both references, after which both result methods return at once; every path
 * locks the instance, so release cannot interleave with a result.
 */
package app.core;

import android.text.TextUtils;

import com.garrilix.common.bean.AdIdConfigBean;
import com.garrilix.common.network.CallbackRegistry;
import com.garrilix.common.utils.GsonUtil;

public final class AdConfigLoader implements AdRequestListener {
    /**
     * Shared by all loaders; replaced by each non-null success, or by a cache read on failure.
     */
    public static AdIdConfigBean cachedConfig;
    public AdRequestManager request;
    /**
     * Set only by release and never reset, so a released loader ignores all later results.
     */
    public volatile boolean cancelled;
    public StatusCallback callback;

    @Override // app.core.AdRequestListener
    public final synchronized void onFailed(boolean userData, int code, String msg) {
        if (this.cancelled) {
            return;
        }
        if (this.callback != null) {
            // The cache is read only when a callback is attached; with no callback the failure is
            // dropped entirely.
            String cache = KvStore.getString("ad_cache_data", "");
            if (!TextUtils.isEmpty(cache)) {
                try {
                    // Unreadable cached JSON leaves cachedConfig as it was, and the failure is
                    // still reported below.
                    cachedConfig = (AdIdConfigBean) GsonUtil.jsonToBean(cache, AdIdConfigBean.class);
                } catch (Exception e) {
                }
            }
            this.callback.onFail(code, msg);
        }
    }

    @Override // app.core.AdRequestListener
    public final void onSuccess(Object rawData, int code, String parsedData) {
        AdIdConfigBean data = (AdIdConfigBean) rawData;
        synchronized (this) {
            if (this.cancelled) {
                return;
            }
            // A null payload is ignored: there is no cache write, no updater call and no progress
            // callback.
            if (data != null) {
                cachedConfig = data;
                KvStore.putString("ad_cache_data", GsonUtil.serializedToJson(data));
                AdCacheUpdater.update(data);
                StatusCallback statusCallback = this.callback;
                if (statusCallback != null) {
                    statusCallback.onProgress(code, parsedData);
                }
            }
        }
    }

    public final synchronized void release() {
        // A second release call returns here, so the registry is cleared at most once.
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        AdRequestManager adRequestManager = this.request;
        if (adRequestManager != null) {
            int kind = adRequestManager.mode;
            CallbackRegistry call = adRequestManager.client;
            // Both branches clear the registry, so the request's mode does not change what release
            // does.
            switch (kind) {
                case 0:
                    call.clear();
                    break;
                default:
                    call.clear();
                    break;
            }
            this.request = null;
        }
        this.callback = null;
    }
}
