/*
 * Bridges JavaScript in a WebView to native Android features: each @JavascriptInterface method
 * answers the page right away with a string or boolean, or posts work to the main thread. The host
 * activity, WebView and listener are set through the constructor and setters and shared by every
 * call. Location permission is asynchronous: requestLocationPermission returns "requesting", and
 * the outcome reaches the page later through onLocationPermissionResult, which calls
 * window.onLocationPermissionResult. The host must call onResume when it resumes so a trip to the
 * settings page gets reported. The remaining methods read config, package info, cache size or SIM
 * state, or forward route events to the listener as a ScreenCallback.
 */
package com.garrilix.common.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garrilix.common.app.AppKT;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.security.ConfigKeeper;
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog;

import app.core.AppConfig;
import app.core.AppConfigLoader;
import app.core.AppSessionManager;
import app.core.CommonUtils;
import app.core.CompletionListener;
import app.core.KvStore;
import app.core.MainThreadPoster;
import app.core.NamedRunnable;
import app.core.ScreenCallback;
import app.core.SimStateChecker;
import app.core.UserManager;

import org.json.JSONObject;

public class JsInteraction {
    public Activity activity;

    /**
     * Cast to ScreenCallback by destroyAccount, back, goBack and callNativeWithArgs, so whatever
     * is set here must implement ScreenCallback.
     */
    private CompletionListener mJsHbyListener;

    private WebView mWebView;
    /**
     * Written inside the posted runnable on the main thread and read in onResume, hence volatile;
     * true means the next onResume reports the current permission state once.
     */
    private volatile boolean mPendingSettingsReturn = false;
    
    /**
     * Public so the host's permission result callback can tell this request apart from others.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 1001;
    private static final String[] LOCATION_PERMISSIONS = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public JsInteraction(Activity mActivity) {
        activity = mActivity;
    }

    public final void setWebView(WebView webView) {
        mWebView = webView;
    }

    public final void setJsHbyListener(CompletionListener completionListener) {
        mJsHbyListener = completionListener;
    }

    /**
     * Checked before each use of activity, because bridge calls arrive off the main thread and may
     * come after the activity is finishing or gone.
     */
    private boolean isDestroy() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
    
    /**
     * Either fine or coarse location counts as granted.
     */
    private boolean hasLocationPermission() {
        boolean fineLocation = ContextCompat.checkSelfPermission(activity, 
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocation = ContextCompat.checkSelfPermission(activity,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return fineLocation || coarseLocation;
    }
    
    @JavascriptInterface
    public String requestLocationPermission() {
        // Possible answers are "error", "granted" and "requesting"; only "requesting" leads to a
        // later callback to the page.
        if (isDestroy()) return "error";
        
        if (hasLocationPermission()) {
            return "granted";
        }
        
        // Permission requests and startActivity run on the main thread, not on the bridge thread
        // that calls this method.
        MainThreadPoster.post(new NamedRunnable() { @Override public void run() {
            // Checked again because the activity may have finished between posting and running.
            if (isDestroy()) return;

            boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            // The flag separates a first request, where the rationale check is also false, from a
            // permanent denial. First call: flag false, so the system dialog shows. After the user
            // picks "don't ask again": flag true and no rationale, so settings opens.
            boolean hasPreviouslyRequested = KvStore.getBoolean("has_requested_location", false);

            // Asked before and no rationale allowed: the system dialog won't show, so open the app settings page.
            if (hasPreviouslyRequested && !shouldProvideRationale) {
                mPendingSettingsReturn = true;
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Cleared so a later onResume does not report for a settings page that never
                    // opened.
                    mPendingSettingsReturn = false;
                }
            } else {
                // Set before the system dialog so that the next call can take the settings branch.
                KvStore.putBoolean("has_requested_location", true);
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION_PERMISSION);
            }
        }});
        
        return "requesting";
    }
    
    @JavascriptInterface
    public String checkLocationPermission() {
        // Answers "true" or "false" as text, and "false" when the activity is gone.
        if (isDestroy()) return "false";
        return String.valueOf(hasLocationPermission());
    }
    
    public final void onResume() {
        // The settings page returns no result, so the permission is read again on return; the flag
        // is cleared first, so this happens only once per trip.
        if (mPendingSettingsReturn) {
            mPendingSettingsReturn = false;
            if (!isDestroy()) {
                onLocationPermissionResult(hasLocationPermission());
            }
        }
    }
    
