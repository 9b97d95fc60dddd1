/*
 * Routes a layout resource id and its inflated root view to the matching binding class for this
 * module's six layouts. getDataBinder turns the resource id into a small case number through
 * layoutIdCodes. It then requires the root view's tag to equal the tag string of that layout
 * before it constructs the binding. getLayoutId goes the other way, from a tag string to a
 * resource id, through LayoutIdLookup. collectDependencies hands back mappers from three other
 * modules, and convertBrIdToString reads names from BrIdNames.
 */
package com.example.library_mvvm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.databinding.ActivityReplaceFragmentBindingImpl;
import com.example.library_mvvm.databinding.TitleBarBindingImpl;
import com.example.library_mvvm.databinding.TitleBarTransparentBlackBindingImpl;
import com.example.library_mvvm.databinding.TitleBarTransparentWhiteBindingImpl;
import com.example.library_mvvm.databinding.TitleBarWhiteBindingImpl;
import com.example.library_mvvm.databinding.ToolTitleBarBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.core.BrIdNames;
import app.core.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the binder cases below
  public static final SparseIntArray layoutIdCodes = new SparseIntArray(6);

  static {
    // Case numbers start at 1 because SparseIntArray.get yields 0 for a missing key. Each number
    // must match a case in getDataBinder.
    layoutIdCodes.put(R.layout.activity_replace_fragment, 1);
    layoutIdCodes.put(R.layout.title_bar, 2);
    layoutIdCodes.put(R.layout.title_bar_transparent_black, 3);
    layoutIdCodes.put(R.layout.title_bar_transparent_white, 4);
    layoutIdCodes.put(R.layout.title_bar_white, 5);
    layoutIdCodes.put(R.layout.tool_title_bar, 6);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view,
      int layoutId) {
    // A resource id not listed here gives 0, so the method skips the switch and returns null.
    int internalId = layoutIdCodes.get(layoutId);
    if(internalId > 0) {
      final Object tag = view.getTag();
      // A view inflated without data binding carries no tag, so it is rejected before any case is
      // tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(internalId) {
        case  1: {
          if ("layout/activity_replace_fragment_0".equals(tag)) {
            // This constructor takes the view first, while the other five cases pass the component
            // first.
            return new ActivityReplaceFragmentBindingImpl(view, dataBindingComponent);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for activity_replace_fragment is invalid. Received: ", tag));
        }
        // Example: R.layout.title_bar maps to 2, so the root must carry exactly
        // "layout/title_bar_0". Any other tag raises IllegalArgumentException, and the message
        // includes the received value.
        case  2: {
          if ("layout/title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(dataBindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for title_bar is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/title_bar_transparent_black_0".equals(tag)) {
            return new TitleBarTransparentBlackBindingImpl(dataBindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for title_bar_transparent_black is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/title_bar_transparent_white_0".equals(tag)) {
            return new TitleBarTransparentWhiteBindingImpl(dataBindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for title_bar_transparent_white is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/title_bar_white_0".equals(tag)) {
            return new TitleBarWhiteBindingImpl(dataBindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for title_bar_white is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/tool_title_bar_0".equals(tag)) {
            return new ToolTitleBarBindingImpl(dataBindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for tool_title_bar is invalid. Received: ", tag));
        }
      }
    }
    // Null here means this mapper does not handle the layout.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent,
      View[] views, int layoutId) {
    // A null or empty array gives null before any lookup. For a known layout only the first view's
    // tag is checked, and a missing tag throws. Every other path ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = layoutIdCodes.get(layoutId);
    if(internalId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int id) {
    // The result is whatever BrIdNames.names holds for the id, cast to String.
    String s = (String) BrIdNames.names.get(id);
    return s;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
