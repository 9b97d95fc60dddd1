/*
 * Computes RecyclerView item offsets from where an item sits in a GridLayoutManager. For a grid it
 * reads the span count, the item's span index (column) and span group (row), and sums the span
 * sizes of earlier items in that row. Any other layout manager is handled as one horizontal
 * column. The left and right insets split the spacing held in height across the columns.
 */
package com.garrilix.common2.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    //装饰块像素
    private int height = 0;
    /**
     * The field is shadowed in getItemOffsets by a local width, which both branches replace with
     * the span count or 1.
     */
    private int width = 0;

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取view宫格位置
        int position = parent.getChildAdapterPosition(view);
        int orientation;
        int column;
        int groupIdx;
        int width = this.width;
        int sum = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = ((GridLayoutManager) parent.getLayoutManager());
            orientation = gridLayoutManager.getOrientation();
            width = gridLayoutManager.getSpanCount();
            column = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridLayoutManager.getSpanCount());
            groupIdx = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, gridLayoutManager.getSpanCount());
            // The loop walks back while positions share this item's span group, so sum includes
            // the item's own span. With 3 columns of span 1, position 4 visits 4 and 3, giving sum
            // 2. For position -1 (NO_POSITION) the loop never runs and sum stays 0.
            int index = position;
            // sum the span sizes of the items in the same row up to this one
            while (index >= 0 && gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(index, gridLayoutManager.getSpanCount()) == groupIdx) {
                int size = gridLayoutManager.getSpanSizeLookup().getSpanSize(index);
                sum += size;
                index--;
            }
        } else {
            // Non-grid managers count as horizontal, so they take the else branch below with column 0.
            orientation = LinearLayoutManager.HORIZONTAL;
            column = 0;
            groupIdx = 0;
            width = 1;
        }
        //当是竖向宫格的时候
        if (orientation == LinearLayoutManager.VERTICAL) {

            // With spacing s and n columns, left is column*s/n and right is s-(column+1)*s/n. For
            // s=30 and n=3, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2 gets 20
            // and 0, so each gap totals 30.
            outRect.left = column * height / width;
            outRect.right = sum == 0 ? 0 : height - (column + 1) * height / width;
            if (position >= 0 || (position != 0 && column == 0)) {
                outRect.top = 0;
            }
        } else {
            // Non-grid managers arrive with column 0 and width 1, so both left and right come out
            // as 0.
            outRect.left = column * height / width;
            outRect.right = (groupIdx + 1 == 0) ? 0 : height - (column + 1) * height / width;
            if (column != 0) {

                //不是第一行则要设置top
                outRect.top = 0;
            }
        }
    }
}
