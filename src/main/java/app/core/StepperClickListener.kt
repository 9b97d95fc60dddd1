/*
 * Steps the integer in the etHeight field down by one for direction 0 and up by one otherwise,
 * never below 0, then puts the cursor at the end.
 */
package app.core

import android.view.View
import com.garrilix.lib_scan.databinding.LibmeasureDialogModifyHeightBinding

class StepperClickListener(
    private val binding: LibmeasureDialogModifyHeightBinding,
    private val direction: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (direction) {
            0 -> {
                // Text that is not an integer yields null and leaves the field untouched, while
                // "0" steps to -1, which is clamped to 0.
                val value = binding.etHeight.text.toString().toIntOrNull()?.minus(1)
                if (value != null) {
                    val target = value.takeIf { it >= 0 } ?: 0.toInt()
                    binding.etHeight.setText(target.toString())
                    binding.etHeight.setSelection(binding.etHeight.text.length)
                }
            }
            else -> {
                // Int.MAX_VALUE plus 1 wraps to a negative number, which the check below turns
                // into 0.
                val value = binding.etHeight.text.toString().toIntOrNull()?.plus(1)
                if (value != null) {
                    val target = value.takeIf { it >= 0 } ?: 0.toInt()
                    binding.etHeight.setText(target.toString())
                    binding.etHeight.setSelection(binding.etHeight.text.length)
                }
            }
        }
    }
}
