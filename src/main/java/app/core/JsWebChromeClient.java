package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.m.c0.d;
import com.alipay.sdk.m.c0.e;
import com.baidu.oauth.sdkbqt.auth.i;
import com.garrilix.common.webview.JLWebView;

/**
 * One client serves three host view types, chosen by mode. Each override casts container to the
 * type for its mode, so a mismatched pair throws ClassCastException.
 */
public final class JsWebChromeClient extends WebChromeClient {
    // 宿主视图类型：0 为 e，1 为 i，2 为 JLWebView
    public final int mode;
    public final ViewGroup container;

    public JsWebChromeClient(ViewGroup container, int mode) {
        super();
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        int currentMode = this.mode;
        // Only mode 1 shows its own alert dialog. Other modes keep the default WebView handling.
        if (currentMode != 1) {
            return super.onJsAlert(view, url, message, result);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(((i)this.container).getContext()).setTitle("JavaScript Message").setMessage(message).setPositiveButton("ok", new JsResultHandler(result));
            // The dialog can't be cancelled, so it closes only through the ok button, whose
            // handler holds the JsResult.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        int currentMode = this.mode;
        if (currentMode != 1) {
            if (currentMode == 0) {
                e page = (e)this.container;
                // When the flag is off, the bar is hidden with GONE (8) and stays hidden. When it
                // is on, the bar hides with INVISIBLE (4) above 90 percent.
                if (page.ช.ᇈ) {
                    if (progress > 90) {
                        page.ժ.setVisibility(4);
                    } else {
                        // Only an INVISIBLE bar is shown again, so a bar set to GONE stays gone.
                        if (page.ժ.getVisibility() == 4) {
                            page.ժ.setVisibility(0);
                        }

                        page.ժ.setProgress(progress);
                    }
                } else {
                    page.ժ.setVisibility(8);
                }
            } else {
                JLWebView webView = (JLWebView)this.container;
                WebViewCallback listener = webView.listener;
                if (listener != null) {
                    listener.onProgressChanged(view, progress);
                }

            }
        } else {
            i authView = (i)this.container;
            View bar = authView.ය;
            // The bar field may be null. The default progress handling still runs afterwards.
            if (bar != null) {
                // Mode 1 hides the bar only at exactly 100. It shows it again from GONE on the
                // next lower value.
                if (progress == 100) {
                    bar.setVisibility(8);
                } else {
                    if (bar.getVisibility() == 8) {
                        authView.ය.setVisibility(0);
                    }

                    authView.ය.setProgress(progress);
                }
            }

            super.onProgressChanged(view, progress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            if (currentMode != 2) {
                super.onReceivedTitle(webView, title);
            } else {
                // Mode 2 runs the default handling before it notifies the listener.
                super.onReceivedTitle(webView, title);
                JLWebView jlWebView = (JLWebView)this.container;
                WebViewCallback listener = jlWebView.listener;
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }

            }
        } else {
            e page = (e)this.container;
            d host = (d)page.ქ;
            synchronized (host) {
                // Skips titles that start with "http" or match the end of the current URL, so a
                // raw address never replaces the header text.
                if (!title.startsWith("http") && !page.getUrl().endsWith(title)) {
                    host.ر.getTitle().setText(title);
                }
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
            // The callback is stored before the picker launches so the activity result can reach
            // it. Returning true tells WebView the chooser is handled.
            webView.fileCallback = filePath;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");

            // If starting the picker fails, the exception is ignored and true is still returned.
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
    public final boolean onJsPrompt(WebView mWebView, String url, String mWebSiteHtml, String defaultValue, JsPromptResult result) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                return super.onJsPrompt(mWebView, url, mWebSiteHtml, defaultValue, result);
            } else {
                // Mode 1 answers later from a task posted to the view. The one-element array gives
                // it a mutable slot that starts empty.
                String[] response = new String[1];
                response[0] = "";
                ((i)this.container).post(new CallbackTask(this, mWebSiteHtml, result, response, 2));
                return true;
            }
        } else {
            d host = (d)((e)this.container).ქ;
            synchronized (host) {
                // Mode 0 runs a task on the UI thread only for prompts that start with "<head>"
                // and contain "sdk_result_code:". Every prompt is then cancelled.
                if (mWebSiteHtml.startsWith("<head>") && mWebSiteHtml.contains("sdk_result_code:")) {
                    DelegateRunnable task = new DelegateRunnable(host, 1);
                    host.ᇈ.runOnUiThread(task);
                }

                result.cancel();
            }

            return true;
        }
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
        if (this.mode != 1) {
            super.onConsoleMessage(message, lineNumber, sourceId);
        } else {
            // Mode 1 sends console output to AuthLog instead of the default logging. The message
            // arguments are not passed on.
            AuthLog.logConsoleMessage();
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
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    });
            builder.show();
        }
    }
}
