// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not served by any registry.
// Plain: the types the copied GroMore Kuaishou adapter internals name; nothing here loads an ad.
package com.kwad.sdk.api;

/** Progress of the app download an ad starts. */
public interface KsApkDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onPaused(int progress);

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstalled();
}
