/*
 * A RecyclerView that shows withdrawal records. Every constructor ends in the three-argument one,
 * which sets a vertical LinearLayoutManager and a WithdrawalRecordAdapter that is given this view.
 * setDateLists swaps in new records and refreshes the list, and the item click listener is kept in
 * a public field.
 */
package com.daltalin.gm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltalin.gm.bean.RecordItemBean;

import java.util.ArrayList;

import app.core.Tag3;
import app.core.WithdrawalRecordAdapter;

public class WithdrawalRecycerView extends RecyclerView {
    public Tag3 onClickItemListener;

    public WithdrawalRecycerView(@NonNull Context context) {
        // Chains with null attributes and then a default style of 0, so the layout manager and
        // adapter setup runs however the view is created.
        this(context, null);
    }

    public WithdrawalRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawalRecycerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayout);
        WithdrawalRecordAdapter withdrawalRecordAdapter = new WithdrawalRecordAdapter(this);
        setAdapter(withdrawalRecordAdapter);
    }

    /**
     * Final, so the same list object lasts for the view's life; new data changes its contents and
     * never replaces it.
     */
    public final ArrayList dateLists = new ArrayList<>();

    public void setDateLists(ArrayList<RecordItemBean> dateLists) {
        if (this.dateLists != null) {
            // Clearing before adding means the list holds only the new records, e.g. 5 old plus 3
            // new leaves 3.
            this.dateLists.clear();
        }
        this.dateLists.addAll(dateLists);
        Adapter adapter = getAdapter();
        // Every row is redrawn after the data changes; if no adapter is set, the new list is
        // stored without a redraw.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setOnClickItemListener(Tag3 onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
