/*
 * Callback for the game web activity's config load. Failure stores is_config_success as false.
 * Progress stores it as true, marks the in-memory config as successful, enables music and loads
 * the configured game URL into the activity's web view. onReload hands control back to the
 * activity's onDone.
 */
package app.core;

import android.webkit.WebView;

import com.daltalin.gm.activity.GMWebActivity;
import com.daltalin.gm.databinding.ActivityWebGmBinding;

public final class GameWebLoadCallback implements Marker15, StatusCallback {
    public final GMWebActivity activity;

    public GameWebLoadCallback(GMWebActivity gMWebActivity) {
        activity = gMWebActivity;
    }

    /**
     * The page asks for the game again (WebGL context lost): the same path as the default page's
     * retry button.
     */
    public void onReload() {
        activity.onDone();
    }

    @Override
    public void onFail(int i, String str) {
        KvStore.putBoolean("is_config_success", false);
    }

    @Override
    public void onProgress(int i, String str) {
        KvStore.putBoolean("is_config_success", true);
        AppConfigLoader.appConfig.setConfigSuccess(true);
        AppConfigLoader.appConfig.setNeedPlayMusic(true);
        // Loading happens on every progress callback, so each call loads the game URL again.
        WebView webView = ((ActivityWebGmBinding) activity.getMDatabind()).jlWebView;
        String game_web_url = AppConfigLoader.appConfig.getGame_web_url();
                webView.loadUrl(game_web_url, WebLoadOptions.defaultOptions());
    }
}
