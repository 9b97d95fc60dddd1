/*
 * Opens the height-edit dialog for a measure screen. The activity owns a single dialog that is
 * built on first use and reused after that. Each call first copies the activity's current height
 * into the dialog and its text field, then shows it.
 */
package com.garrilix.lib_measure;

import com.garrilix.lib_scan.databinding.LibmeasureDialogModifyHeightBinding;

public final class MeasureHeightController {
    public final LibMeasureActivity activity;

    public MeasureHeightController(LibMeasureActivity activity) {
        this.activity = activity;
    }

    public final void showHeightDialog() {
        LibMeasureActivity measureActivity = this.activity;
        // The dialog is only created when the activity has none, so the height and callback given
        // to the constructor come from the first call only.
        if (measureActivity.changeHeightDialog == null) {
            measureActivity.changeHeightDialog = new LibMeasureChangeHeightDialog(measureActivity, measureActivity.height, new ChangeHeightCallback(measureActivity));
        }

        LibMeasureChangeHeightDialog measureChangeHeightDialog = measureActivity.changeHeightDialog;
        if (measureChangeHeightDialog != null) {
            // The height is re-read on every call, so a value changed since the dialog was built
            // still shows up.
            int height = measureActivity.height;
            LibmeasureDialogModifyHeightBinding binding = measureChangeHeightDialog.getMDataBind();
            measureChangeHeightDialog.height = height;
            binding.etHeight.setText(String.valueOf(measureChangeHeightDialog.height));
            // For a height of 175 the text is "175" and the cursor goes to position 3, after the
            // last digit.
            int length = String.valueOf(measureChangeHeightDialog.height).length();
            binding.etHeight.setSelection(length);
            measureChangeHeightDialog.show();
        }
    }
}
