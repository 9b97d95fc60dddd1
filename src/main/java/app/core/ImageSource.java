package app.core;

import java.io.File;

/**
 * One image handed to the compressor (ImageCompressor.imageFiles): the file to compress.
 */
public final class ImageSource implements ConfigMarker {
    public final File file;

    public ImageSource(File file) {
        this.file = file;
    }
}
