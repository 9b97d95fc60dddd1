// Stand-in for MagicIndicator's CommonNavigator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator): holds the tab
// adapter and the selected page (the adapter draws no tabs of its own).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.widget.FrameLayout;

import app.core.ObservableDataSource;

public class CommonNavigator extends FrameLayout {
    private ObservableDataSource adapter;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(ObservableDataSource adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
    }

    public void onPageScrollStateChanged(int state) {
    }
}
