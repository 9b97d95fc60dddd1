package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrilix.common.app.JlApp;
import com.garrilix.common.webview.JLWebView;

// Mode 2: the host is a JLWebView (modes 0, 1 and 3 were the Alipay pay view's, Baidu OAuth view's and YiDun
// captcha view's own clients).
public final class MultiModeWebViewClient extends WebViewClient {
    public final ViewGroup host;
    public int mode;

    public MultiModeWebViewClient(ViewGroup host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    JLWebView hostView = (JLWebView) this.host;
                    if (hostView.context != null) {
                        if (url.startsWith("sms:")) {
                            try {
                                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
                                hostView.context.startActivity(intent);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else if (url.startsWith("weixin:")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                hostView.context.startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        } else if (url.startsWith("dyhelper://")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                hostView.context.startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        } else if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
                            if (url.startsWith("pinduoduo://com.xunmeng.pinduoduo/") && StatusBarHelper.isPackageInstalled(JlApp.appContext, "com.xunmeng.pinduoduo")) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    hostView.context.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            } else if (url.contains(".taobao.com")) {
                                if (StatusBarHelper.isPackageInstalled(hostView.context, "com.taobao.taobao")) {
                                    StatusBarHelper.openPackage(hostView.context, url);
                                }
                                return false;
                            } else if (url.contains("market:")) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    hostView.context.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            } else if (TextUtils.isEmpty(url) || (!url.startsWith("tbopen://") && !url.startsWith("tmall://") && !url.startsWith("taobao://"))) {
                                if ((url.startsWith("http://") || url.startsWith("https://")) && (url.contains(".apk") || url.contains(".APK"))) {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(url));
                                        hostView.context.startActivity(intent);
                                    } catch (Exception ignored) {
                                    }
                                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                                    webView.loadUrl(url, WebLoadOptions.defaultOptions());
                                }
                            } else {
                                Context context = hostView.context;
                                if (StatusBarHelper.isPackageInstalled(context, "com.taobao.taobao")) {
                                    StatusBarHelper.openPackage(context, url);
                                    ((Activity) context).finish();
                                } else {
                                    ToastUtil.showToast(0, "请先安装淘宝");
                                }
                            }
                        } else {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW",
                                        Uri.parse(url));
                                hostView.context.startActivity(intent);
                            } catch (Exception ignored) {
                                new AlertDialog.Builder(hostView.context).setMessage("未检测到zfb;客户端，请安装后重试。").setPositiveButton("立即安装", new DialogClickListener3(this, 1)).setNegativeButton("取消", null).show();
                            }
                        }
                        return true;
                    }
                }
                return false;
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (mode) {
            case 2:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebViewCallback callback = ((JLWebView) host).webViewCallback;
                if (callback != null) {
                    callback.onReceivedError(webResourceError);
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 2:
                JLWebView hostView = (JLWebView) this.host;
                if (!(hostView.webViewCallback == null || webView == null)) {
                    hostView.webViewCallback.onPageFinished(webView, webView.getTitle());
                }
                hostView.currentUrl = url;
                return;
            default:
                super.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (mode) {
            case 2:
                JLWebView hostView = (JLWebView) this.host;
                if (!(hostView.webViewCallback == null || webView == null)) {
                    hostView.webViewCallback.onPageStarted(webView, url);
                }
                hostView.currentUrl = url;
                return;
            default:
                super.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (mode) {
            case 2:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewCallback callback = ((JLWebView) host).webViewCallback;
                if (callback != null) {
                    callback.onReceivedHttpError(webResourceResponse);
                    return;
                }
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }

    }
}
