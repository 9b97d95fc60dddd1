// Stand-in for NetEase YiDun captcha (com.netease.nis.captcha), not served by any registry: the cache of
// the captcha's web view, kept once (app.core.WebViewCacheHolder, made with no context); it holds no view.
package com.netease.nis.captcha;

import android.content.Context;

public final class WebViewCache {
    public final Context context;

    public WebViewCache(Context context) {
        this.context = context;
    }
}
