/*
 * Adapts Kuaishou SDK download callbacks to the AdHolder given at construction, forwarding each
 * event to its matching notify method. The callbacks carry no byte counts or details, so those
 * arguments are passed as -1 and null.
 */
package app.core;

import com.kwad.sdk.api.KsApkDownloadListener;

/**
 * 快手下载状态监听器
 */
public final class KsDownloadListenerAdapter implements KsApkDownloadListener {

    public final AdHolder notifier;

    public KsDownloadListenerAdapter(AdHolder vAdHolder) {
        this.notifier = vAdHolder;
    }

    @Override
    public final void onIdle() {
        notifier.notifyOnIdel();
    }

    @Override
    public final void onDownloadStarted() {
        notifier.notifyOnDownloadStarted();
    }

    @Override
    public final void onProgressUpdate(int aProgress) {
        // Only the progress value passes through. Both byte counts are -1.
        notifier.notifyOnProgressUpdate(-1L, -1L, aProgress, 2);
    }

    @Override
    public final void onDownloadFailed() {
        notifier.notifyOnDownloadFailed(-1L, -1L, null, null);
    }

    @Override
    public final void onDownloadFinished() {
        notifier.notifyOnDownloadFinished(-1L, null, null);
    }

    @Override
    public final void onPaused(int aProgress) {
        // The paused progress is not forwarded. The pause notice gets -1 counts and null details.
        notifier.notifyOnDownloadPause(-1L, -1L, null, null);
    }

    @Override
    public final void onInstalled() {
        notifier.notifyOnInstalled(null, null);
    }
}
