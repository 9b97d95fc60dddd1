package app.core

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.home.dialog.RealNameAuthDialog
import com.google.android.material.snackbar.Snackbar
import com.home.activity.databinding.DialogRealNameAuthBinding
import com.daltalin.gm.activity.WithdrawBaseDbActivity
import com.solvefen.sdk.ui.UpdateUIDialogManager

/**
 * Click listener installed on a view.
 *
 * Stores a [kind] discriminator plus target receivers; `onClick` picks the
 * handler for that kind through the when-branch.
 */
class ClickListener(
    val target: Any,
    val arg: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The kind decides how target and arg are cast. Any kind above 4 is treated as the update
        // dialog's force-update click.
        when (kind) {
            0 -> {
                target as BaseViewHolder
                val baseBinder = arg as BaseBinderAdapter
                // Clicks on a holder with no adapter position are ignored.
                if (target.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    baseBinder.ر(target.itemViewType)
                    // a click on a bound position always ends here
                    throw NullPointerException()
                }
            }
            1 -> {
                target as BaseViewHolder
                val baseMultiAdapter = arg as BaseProviderMultiAdapter<*>
                val position = target.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val itemViewType = target.itemViewType
                // The provider registered for this item's view type is checked before the item is
                // read.
                ProviderGuard.checkProvider((baseMultiAdapter.ժ.value as SparseArray<*>).get(itemViewType))
                baseMultiAdapter.ရ[position]
                // a click on a bound position always ends here
                throw NullPointerException()
            }
            2 -> {
                target as DialogRealNameAuthBinding
                val realNameAuthDialog = arg as RealNameAuthDialog
                // Only when validation passes does the callback get 1 plus the trimmed name and id
                // card.
                if (InputValidator.isValid()) {
                    val name = target.nameEdit.text.toString().trim()
                    val idCard = target.idCardEdit.text.toString().trim()
                    realNameAuthDialog.callback.invoke(1, name, idCard)
                }
            }
            3 -> {
                Snackbar.ඇ(target as Snackbar, arg as View.OnClickListener, view)
            }
            4 -> {
                target as WithdrawBaseDbActivity
                val dialog = arg as WrappedDialog
                // The interrupt flag is set and the event posted before the dialog is dismissed.
                target.mViewModel.interruptLiveData.value = true
                EventDispatcher.getDefault().post(InterruptEvent().apply { type = "EVENT_TYPE_INTERRUPT" })
                dialog.dismiss()
            }
            else -> {
                UpdateUIDialogManager.forceUpdateClick(target as UpdateUIDialogManager, arg as Function0<*>, view)
            }
        }
    }
}
