/*
 * Holds one shared DownloadState default that is set once at class load: every field is null or
 * false, except code, which is "0".
 */
package app.core;

public abstract class DefaultConfigHolder {

    public static final DownloadState DEFAULT_CONFIG = new DownloadState();

    static {
        DEFAULT_CONFIG.id = null;
        DEFAULT_CONFIG.name = null;
        DEFAULT_CONFIG.url = null;
        DEFAULT_CONFIG.path = null;
        DEFAULT_CONFIG.code = "0";
        DEFAULT_CONFIG.message = null;
        DEFAULT_CONFIG.extra = null;
        DEFAULT_CONFIG.enabled = false;
    }
}
