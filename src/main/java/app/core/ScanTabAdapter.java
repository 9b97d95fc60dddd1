/*
 * Supplies one tab title view per ScanItemMenu in the list for a MagicIndicator. getCount and
 * getTitleView both read the same titles list, so changing the list must happen together with a
 * data-change notification. Each title carries a click listener built from the indicator, its
 * index, the indicator view and the list.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garrilix.lib_scan.common.bean.ScanItemMenu;
import com.garrilix.lib_scan.impl.LibScanIndicatorViewImpl;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ScanTabAdapter extends ObservableDataSource {

    public final List titles;

    public final MagicIndicator indicator;

    public final LibScanIndicatorViewImpl indicatorView;

    public ScanTabAdapter(List list, MagicIndicator indicator, LibScanIndicatorViewImpl libScanIndicatorView) {
        this.titles = list;
        this.indicator = indicator;
        this.indicatorView = libScanIndicatorView;
    }

    @Override
    public int getCount() {
        // Each element must be a ScanItemMenu, since getTitleView casts it.
        return titles.size();
    }

    /**
     * The mode's name; white, yellow while selected. A tap selects the tab and its scan type.
     */
    @Override
    public View getTitleView(Context context, int index) {
        TextView title = new TextView(context);
        title.setText(((ScanItemMenu) titles.get(index)).getName());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // ColorStateList takes the first matching spec, so the selected state must come before the
        // empty spec, which matches every state.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#FDDC26"), Color.WHITE}));
        // Fourteen dp converted to pixels and truncated; for example, at density 2.0 this gives 28
        // px on the left and right, and no vertical padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        title.setPadding(padding, 0, padding, 0);
        title.setOnClickListener(new ClickListener2(indicator, index, indicatorView, titles));
        return title;
    }
}
