package com.garrilix.lib_measure;

import com.garrilix.lib_scan.databinding.LibmeasureDialogModifyHeightBinding;

public final class MeasureHeightController {
    public final LibMeasureActivity activity;

    public MeasureHeightController(LibMeasureActivity activity) {
        this.activity = activity;
    }

    public final void showHeightDialog() {
        LibMeasureActivity measureActivity = this.activity;
        // The dialog is built once and kept on the activity, so later calls reuse the same
        // instance.
        if (measureActivity.changeHeightDialog == null) {
            measureActivity.changeHeightDialog = new LibMeasureChangeHeightDialog(measureActivity, measureActivity.height, new LibMeasureActivity$Controller$changeHeight$1(measureActivity));
        }

        LibMeasureChangeHeightDialog measureChangeHeightDialog = measureActivity.changeHeightDialog;
        if (measureChangeHeightDialog != null) {
            int height = measureActivity.height;
            LibmeasureDialogModifyHeightBinding binding = (LibmeasureDialogModifyHeightBinding) measureChangeHeightDialog.bindingLazy.getValue();
            // The cached dialog still holds the height from when it was built, so the current
            // height is copied in on every show.
            measureChangeHeightDialog.currentHeight = height;
            binding.etHeight.setText(String.valueOf(measureChangeHeightDialog.currentHeight));
            int length = String.valueOf(measureChangeHeightDialog.currentHeight).length();
            // Puts the cursor after the last digit, e.g. "170" gives length 3.
            binding.etHeight.setSelection(length);
            measureChangeHeightDialog.show();
        }
    }
}
