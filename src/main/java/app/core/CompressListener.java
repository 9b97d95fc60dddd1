package app.core;

import java.io.File;

/**
 * Luban's compression listener as the tree names it: the compressor's handler calls onStart before
 * the work, then onSuccess with the compressed file or onError.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable error);
}
