package app.core;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.View;

/**
 * Subclasses notify registered observers through this one final dataSetObservable.
 */
public abstract class ObservableDataSource {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    /** The number of tabs the navigator lays out. */
    public abstract int getCount();

    /** The tab at index; the navigator marks the selected page's tab selected. */
    public abstract View getTitleView(Context context, int index);
}