    public final void onLocationPermissionResult(boolean granted) {
        if (isDestroy() || mWebView == null) return;
        
        WebView webView = mWebView;
        // The state is checked again inside the UI runnable because the activity or WebView may go
        // away before it runs.
        if (!isDestroy() && webView != null) activity.runOnUiThread(() -> {
            if (!isDestroy() && mWebView != null) {
                // The typeof guard keeps pages without the handler from throwing; granted is
                // inserted as a bare true or false literal.
                String javascript = "if(typeof window.onLocationPermissionResult==='function'){window.onLocationPermissionResult(" + String.valueOf(granted) + ");}";
                mWebView.evaluateJavascript(javascript, null);
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        if (isDestroy()) return;

        MainThreadPoster.post(new NamedRunnable() { @Override public void run() {
            if (isDestroy()) return;
            try {
                // Errors while starting, such as no app that can handle the URL, are caught so the
                // bridge call never throws.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        }});
    }

    @JavascriptInterface
    public void openCustomPage(String json) {
        try {
            // Expects an object with "url" and "title"; optString yields "" for a missing key, and
            // malformed JSON is ignored.
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            String title = jsonObject.optString("title");
            WebViewActivity.start(activity, url, title, false);
        } catch (Exception e2) {
        }
    }

    @JavascriptInterface
    public void closeApp() {
        // Resets state so the guide shows again, clears the user session and marks the config as
        // not new, then finishes all activities.
        MainThreadPoster.post(new NamedRunnable() { @Override public void run() {
            if (isDestroy()) return;

            AppKT.appState.showGuide.setValue(true);
            UserManager.getInstance().clearSession();
            KvStore.putBoolean("KEY_SHOW_GUIDE", true);
            AppConfigLoader.appConfig.setNewConfig(false);
            AppSessionManager.finishAllActivity();
        }});
    }

    @JavascriptInterface
    public void recallAuth() {
        MainThreadPoster.post(new NamedRunnable() { @Override public void run() {
                // Only isFinishing is checked here before showing the dialog.
                if (activity.isFinishing()) return;
                RecallAuthDialog.Companion.show(activity);
        }});
    }

    @JavascriptInterface
    public void destroyAccount(String str) {
        // The link is stored before the route event is raised, so it is already in KvStore when
        // "jumpToDestroyAccount" is handled.
        KvStore.putString("KEY_DESTROY_ACCOUNT_LINK", str);
        ((ScreenCallback) mJsHbyListener).onRouteEvent("jumpToDestroyAccount");
    }

    @JavascriptInterface
    public String getCurCity() {
        return "";
    }

    @JavascriptInterface
    public String getCurHost() {
        return "";
    }

    @JavascriptInterface
    public String getLonlat() {
        return "";
    }

    @JavascriptInterface
    public void back() {
        // back and goBack behave the same, and do nothing while no listener is set.
        if (mJsHbyListener != null) {
            ((ScreenCallback) mJsHbyListener).postUiUpdate();
        }
    }

    @JavascriptInterface
    public void goBack() {
        if (mJsHbyListener != null) {
            ((ScreenCallback) mJsHbyListener).postUiUpdate();
        }
    }

    @JavascriptInterface
    public boolean isTool() {
        ConfigKeeper.getDisplayMode();
        // Display mode 1 counts as tool mode.
        return ConfigKeeper.getDisplayMode() == 1;
    }

    @JavascriptInterface
    public String callNative() {
        return "hello world";
    }

    @JavascriptInterface
    public void callNativeWithArgs(String str) {
        // The page's string is passed on unchanged as the route event name.
        if (mJsHbyListener != null) {
            ((ScreenCallback) mJsHbyListener).onRouteEvent(str);
        }
    }

    @JavascriptInterface
    public String getRecordNumber() {
        String app_beian;
        AppConfigBean.UserDataBean userData;
        AppConfigBean appConfigBean = AppConfigLoader.appConfig;
        // Answers "" when the config, its user data or the field is null.
        return (appConfigBean == null || (userData = appConfigBean.getUserData()) == null || (app_beian = userData.getApp_beian()) == null) ? "" : app_beian;
    }

    @JavascriptInterface
    public String getVersion() {
        try {
            // versionCode as a decimal string, or "" when the package lookup fails.
            return String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getAppCache() {
        try {
            // Internal cache plus external cache when storage reads "mounted", in whole MB after
            // two divisions by 1024: 5,767,168 bytes gives 5632 KB, then 5, so "5".
            long directorySize = CommonUtils.directorySize(JlApp.instance.getCacheDir());
            if (Environment.getExternalStorageState().equals("mounted")) {
                directorySize += CommonUtils.directorySize(JlApp.instance.getExternalCacheDir());
            }
            long j = directorySize / 1024;
            return ((int) (j / 1024)) + "";
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getVersionName() {
        try {
            // String concatenation makes a null versionName come out as "null", not "".
            return "" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getUid() {
        return UserManager.getInstance().getUid();
    }

    @JavascriptInterface
    public String getAppId() {
        return AppConfig.defaultPage;
    }

    @JavascriptInterface
    public String getAppName() {
        return "\u52a8\u7269\u62ef\u6551\u8ba1\u5212";
    }

    @JavascriptInterface
    public String getSimCard() {
        SimStateChecker simStateChecker = SimStateChecker.INSTANCE;
        JlApp instance = JlApp.instance;
        simStateChecker.getClass();
        // The SIM check result is turned into text by concatenation, and "0" is used only if that
        // text is empty.
        String simCardSlotNo = SimStateChecker.isSimReady(instance) + "";
        return TextUtils.isEmpty(simCardSlotNo) ? "0" : simCardSlotNo;
    }

    @JavascriptInterface
    public String getChannel() {
        return JlApp.instance.channel;
    }
}
