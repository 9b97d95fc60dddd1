/*
 * Receives a download's start, progress counts, resulting file or error.
 */
package app.core;

import java.io.File;
import java.io.IOException;

public interface DownloadCallback4 {
    void onDownloaded(File file) throws IOException;

    void onError(Exception exception);

    void onProgress(int progress, int max);

    void start();
}
