/*
 * Holds one LibScanViewImpl reference, which is set once in the constructor.
 */
package app.core;

import com.garrilix.lib_scan.impl.LibScanViewImpl;

public final class ScanViewHolder2 {
    public final LibScanViewImpl view;

    public ScanViewHolder2(LibScanViewImpl libScanViewImpl) {
        this.view = libScanViewImpl;
    }
}
