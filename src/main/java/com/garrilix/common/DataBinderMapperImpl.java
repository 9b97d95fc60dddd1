package com.garrilix.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.ActivityTestTestBindingImpl;
import com.garrilix.common.databinding.FragmentLogOutBindingImpl;
import com.garrilix.common.databinding.FragmentTestAdBindingImpl;
import com.garrilix.common.databinding.FragmentTestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of the com.garrilix.common layouts: maps each layout to its generated binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(4);
    private static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(4);

    static {
        layoutIdToIndex.put(R.layout.activity_test_test, 1);
        tagToLayoutId.put("layout/activity_test_test_0", R.layout.activity_test_test);
        layoutIdToIndex.put(R.layout.fragment_log_out, 2);
        tagToLayoutId.put("layout/fragment_log_out_0", R.layout.fragment_log_out);
        layoutIdToIndex.put(R.layout.fragment_test, 3);
        tagToLayoutId.put("layout/fragment_test_0", R.layout.fragment_test);
        layoutIdToIndex.put(R.layout.fragment_test_ad, 4);
        tagToLayoutId.put("layout/fragment_test_ad_0", R.layout.fragment_test_ad);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int index = layoutIdToIndex.get(layoutId);
        if (index <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_test_test_0".equals(tag)) {
            return new ActivityTestTestBindingImpl(view, component);
        }
        if ("layout/fragment_log_out_0".equals(tag)) {
            return new FragmentLogOutBindingImpl(view, component);
        }
        if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(view, component);
        }
        if ("layout/fragment_test_ad_0".equals(tag)) {
            return new FragmentTestAdBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : tagToLayoutId.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }
}
