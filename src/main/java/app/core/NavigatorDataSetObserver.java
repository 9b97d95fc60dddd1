/*
 * Refreshes a CommonNavigator when its adapter data changes. It resets the stored item count from
 * the adapter's item list and clears the cached positions and widths, then calls navigator.ߦ().
 */
package app.core;

import android.database.DataSetObserver;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class NavigatorDataSetObserver extends DataSetObserver {
    public final CommonNavigator navigator;

    public NavigatorDataSetObserver(CommonNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onChanged() {

        CommonNavigator navigator = this.navigator;
        NavigatorState state = navigator.ช;
        // The navigator's adapter must be a ScanTabAdapter; any other type throws
        // ClassCastException.
        state.itemCount = ((ScanTabAdapter) navigator.ข).items.size();
        navigator.ช.positions.clear();
        navigator.ช.widths.clear();

        navigator.ߦ();
    }

    @Override
    public void onInvalidated() {
    }
}
