/*
 * Reports a finished download by its path, or a failure by its message.
 */
package app.core;

public  interface DownloadListener2 {

    void onDownloadCompleted(String path); // 下载完成
    void onDownloadFailed(String msg); // 下载失败

}
