package app.core;

import android.database.DataSetObservable;

/**
 * Subclasses notify registered observers through this one final dataSetObservable.
 */
public abstract class ObservableDataSource {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
}
