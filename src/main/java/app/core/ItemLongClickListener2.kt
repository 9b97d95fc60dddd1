/*
 * Handles a long press on a row by calling an onLongClick obtained from the adapter for the row's
 * view type, passing the adapter, the item view and the bound position. Type 0 casts the adapter
 * to BaseBinderAdapter; any other type casts it to BaseProviderMultiAdapter, and the item at that
 * position is passed as well.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class ItemLongClickListener2 (
    private val viewHolder: BaseViewHolder,
    private val adapter: BaseQuickAdapter<*, *>,
    private val type: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val adapter = adapter
        val viewHolder = viewHolder
        when (type) {
            0 -> { //BinderAdapter
                val ba = (adapter as BaseBinderAdapter)
                val position = viewHolder.bindingAdapterPosition
                // A row with no bound position reports the press as not handled.
                if (position == RecyclerView.NO_POSITION) return false
                return ba.ر(viewHolder.itemViewType)!!.onLongClick(
                    ba,
                    viewHolder.itemView,
                    position
                )
            }
            else -> { //MultiAdapter
                val base = (adapter as BaseProviderMultiAdapter<*>)
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return false
                val itemProvider = base.ժ.value.get(viewHolder.itemViewType)
                // Throws IllegalStateException when nothing is found for the view type, before the
                // !! below is reached.
                checkNotNull(itemProvider)
                val data = base.ရ[position]
                return itemProvider!!.onLongClick(
                    base,
                    viewHolder.itemView,
                    data,
                    position
                )
            }
        }
    }


}
