/*
 * Resolves a layout resource id and its root view into the matching binding object for the two
 * photo-select layouts. A static table turns each resource id into a local code, and that code
 * picks which binding class to build. The root view's tag must name the expected layout, or an
 * exception is thrown. The mapper also answers tag-to-layout-id and id-to-name lookups through
 * shared tables, and it lists the base adapters mapper as its one dependency.
 */
package com.garrilix.lib_photo_select;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_photo_select.databinding.LibActivityPhotoSelectBindingImpl;
import com.garrilix.lib_photo_select.databinding.LibFragmentPhotoSelectBindingImpl;
import com.garrilix.tool2.R;

import java.util.ArrayList;
import java.util.List;

import common.BrIdLookup;
import common.LayoutIdLookup;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LIBACTIVITYPHOTOSELECT = 1;

  private static final int LAYOUT_LIBFRAGMENTPHOTOSELECT = 2;

  /**
   * Maps a layout resource id to local code 1 or 2. SparseIntArray.get returns 0 for a missing
   * key, so 0 means the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_activity_photo_select, LAYOUT_LIBACTIVITYPHOTOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_fragment_photo_select, LAYOUT_LIBFRAGMENTPHOTOSELECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, which skips the branch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The view's tag is set by the layout and takes the form "layout/<name>_0". A missing tag
      // means the view did not come from a known layout file.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The code picks the branch, but the tag must still match exactly. A view whose tag names
      // some other layout throws IllegalArgumentException instead of getting the wrong binding.
      switch(localizedLayoutId) {
        case  LAYOUT_LIBACTIVITYPHOTOSELECT: {
          if("layout/lib_activity_photo_select_0".equals(tag)) {
            return new LibActivityPhotoSelectBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for lib_activity_photo_select is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBFRAGMENTPHOTOSELECT: {
          if("layout/lib_fragment_photo_select_0".equals(tag)) {
            return new LibFragmentPhotoSelectBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for lib_fragment_photo_select is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For the known layouts this only checks that the first view has a tag. Every path through
    // this method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the lookup table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    // A tag with no entry also gives 0, the same value used for "no layout".
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns whatever the shared table holds for this id.
    String tmpVal = (String) BrIdLookup.keys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
