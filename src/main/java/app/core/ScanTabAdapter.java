package app.core;

import com.garrilix.lib_scan.impl.LibScanIndicatorViewImpl;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ScanTabAdapter extends ObservableDataSource {

    public final List titles;

    public final MagicIndicator indicator;

    public final LibScanIndicatorViewImpl indicatorView;

    /**
     * The list is stored as given, so later changes to the caller's list show here.
     */
    public ScanTabAdapter(List list, MagicIndicator indicator, LibScanIndicatorViewImpl libScanIndicatorView) {
        this.titles = list;
        this.indicator = indicator;
        this.indicatorView = libScanIndicatorView;
    }
}
