/*
 * Defers one of three SearchView operations to a later run: actions 0 and 1 call two static
 * SearchView methods, and any other value requests focus and shows the keyboard if needed.
 */
package app.core;

import com.google.android.material.search.SearchView;

public final class SearchViewAction implements Runnable {
  public final int action;
  public final SearchView searchView;

  public SearchViewAction(SearchView searchView, int action) {
    this.action = action;
    this.searchView = searchView;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        SearchView.ߦ(searchView);
        break;
      case 1:
        SearchView.ქ(searchView);
        break;
      default:
        searchView.requestFocusAndShowKeyboardIfNeeded();
        break;
    }
  }
}
