/*
 * Resolves data-binding layouts for this module and lists the mappers of the libraries it depends
 * on. Both getDataBinder overloads only check that a tagged layout's view carries a tag, then
 * return null, so layout lookup falls to the dependency mappers. Tag-to-layout and BR id-to-name
 * lookups read shared tables that this class does not fill.
 */
package com.garrilix.tool;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.core.BindingBrIds;
import app.core.SharedCache;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for ids that are not in the map, so the exception fires only
    // for ids stored with a positive value on an untagged view.
    if(DataBinderMapperImpl.layoutIdMap.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if(DataBinderMapperImpl.layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.common2.DataBinderMapperImpl());
    result.add(new com.garrilix.lib_photo_select.DataBinderMapperImpl());
    result.add(new com.garrilix.tool2.DataBinderMapperImpl());
    result.add(new com.garrilix.toolweblib.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) SharedCache.cache.get(tag);
    // An unknown tag yields 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) BindingBrIds.brIds.get(localId);
    return tmpVal;
  }

  public static final SparseIntArray layoutIdMap;

  static
  {
    layoutIdMap = new SparseIntArray(0);
  }
}
