/*
 * Long-press listener bound to one adapter and one item holder. It reads adapter state only when ժ
 * is set.
 */
package app.core

import android.view.View
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder

class ItemLongClickListener(
    private val adapter: MultiItemTypeAdapter<*>,
    private val holder: ViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        if (adapter.ժ != null) {
            holder.adapterPosition
            adapter.ᇈ.size()
            adapter.ժ!!
        }
        // 长按事件始终不被消费
        return false
    }
}
