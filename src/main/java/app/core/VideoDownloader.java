/*
 * Saves a video stream to a timestamped .mp4 file and starts asynchronous downloads over a lazily
 * created, shared OkHttp client. saveVideo picks a folder and copies the stream in 4 KB chunks. It
 * deletes the partial file if copying fails, and has the media scanner index a finished one.
 * download queues a request whose response goes to DownloadCallback3, along with the listener and
 * activity.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class VideoDownloader {

    public static OkHttpClient httpClient;

    public static String saveVideo(Context context, InputStream stream) throws IOException {
        File directory;

        if (Build.VERSION.SDK_INT <= 28 && context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            directory = context.getExternalCacheDir(); // App-specific storage, no permission needed
        } else {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }

        File file = new File(directory, "YourFolderName");
        if (!file.exists()) {
            file.mkdirs(); // Create directory if it doesn't exist
        }
        File video = new File(file, "video" + System.currentTimeMillis() + ".mp4");

        byte[] data = new byte[4096];
        int bytesRead;
        FileOutputStream fos = new FileOutputStream(video);
        boolean written = false;
        try {
            // The input stream is never closed here, so the caller keeps ownership of it.
            while ((bytesRead = stream.read(data)) != -1) {
                fos.write(data, 0, bytesRead);
            }
            fos.flush();
            written = true;
        } finally {
            try {
                fos.close();
            } finally {
                // written is set only after the loop and flush finish, so any read or write
                // exception leaves it false and the partial file is removed once closed.
                if (!written) {
                    video.delete();
                }
            }
        }

        MediaScannerConnection.scanFile(context, new String[]{video.getAbsolutePath()}, null, null);
        return video.getAbsolutePath();
    }

    public static void download(FragmentActivity context, String url, DownloadListener2 listener) {
        // The client is built on the first download and reused for later ones.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new DownloadCallback3(listener, context, 1));
    }
}
