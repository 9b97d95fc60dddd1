/*
 * Routes WebView chrome events to the hosting JLWebView. Progress goes to its webViewCallback in
 * every mode. In mode 2, titles are also forwarded, file choosing stores the WebView's callback on
 * the host and opens an image picker with request code 1000, and geolocation requests become an
 * Allow/Deny dialog. In any other mode those three fall back to WebChromeClient defaults.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garrilix.common.webview.JLWebView;

/**
 * JLWebView's chrome client (mode 2; modes 0 and 1 were the Alipay pay view's and Baidu OAuth view's
 * own). The overrides cast container to JLWebView.
 */
public final class JsWebChromeClient extends WebChromeClient {
    public final int mode;
    public final ViewGroup container;

    public JsWebChromeClient(ViewGroup container, int mode) {
        super();
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The cast runs in every mode, so the container must be a JLWebView even when mode is not
        // 2, or this throws ClassCastException.
        JLWebView webView = (JLWebView)this.container;
        WebViewCallback listener = webView.webViewCallback;
        if (listener != null) {
            listener.onProgressChanged(view, progress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        int currentMode = this.mode;
        if (currentMode != 2) {
            super.onReceivedTitle(webView, title);
        } else {
            // The default handling runs first in mode 2 too, so forwarding the title is only an
            // extra notification.
            super.onReceivedTitle(webView, title);
            JLWebView jlWebView = (JLWebView)this.container;
            WebViewCallback listener = jlWebView.webViewCallback;
            if (listener != null) {
                listener.onReceivedTitle(title);
            }

        }
    }

    @Override
    public final boolean onShowFileChooser(WebView mWebView, ValueCallback filePath, WebChromeClient.FileChooserParams fileChooserParams) {
        int currentMode = this.mode;
        if (currentMode != 2) {
            return super.onShowFileChooser(mWebView, filePath, fileChooserParams);
        } else {
            JLWebView webView = (JLWebView)this.container;
            // The callback is kept on the host view so it outlives this method, and a second
            // chooser request replaces the first one stored.
            webView.fileCallback = filePath;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");

            // If there is no activity or the launch throws, nothing is reported, yet true is still
            // returned, so the WebView treats the chooser as shown and waits on fileCallback.
            try {
                if (webView.activity != null) {
                    webView.activity.startActivityForResult(intent, 1000);
                }
            } catch (Exception ex) {
            }

            return true;
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (this.mode != 2) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback permissionCallback = callback;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.container.getContext())
                    .setMessage(requestOrigin + " wants to use your device location.")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The final false asks the WebView not to retain the grant beyond the
                            // current page, so the origin can be asked again later.
                            permissionCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without choosing counts as Deny, so the
                            // callback is invoked on every path out of the dialog.
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    });
            builder.show();
        }
    }
}
