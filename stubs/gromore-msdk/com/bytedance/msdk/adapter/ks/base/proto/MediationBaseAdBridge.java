// Stand-in for GroMore's KS adapter bridge (com.bytedance.msdk.adapter.ks): not served by any registry.
// Plain: the base of an ad the KS adapter hands GroMore; it keeps the events the adapter reports.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** An ad the KS adapter hands GroMore: GroMore's side of it, and what the adapter told it (oldest first). */
public class MediationBaseAdBridge {
    /** GroMore's ad: the adapter tells it the ad's events. */
    public Function<SparseArray<Object>, Object> mGMAd;
    private final List<String> reported = new ArrayList<>();

    public void notifyOnClickAd() { reported.add("click"); }

    public void notifyOnShowAd() { reported.add("show"); }

    public void notifyOnVideoStart() { reported.add("videoStart"); }

    public void notifyOnVideoComplete() { reported.add("videoComplete"); }

    public void notifyOnVideoError(int code, String message) { reported.add("videoError " + code + " " + message); }

    public void notifyOnIdel() { reported.add("downloadIdle"); }

    public void notifyOnDownloadStarted() { reported.add("downloadStarted"); }

    public void notifyOnProgressUpdate(long totalBytes, long currBytes, int percent, int status) {
        reported.add("downloadProgress " + percent);
    }

    public void notifyOnDownloadPause(long totalBytes, long currBytes, String fileName, String appName) {
        reported.add("downloadPaused");
    }

    public void notifyOnDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        reported.add("downloadFailed");
    }

    public void notifyOnDownloadFinished(long totalBytes, String fileName, String appName) {
        reported.add("downloadFinished");
    }

    public void notifyOnInstalled(String fileName, String appName) { reported.add("installed"); }
}
