/*
 * RecyclerView holder with four TextView slots; the constructor leaves them null until they are
 * assigned.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descView;
    public TextView priceView;
    public TextView actionView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
