/*
 * Binds withdrawal records held by the owning WithdrawalRecycerView to list rows. Every call reads
 * that view's dateLists directly, so the list is the only source of rows, and changes reach the
 * screen only after the adapter is notified. Each row shows the scene, creation time and status.
 * The status is colored by payment status, and a remark is shown only for payment status 2.
 */
package app.core;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltalin.gm.R;
import com.daltalin.gm.bean.RecordItemBean;
import com.daltalin.gm.widget.WithdrawalRecycerView;

public final class WithdrawalRecordAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final WithdrawalRecycerView recyclerView;

    public WithdrawalRecordAdapter(WithdrawalRecycerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return recyclerView.dateLists == null ? 0 : recyclerView.dateLists.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_withdrawal_record, parent, false);
        // Padding from the item layout is cleared, so rows sit flush against each other.
        inflate.setPadding(0,0,0,0);
        ItemViewHolder viewHolder = new ItemViewHolder(inflate);
        viewHolder.actionView = inflate.findViewById(R.id.oneworld_left_yuanbaostr);
        viewHolder.descView = inflate.findViewById(R.id.oneworld_left_yuanbaostr2);
        viewHolder.priceView = inflate.findViewById(R.id.oneworld_right_progresst2);

        TextView progressBar = inflate.findViewById(R.id.oneworld_right_progress);

        viewHolder.titleView = inflate.findViewById(R.id.refuse_reason_tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // Guards against stale positions. For example, if the list shrinks from 5 to 3 items while
        // position 4 is still bound, that row is left untouched and keeps its previous contents.
        if (position < 0 || recyclerView.dateLists == null || position > recyclerView.dateLists.size() - 1) {
            return;
        }


        RecordItemBean data = (RecordItemBean) recyclerView.dateLists.get(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.actionView.getLayoutParams();
        // Only the first row gets a 15 dp top margin, and every other row is reset to 0. Recycled
        // holders would otherwise keep the first row's margin.
        layoutParams.topMargin = (position == 0) ? DeviceIdentity.dpToPx(recyclerView.getContext(), 15.0F) : 0;
        holder.actionView.setLayoutParams(layoutParams);

        holder.actionView.setText(data.getWithdrawScene());

        holder.descView.setText(data.getCreateTime());
        holder.priceView.setText(data.getStatus());

        // Visibility is set in both branches, so a recycled holder never keeps an earlier remark.
        if (data.getPayStatus() == 2) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.getRemark());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }


        // Payment status 2 is shown in red, 0 in black, and any other value in green.
        int payStatus = ((RecordItemBean) recyclerView.dateLists.get(position)).getPayStatus();
        if (payStatus == 2) {
            holder.priceView.setTextColor(Color.parseColor("#F2101A"));
        }else if(payStatus == 0){
            holder.priceView.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.priceView.setTextColor(Color.parseColor("#1FD049"));
        }
        //点击事件
        holder.itemView.setOnClickListener(new ViewClickHandler(this, 1));
    }
}
