/*
 * Dialog for editing a height, 80% of the screen width over a dimmed background. onCreate copies
 * initialHeight into height and shows it in etHeight with the cursor at the end. It then attaches
 * an IntegerTextWatcher that holds this dialog. The confirm view gets a ClickRouter with code 2,
 * and the left and right arrows get StepperClickListeners with 0 and 1.
 */
package com.garrilix.lib_measure

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import com.garrilix.lib_scan.databinding.LibmeasureDialogModifyHeightBinding
import app.core.ClickRouter
import app.core.IntegerTextWatcher
import app.core.StepperClickListener

class LibMeasureChangeHeightDialog(context: LibMeasureActivity,
                                   private val initialHeight: Int,
                                   val heightCallback: (Int) -> Unit) : Dialog(context) {
    val mDataBind by lazy { LibmeasureDialogModifyHeightBinding.inflate(layoutInflater) }

    // 当前输入的身高
    @JvmField
    var height = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDataBind.root)
        setWindowProperties()

        height = initialHeight

        mDataBind.etHeight.apply {
            setText(this@LibMeasureChangeHeightDialog.height.toString())
            // The watcher is added after setText, so filling in the first value does not trigger
            // it.
            addTextChangedListener(IntegerTextWatcher(this@LibMeasureChangeHeightDialog))
            // Example: a height of 160 has length 3, which puts the cursor after the last digit.
            setSelection(this@LibMeasureChangeHeightDialog.height.toString().length)
        }

        mDataBind.ensureTv.setOnClickListener(ClickRouter(this@LibMeasureChangeHeightDialog, 2))

        mDataBind.ivLeft.setOnClickListener(StepperClickListener(mDataBind, 0))

        mDataBind.ivRight.setOnClickListener(StepperClickListener(mDataBind, 1))
    }

    private fun setWindowProperties() {
        // The !! throws if the dialog has no window.
        val params = window?.attributes!!
        // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide.
        params.width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
        params.dimAmount = 0.7f
        window?.attributes = params
        // dimAmount only takes effect when FLAG_DIM_BEHIND is set.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
