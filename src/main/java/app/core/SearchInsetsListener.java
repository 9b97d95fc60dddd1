/*
 * Insets listener for one SearchView that implements both the AndroidX interface and Material's
 * ViewUtils interface. The two-argument callback forwards to SearchView.ժ. The callback that also
 * takes RelativePadding forwards to SearchView.ඇ. Each passes the stored search view first and
 * returns that method's insets.
 */
package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchInsetsListener implements OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener {
    public final SearchView searchView;

    public SearchInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return SearchView.ժ(this.searchView, view, windowInsetsCompat);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        return SearchView.ඇ(this.searchView, view, windowInsetsCompat, relativePadding);
    }
}
