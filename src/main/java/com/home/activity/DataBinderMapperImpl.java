/*
 * Maps data-binding layout ids to their generated binding classes. The static table turns an
 * R.layout id into an index from 1 to 5. getDataBinder switches on that index and builds the
 * binding only when the view's tag matches that layout's expected string. getLayoutId works the
 * other way, from a tag to a layout id, through LayoutIdLookup.tagToLayoutId. convertBrIdToString
 * reads BrIdLookup. collectDependencies returns the mappers of the other modules the bindings rely
 * on.
 */
package com.home.activity;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.home.activity.databinding.ActivityTestBindingImpl;
import com.home.activity.databinding.DialogPreventAddictionBindingImpl;
import com.home.activity.databinding.DialogRealNameAuthBindingImpl;
import com.home.activity.databinding.DialogRealNameAuthCloseBindingImpl;
import com.home.activity.databinding.HomeSplashActivityBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.core.BrIdLookup;
import app.core.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so the indices start at 1 and 0 marks a
     * layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIdToIndex = new SparseIntArray(5);

    static {
        layoutIdToIndex.put(R.layout.activity_test, 1);
        layoutIdToIndex.put(R.layout.dialog_prevent_addiction, 2);
        layoutIdToIndex.put(R.layout.dialog_real_name_auth, 3);
        layoutIdToIndex.put(R.layout.dialog_real_name_auth_close, 4);
        layoutIdToIndex.put(R.layout.home_splash_activity, 5);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked only after the layout is known to be handled here, so views of
            // unknown layouts never reach the null-tag exception.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match this exact string; a view of this layout carrying any
                    // other tag throws IllegalArgumentException rather than returning null.
                    if ("layout/activity_test_0".equals(tag)) {
                        return new ActivityTestBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for activity_test is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/dialog_prevent_addiction_0".equals(tag)) {
                        return new DialogPreventAddictionBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_prevent_addiction is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/dialog_real_name_auth_0".equals(tag)) {
                        return new DialogRealNameAuthBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_real_name_auth is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/dialog_real_name_auth_close_0".equals(tag)) {
                        return new DialogRealNameAuthCloseBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_real_name_auth_close is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/home_splash_activity_0".equals(tag)) {
                        return new HomeSplashActivityBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException(StringUtils.concat("The tag for home_splash_activity is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for layout ids missing from layoutIdToIndex.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returning early avoids indexing views[0] on a null or empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 8 equals the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.common.withdraw.DataBinderMapperImpl());
        result.add(new com.example.library_mvvm.DataBinderMapperImpl());
        result.add(new com.garrilix.common.DataBinderMapperImpl());
        result.add(new com.garrilix.tool.DataBinderMapperImpl());
        result.add(new com.daltalin.gm.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Looks up localId in BrIdLookup.idToName; the cast requires that map's values to be
        // Strings.
        String tmpVal = (String) BrIdLookup.idToName.get(localId);
        return tmpVal;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without querying the map.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = (Integer) LayoutIdLookup.tagToLayoutId.get(tag);
        // A tag with no entry also gives 0, the same "unknown layout" value that layoutIdToIndex
        // uses.
        return tmpVal == null ? 0 : tmpVal;
    }
}
