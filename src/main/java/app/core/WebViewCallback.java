package app.core;

import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** What a page in a JLWebView does while it loads. */
public interface WebViewCallback {
    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(String title);

    void onReceivedError(WebResourceError error);

    void onReceivedHttpError(WebResourceResponse errorResponse);
}
