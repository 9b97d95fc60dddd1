/*
 * Sizes a ShapeRecyclerView to its full content height, whatever height the parent offers, so
 * every item is laid out at once and none scroll inside the list.
 */
package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeRecyclerView;

public class CalculateHeightRecyclerView extends ShapeRecyclerView {
    public CalculateHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CalculateHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CalculateHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with an unbounded AT_MOST height so the list expands to show all its items.
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits, and Integer.MAX_VALUE would overflow into them.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
