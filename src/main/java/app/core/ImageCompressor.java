/*
 * Copies its public fields into a new Luban compressor and queues one BackgroundTask per image on
 * AsyncTask's serial executor, so images are handled one at a time in list order.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageCompressor {
    public CompressListener listener;
    public String targetDir;
    public int ignoreBy;
    public DeviceIdProvider2 options;
    public Context context;
    public ArrayList imageFiles;

    public final void start() {
        top.zibin.luban.Luban mCompressHandler = new top.zibin.luban.Luban();
        mCompressHandler.targetDir = targetDir;
        ArrayList all = imageFiles;
        CompressListener mCompressListener = listener;
        mCompressHandler.compressListener = mCompressListener;
        mCompressHandler.leastCompressSize = ignoreBy;
        mCompressHandler.compressionPredicate = options;
        // The Luban instance is the handler's callback, so messages sent to this handler are
        // processed on the main thread.
        mCompressHandler.handler = new Handler(Looper.getMainLooper(), mCompressHandler);


        // With a null or empty list, a listener that is set gets a NullPointerException through
        // onError, and no task is queued.
        if (all == null || all.size() == 0) {
            if (mCompressListener != null) {
                mCompressListener.onError(new NullPointerException("image file cannot be null"));
            }
            return;
        }

        Iterator iterator = all.iterator();
        while (iterator.hasNext()) {
            ConfigMarker path = (ConfigMarker) iterator.next();
            AsyncTask.SERIAL_EXECUTOR.execute(new BackgroundTask(mCompressHandler, context, path, 19));
            // Each queued entry is removed, so imageFiles is empty afterwards and a second start()
            // call reports the error above.
            iterator.remove();
        }
    }
}
