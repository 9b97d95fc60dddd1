/*
 * Gives Android data binding a mapper that hands three other module mappers back as dependencies
 * and resolves BR id names and layout tags through static tables in app.core. Both getDataBinder
 * overloads return null in every case that doesn't throw.
 */
package com.garrilix.common2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.core.BrIdNames;
import app.core.ObjectCache;

public class DataBinderMapperImpl extends DataBinderMapper{
    /**
     * Maps a layout id to a tag key, and SparseIntArray.get returns 0 for an absent key, so any
     * layout not listed here skips the tag check.
     */
    public static final SparseIntArray tagRequiredIds
            = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());

        result.add(new com.garrilix.toolweblib.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // The cast throws ClassCastException if the stored value is not a String.
        return (String) BrIdNames.names.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int tagKey = tagRequiredIds.get(layoutId);
        if (tagKey > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if (views == null || views.length == 0) {
            return null;
        }
        int tagKey = tagRequiredIds.get(layoutId);
        if (tagKey > 0) {
            // Only the first view's tag is checked.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without touching the cache, the same result as a tag with no
        // Integer entry.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) ObjectCache.entries.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

}
