/*
 * Receives the downloaded file on success, or an error code and description on failure.
 */
package app.core;

import java.io.File;

public interface DownloadCallback2 {

    void downloadSuccess(File file);

    void downloadFail(int errorCode, String errorDesc);

}
