// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// a RecyclerView that asks for the next page when its end comes near.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerPreloadView extends RecyclerView {
    public interface OnRecyclerViewPreloadMoreListener {
        void onRecyclerViewPreloadMore();
    }

    private static final int BOTTOM_PRELOAD = 2;
    private boolean enabledLoadMore;
    private boolean inPreload;
    private OnRecyclerViewPreloadMoreListener listener;

    public RecyclerPreloadView(Context context) {
        this(context, null);
    }

    public RecyclerPreloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledLoadMore(boolean enabledLoadMore) {
        this.enabledLoadMore = enabledLoadMore;
    }

    public void setOnRecyclerViewPreloadListener(OnRecyclerViewPreloadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener == null || !enabledLoadMore) return;
        LayoutManager lm = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(lm instanceof LinearLayoutManager) && !(lm instanceof GridLayoutManager) || adapter == null) return;
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        boolean nearEnd = last >= adapter.getItemCount() - 1 - BOTTOM_PRELOAD * spanCount(lm);
        if (nearEnd && !inPreload) {
            inPreload = true;
            listener.onRecyclerViewPreloadMore();
        } else if (!nearEnd) {
            inPreload = false;
        }
    }

    private static int spanCount(LayoutManager lm) {
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }
}
