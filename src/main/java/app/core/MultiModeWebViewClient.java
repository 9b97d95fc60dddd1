package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.m.c0.d;
import com.alipay.sdk.m.c0.e;
import com.baidu.oauth.sdkbqt.auth.i;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.webview.JLWebView;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaWebView;
import com.netease.nis.captcha.j;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// The mode selects the host view: 0 Alipay pay view, 1 Baidu OAuth view, 2 JLWebView, otherwise the captcha view.
public final class MultiModeWebViewClient extends WebViewClient {
    public final ViewGroup host;
    public int mode;

    public MultiModeWebViewClient(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.host = viewGroup;
    }

    public MultiModeWebViewClient(CaptchaWebView captchaWebView) {
        this(captchaWebView, 3);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (this.mode) {
            case 0: {
                e eVar = (e) this.host;
                d dVar = (d) eVar.ӽ;
                synchronized (dVar) {
                    dVar.ӽ = true;
                    CommonUtils.recordInfo(dVar.ქ, "net", "webError", "onReceivedError:" + i + "|" + str2);
                    eVar.getRefreshButton().setVisibility(0);
                }
                super.onReceivedError(webView, i, str, str2);
                break;
            }
            case 1: {
                super.onReceivedError(webView, i, str, str2);
                i iVar = (i) this.host;
                iVar.stopLoading();
                iVar.post(new ViewSwitchRunnable(iVar, 1));
                break;
            }
            case 3:
                Logger.e(String.format("WebView onReceivedError error, code is: %s,description is: %s", Integer.valueOf(i), str));
                j.c().a(str2, "onReceivedError：" + str, i);
                j.c().d();
                super.onReceivedError(webView, i, str, str2);
                break;
            default:
                super.onReceivedError(webView, i, str, str2);
                break;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        WebResourceResponse webResourceResponse = null;
        switch (this.mode) {
            case 0:
                break;
            case 3:
                Logger.d(String.format("WebView request, url is: %s",
                        str));
            default:
                return super.shouldInterceptRequest(webView, str);
        }
        DownloadState bmVar = DefaultConfigHolder.DEFAULT_CONFIG;
        if (bmVar.isEnabled()) {
            String str2 = "";
            if (bmVar.isEnabled()) {
                // Local files are looked up by the url without its query string.
                String lookupKey = str;
                if (!TextUtils.isEmpty(str)) {
                    int indexOf = str.indexOf(63);
                    if (indexOf != -1) {
                        lookupKey = str.substring(0, indexOf);
                    }
                }
                String str3 = (String) bmVar.localPaths.get(lookupKey);
                if (!TextUtils.isEmpty(str3)) {
                    str2 = bmVar.basePath + "/" + str3;
                } else {
                    DeviceUtils.formatLogTag("LocalWebPayManager", "getLocalFilePath get null, url：" + str);
                }
            }
            DeviceUtils.formatLogTag("LocalWebPayManager", "getLocalFilePath result:" + str2);
            if (!TextUtils.isEmpty(str2)) {
                File file = new File(str2);
                if (file.exists()) {
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        String substring = str2.substring(str2.lastIndexOf(".") + 1);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Access-Control-Allow-Origin", "*");
                        WebResourceResponse webResourceResponse2 = new WebResourceResponse(singleton.getMimeTypeFromExtension(substring), "UTF-8", fileInputStream);
                        webResourceResponse2.setResponseHeaders(hashMap);
                        webResourceResponse = webResourceResponse2;
                    } catch (Throwable th) {
                        DeviceUtils.logStackTrace(th);
                    }
                }
            }
            if (webResourceResponse != null) {
                DeviceUtils.formatLogTag("mspl", "shouldInterceptRequest return not null, url=" + str);
            }
        }
        return webResourceResponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 0: {
                d dVar = (d) ((e) this.host).ӽ;
                synchronized (dVar) {
                    if (!TextUtils.isEmpty(str)) {
                        Activity activity = dVar.ᇈ;
                        if (activity == null || StatusBarHelper.tryHandleUrl(activity, str, dVar.ქ)) {
                            return true;
                        }
                        if (str.startsWith("alipayjsbridge://")) {
                            dVar.ข(str.substring("alipayjsbridge://".length()));
                        } else if (TextUtils.equals(str, "sdklite://h5quit")) {
                            dVar.ߦ(false);
                        } else if (str.startsWith("http://") || str.startsWith("https://")) {
                            dVar.ر.ᇈ(str);
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(str));
                                activity.startActivity(intent);
                            } catch (Throwable th) {
                                AdLoadCallback anVar = dVar.ქ;
                                if (anVar != null) {
                                    String simpleName = th.getClass().getSimpleName();
                                    ReportSender reportSender = anVar.reportSender;
                                    reportSender.send("biz", simpleName, ReportSender.describeError(th));
                                }
                            }
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, str);
            }
            case 1: {
                AuthLog.info(MiscUtils.concatStrings("override the loading url that is ", str));
                if (!TextUtils.isEmpty(str) && str.contains(AuthConfig.getInstance().redirectUri)) {
                    // The OAuth result comes as key=value pairs after the '#' (and an optional '?').
                    String fragment = str.substring(str.indexOf("#") + 1, str.length());
                    HashMap<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(fragment)) {
                        if (fragment.contains("?")) {
                            try {
                                fragment = fragment.substring(fragment.indexOf("?") + 1, fragment.length());
                            } catch (Exception e) {
                                AuthLog.error(e);
                            }
                        }
                        String[] pairs = fragment.split("&");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=");
                            if (keyValue.length == 2) {
                                params.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }
                    AuthResult result = new AuthResult();
                    i iVar = (i) this.host;
                    if (params.containsKey("error")) {
                        result.code = -204;
                        result.message = params.get("error_description");
                        iVar.؋.onFailure(result);
                    } else {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("code", params.get("code"));
                            data.put("state", params.get("state"));
                            data.put("showLogin", iVar.ქ ? "1" : "0");
                            data.put("finishLogin", "1");
                            result.data = data;
                            result.code = 0;
                            iVar.؋.onSuccess(result);
                        } catch (JSONException e) {
                            AuthLog.error(e);
                            result.code = -201;
                            iVar.؋.onFailure(result);
                        }
                    }
                    iVar.ر();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, str);
            }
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
                            Intent intent3 = new Intent();
                            intent3.setAction("android.intent.action.VIEW");
                            intent3.setData(Uri.parse(str));
                            b.context.startActivity(intent3);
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
                                    webView.loadUrl(str, WebLoadOptions.getAdditionalHeaders());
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
                try {
                    if (str.startsWith("sms:")) {
                        String[] strArr = null;
                        if (str.contains("&")) {
                            strArr = str.split("&");
                        } else if (str.contains("?")) {
                            strArr = str.split("\\?");
                        }
                        if (strArr != null && strArr.length > 1) {
                            Intent intent9 = new Intent("android.intent.action.SENDTO");
                            intent9.setData(Uri.parse("smsto:" + strArr[0].substring(4)));
                            intent9.putExtra("sms_body", strArr[1].substring(5));
                            CaptchaWebView eVar2 = (CaptchaWebView) this.host;
                            eVar2.getContext().startActivity(intent9);
                            return true;
                        }
                    }
                    if (str.contains("code=") && str.contains("phone=")) {
                        Intent intent10 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                        CaptchaWebView eVar3 = (CaptchaWebView) this.host;
                        eVar3.getContext().startActivity(intent10);
                        return true;
                    }
                } catch (Exception e2) {
                    Logger.e(e2.getMessage());
                }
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
                    bgVar.onError(webResourceError);
                    return;
                }
                return;
            case 3:
                onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (mode) {
            case 3:
                return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
            default:
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (mode) {
            case 3:
                return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                e eVar = (e) this.host;
                d dVar = (d) eVar.ӽ;
                synchronized (dVar) {
                    CommonUtils.recordPair(dVar.ქ, "biz", "h5ldd", SystemClock.elapsedRealtime() + "|" + StatusBarHelper.encodeUrl(str));
                    dVar.ය();
                    eVar.getRefreshButton().setVisibility(0);
                }
                return;
            case 1:
                super.onPageFinished(webView, str);
                i iVar = (i) this.host;
                if (CipherUtil.isEnabled(iVar.getContext()) && iVar.ժ != null && iVar.ժ.getVisibility() != 4) {
                    iVar.ժ.setVisibility(4);
                }
                if (iVar.ရ != null) {
                    iVar.loadUrl("javascript:prompt(JSON.stringify({action:{name:'action_set_title',params:[document.title, 'prompt_on_cancel', 'prompt_on_cancel']}}));");
                }
                iVar.ࠕ.removeCallbacks(iVar.ϡ);
                return;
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
            case 0:
                d dVar = (d) ((e) this.host).ӽ;
                synchronized (dVar) {
                    CommonUtils.recordPair(dVar.ქ, "biz", "h5ld", SystemClock.elapsedRealtime() + "|" + StatusBarHelper.encodeUrl(str));
                    if (!TextUtils.isEmpty(str) && !str.endsWith(".apk")) {
                        dVar.ය();
                    }
                }
                super.onPageFinished(webView, str);
                return;
            case 1:
                super.onPageStarted(webView, str, bitmap);
                i iVar = (i) this.host;
                if (!CipherUtil.isEnabled(iVar.getContext()) && !str.startsWith("javascript:")) {
                    iVar.post(new ViewSwitchRunnable(iVar, 2));
                }
                iVar.ϡ.payload = str;
                iVar.ࠕ.postDelayed(iVar.ϡ, iVar.ر);
                return;
            case 2:
                JLWebView cVar = (JLWebView) this.host;
                if (!(cVar.webViewCallback == null || webView == null)) {
                    cVar.webViewCallback.onPageStarted(webView, str);
                }
                cVar.currentUrl = str;
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                Logger.d("onPageStart 时间戳" + System.currentTimeMillis());
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (mode) {
            case 2:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewCallback bgVar = ((JLWebView) host).webViewCallback;
                if (bgVar != null) {
                    bgVar.onHttpError(webResourceResponse);
                    return;
                }
                return;
            case 3:
                Logger.e(String.format("WebView onReceivedHttpError, status code is: %s,error reason is: %s", Integer.valueOf(webResourceResponse.getStatusCode()), webResourceResponse.getReasonPhrase()));
                String uri = webResourceRequest.getUrl().toString();
                j.c().a(uri, "onReceivedHttpError：" + webResourceResponse.getReasonPhrase(), webResourceResponse.getStatusCode());
                j.c().d();
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (mode) {
            case 0:
                d dVar = (d) ((e) this.host).ӽ;
                synchronized (dVar) {
                    Activity activity = dVar.ᇈ;
                    if (activity != null) {
                        CommonUtils.recordInfo(dVar.ქ, "net", "SSLError", "2-" + sslError);
                        activity.runOnUiThread(new BackgroundTask(5, dVar, activity, sslErrorHandler));
                    }
                }
                return;
            case 1:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                i iVar = (i) this.host;
                iVar.stopLoading();
                iVar.post(new ViewSwitchRunnable(iVar, 1));
                return;
            case 3:
                Logger.e(String.format("WebView onReceivedSslError, code is: %s,url is: %s", sslError.getPrimaryError(), sslError.getUrl()));
                if (!(Captcha.getInstance().c() == null || Captcha.getInstance().c().isShowing() || Captcha.getInstance().d() == null)) {
                    Captcha.getInstance().d().dismiss();
                }
                String url = sslError.getUrl();
                int primaryError = sslError.getPrimaryError();
                j.c().a(url, "onReceivedSslError：" + sslError.getPrimaryError(), primaryError);
                j.c().d();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                break;
        }
    }
}
