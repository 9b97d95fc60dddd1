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

    public MultiModeWebViewClient(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.host = viewGroup;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 2:
                if (!TextUtils.isEmpty(str)) {
                    JLWebView b = (JLWebView) this.host;
                    if (b.context != null) {
                        if (str.startsWith("sms:")) {
                            try {
                                Intent intent2 = new Intent("android.intent.action.SENDTO", Uri.parse(str));
                                b.context.startActivity(intent2);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else if (str.startsWith("weixin:")) {
                            try {
                                Intent intent3 = new Intent();
                                intent3.setAction("android.intent.action.VIEW");
                                intent3.setData(Uri.parse(str));
                                b.context.startActivity(intent3);
                            } catch (Exception unused6) {
                            }
                        } else if (str.startsWith("dyhelper://")) {
                            try {
                                Intent intent4 = new Intent();
                                intent4.setAction("android.intent.action.VIEW");
                                intent4.setData(Uri.parse(str));
                                b.context.startActivity(intent4);
                            } catch (Exception unused) {
                            }
                        } else if (!str.startsWith("alipays:") && !str.startsWith("alipay")) {
                            if (str.startsWith("pinduoduo://com.xunmeng.pinduoduo/") && StatusBarHelper.isPackageInstalled(JlApp.appContext, "com.xunmeng.pinduoduo")) {
                                try {
                                    Intent intent5 = new Intent();
                                    intent5.setAction("android.intent.action.VIEW");
                                    intent5.setData(Uri.parse(str));
                                    b.context.startActivity(intent5);
                                } catch (Exception unused2) {
                                }
                            } else if (str.contains(".taobao.com")) {
                                if (StatusBarHelper.isPackageInstalled(b.context, "com.taobao.taobao")) {
                                    StatusBarHelper.openPackage(b.context, str);
                                }
                                return false;
                            } else if (str.contains("market:")) {
                                try {
                                    Intent intent6 = new Intent("android.intent.action.VIEW");
                                    intent6.setData(Uri.parse(str));
                                    b.context.startActivity(intent6);
                                } catch (Exception unused3) {
                                }
                            } else if (TextUtils.isEmpty(str) || (!str.startsWith("tbopen://") && !str.startsWith("tmall://") && !str.startsWith("taobao://"))) {
                                if ((str.startsWith("http://") || str.startsWith("https://")) && (str.contains(".apk") || str.contains(".APK"))) {
                                    try {
                                        Intent intent7 = new Intent();
                                        intent7.setAction("android.intent.action.VIEW");
                                        intent7.setData(Uri.parse(str));
                                        b.context.startActivity(intent7);
                                    } catch (Exception unused4) {
                                    }
                                } else if (str.startsWith("http://") || str.startsWith("https://")) {
                                    webView.loadUrl(str, WebLoadOptions.defaultOptions());
                                }
                            } else {
                                Context context = b.context;
                                if (StatusBarHelper.isPackageInstalled(context, "com.taobao.taobao")) {
                                    StatusBarHelper.openPackage(context, str);
                                    ((Activity) context).finish();
                                } else {
                                    ToastUtil.showToast(0, "请先安装淘宝");
                                }
                            }
                        } else {
                            try {
                                Intent intent8 = new Intent("android.intent.action.VIEW",
                                        Uri.parse(str));
                                b.context.startActivity(intent8);
                            } catch (Exception unused5) {
                                new AlertDialog.Builder(b.context).setMessage("未检测到zfb;客户端，请安装后重试。").setPositiveButton("立即安装", new DialogClickListener3(this, 1)).setNegativeButton("取消", null).show();
                            }
                        }
                        return true;
                    }
                }
                return false;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (mode) {
            case 2:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebViewCallback bgVar = ((JLWebView) host).webViewCallback;
                if (bgVar != null) {
                    bgVar.onReceivedError(webResourceError);
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.mode) {
            case 2:
                JLWebView cVar = (JLWebView) this.host;
                if (!(cVar.webViewCallback == null || webView == null)) {
                    cVar.webViewCallback.onPageFinished(webView, webView.getTitle());
                }
                cVar.currentUrl = str;
                return;
            default:
                super.onPageFinished(webView, str);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (mode) {
            case 2:
                JLWebView cVar = (JLWebView) this.host;
                if (!(cVar.webViewCallback == null || webView == null)) {
                    cVar.webViewCallback.onPageStarted(webView, str);
                }
                cVar.currentUrl = str;
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (mode) {
            case 2:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewCallback bgVar = ((JLWebView) host).webViewCallback;
                if (bgVar != null) {
                    bgVar.onReceivedHttpError(webResourceResponse);
                    return;
                }
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }

    }
}
