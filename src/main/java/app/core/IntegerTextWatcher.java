package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.garrilix.lib_measure.LibMeasureChangeHeightDialog;

/**
 * Keeps the dialog's height in step with every edit to the field.
 */
public final class IntegerTextWatcher implements TextWatcher {
    public final LibMeasureChangeHeightDialog dialog;

    public IntegerTextWatcher(LibMeasureChangeHeightDialog libMeasureChangeHeightDialog) {
        this.dialog = libMeasureChangeHeightDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Text that is not a number counts as 0
        Integer value = kotlin.text.StringsKt.toIntOrNull(String.valueOf(charSequence));
        // Typing "175" sets 175. Text that fails to parse sets 0.
        this.dialog.height = value != null ? value.intValue() : 0;
    }
}
