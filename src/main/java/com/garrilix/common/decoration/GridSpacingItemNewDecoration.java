/*
 * Supplies per-item offsets for a RecyclerView, reading the span count from a GridLayoutManager
 * and treating any other layout manager as a single column.
 */
package com.garrilix.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemNewDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // A view with no adapter position gives -1, and Java's remainder keeps the sign, so column
        // is -1. The top offset is then left unset.
        int column = position % spanCount;

        outRect.left = column * 0 / spanCount;
        outRect.right = 0 - (column + 1) * 0 / spanCount;
        if (position >= 0) {
            outRect.top = 0;
        }
    }

}
