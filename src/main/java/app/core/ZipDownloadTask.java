/*
 * Downloads a file from url into directory/fileName over HTTP GET. It reports start, progress,
 * completion or error to an optional listener. A 301 or 302 response is followed by recursing with
 * the Location header as the new url. needsUpdate compares the locally stored zip version with the
 * configured one to decide whether a download is required.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public final class ZipDownloadTask extends PayUtils {
    public String url;
    public DownloadCallback4 listener;
    public String fileName;
    public final ExecutorService executor = GlobalExecutor.getExecutor();
    public final DelegateRunnable task = new DelegateRunnable(this, 8);
    public final String directory;

    public ZipDownloadTask(String path111) {
        directory = path111;
    }

    public final void download() {
        InputStream is = null;
        FileOutputStream os = null;
        HttpURLConnection conn = null;
        // start is reported before connecting, even if the download later fails.
        if (listener != null) {
            listener.start();
        }
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            // Identity encoding keeps the server from compressing the body, so the content length
            // matches the bytes read.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                // This is -1 when the server sends no length, and that value is passed to
                // onProgress as the total.
                int filesize = conn.getContentLength();
                byte[] bs = new byte[2048];
                File saveFile = new File(directory, fileName);
                os = new FileOutputStream(saveFile);
                int len;
                int progress = 0;
                while (true) {
                    len = is.read(bs);
                    if (len == -1) {
                        break;
                    }
                    os.write(bs, 0, len);
                    // progress is the running byte total. For example, a 5000-byte file reports
                    // 2048, 4096, then 5000 if each read fills the buffer.
                    progress += len;
                    if (listener != null) {
                        listener.onProgress(filesize, progress);
                    }
                }
                os.flush();
                if (listener != null) {
                    listener.onDownloaded(saveFile);
                }
                return;
            }
            // Any status other than 200, 301 or 302 ends with onError carrying a
            // SocketTimeoutException that holds the status code.
            if (conn.getResponseCode() != 301 && conn.getResponseCode() != 302) {
                if (listener != null) {
                    listener.onError(new SocketTimeoutException("下载失败：Http ResponseCode = " + conn.getResponseCode()));
                }
                return;
            }
            // Follow the redirect target
            String location = conn.getHeaderField("Location");
            this.url = location;
            // The connection is disconnected and nulled before recursing, so this call's finally
            // block does not disconnect it again. The nested call closes its own streams.
            conn.disconnect();
            conn = null;
            download();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            closeQuietly(os);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static boolean needsUpdate() {
        FileUtils2.INSTANCE.getClass();
        // A missing local version defaults to an empty string, so any non-empty configured version
        // counts as needing an update.
        String localVer = KvStore.getString("ZIP_VERSION", "");
        String cfgVer = AppConfigLoader.appConfig.getGame_zip_ver();
        Uri.parse("https://cdn.example/water_sort/version1/web-mobile/game_h5.zip?v=water_sort/version1/zip/v15/game_h5.zip?code=v202512221835").getQueryParameter("v");
        // An update is needed only when a configured version exists and differs from the stored
        // one by exact string comparison.
        if (!TextUtils.isEmpty(cfgVer) && !localVer.equals(cfgVer)) {
            return true;
        }
        return false;
    }
}
