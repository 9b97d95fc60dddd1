/*
 * Holds one WebViewCache shared process-wide, created with a null argument when the class loads.
 */
package app.core;

import com.netease.nis.captcha.WebViewCache;

public abstract class WebViewCacheHolder {
    public static final WebViewCache webCache = new WebViewCache(null);
}
