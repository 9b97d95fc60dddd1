/*
 * Immutable holder for one NormalScanView reference, supplied at construction.
 */
package app.core;

import com.garrilix.tool2.base.module.magnifier.scanview.NormalScanView;

public final class ScanViewHolder {
    public final NormalScanView scanView;
    public ScanViewHolder(NormalScanView sv) { this.scanView = sv; }
}
