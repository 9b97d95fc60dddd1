// Stand-in for Cronet's upload body provider.
package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider {
    public abstract long getLength() throws IOException;

    public abstract void read(UploadDataSink sink, ByteBuffer buffer) throws IOException;

    public abstract void rewind(UploadDataSink sink) throws IOException;
}
