/*
 * Runnable that calls one of five static CronetBidirectionalStream methods on its stream, chosen
 * by a kind code fixed at construction.
 */
package app.core;

import org.chromium.net.impl.CronetBidirectionalStream;

public final class StreamTask implements Runnable {
    public final int kind;
    public final CronetBidirectionalStream stream;

    public StreamTask(CronetBidirectionalStream stream, int kind) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 3 each choose one method; any other value, negatives included, falls through
        // to the last one.
        switch (this.kind) {
            case 0:
                CronetBidirectionalStream.ရ(this.stream);
                break;
            case 1:
                CronetBidirectionalStream.ඇ(this.stream);
                break;
            case 2:
                CronetBidirectionalStream.ᇈ(this.stream);
                break;
            case 3:
                CronetBidirectionalStream.ժ(this.stream);
                break;
            default:
                CronetBidirectionalStream.ߦ(this.stream);
                break;
        }
    }
}
