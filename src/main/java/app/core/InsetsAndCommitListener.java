/*
 * Serves as both a window-insets listener and a commit-content listener for one stored View.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.alipay.sdk.app.H5PayActivity;

public final class InsetsAndCommitListener implements InputConnectionCompat.OnCommitContentListener, OnApplyWindowInsetsListener {
    public final View view;

    public InsetsAndCommitListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int ignored = H5PayActivity.ر;
        int systemWindowInsetTop = windowInsetsCompat.getSystemWindowInsetTop();
        int systemWindowInsetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
        this.view.setPadding(0, systemWindowInsetTop, 0, systemWindowInsetBottom);
        return windowInsetsCompat;
    }

    @Override
    public final boolean onCommitContent(final InputContentInfoCompat inputContentInfoCompat, final int n, final Bundle bundle) {
        // Delegates to InputConnectionCompat.ඇ with the stored view and the unchanged content
        // info, flags and options, and returns that result as the commit outcome.
        return InputConnectionCompat.ඇ(view,inputContentInfoCompat,n,bundle);
    }
}
