/*
 * Status callback that sends both of its outcomes to AppConfigLoader.applyConfig, using the stored
 * loader and request code. On failure it passes the fallback string given at construction and
 * ignores the failure's own code and message. On progress it passes the reported string.
 */
package app.core;

public final class ForwardingCallback implements StatusCallback {
    public final AppConfigLoader uploader;
    public final int requestCode;
    public final String fallback;

    public ForwardingCallback(AppConfigLoader appConfigLoader, int i, String str) {
        this.uploader = appConfigLoader;
        this.requestCode = i;
        this.fallback = str;
    }

    @Override
    public final void onFail(int i, String str) {
        String str2 = this.fallback;
        AppConfigLoader.applyConfig(this.uploader, this.requestCode, str2);
    }

    @Override
    public final void onProgress(int i, String str) {
        AppConfigLoader.applyConfig(this.uploader, this.requestCode, str);
    }
}
