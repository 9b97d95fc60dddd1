package app.core

import android.view.View
import com.gm.home.dialog.RealNameAuthDialog
import com.home.activity.databinding.DialogRealNameAuthBinding
import com.daltalin.gm.activity.WithdrawBaseDbActivity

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
        // The kind decides how target and arg are cast; other kinds do nothing.
        when (kind) {
            2 -> {
                target as DialogRealNameAuthBinding
                val realNameAuthDialog = arg as RealNameAuthDialog
                // Outside a rapid repeat click the callback gets 1 plus the trimmed name and id
                // card.
                if (!ClickDebounce.isRapidClick()) {
                    val name = target.nameEdit.text.toString().trim()
                    val idCard = target.idCardEdit.text.toString().trim()
                    realNameAuthDialog.callback.invoke(1, name, idCard)
                }
            }
            4 -> {
                target as WithdrawBaseDbActivity<*, *>
                val dialog = arg as WrappedDialog
                // The interrupt flag is set and the event posted before the dialog is dismissed.
                target.mViewModel.interruptLiveData.value = true
                EventDispatcher.getDefault().post(InterruptEvent().apply { type = "EVENT_TYPE_INTERRUPT" })
                dialog.dismiss()
            }
        }
    }
}
