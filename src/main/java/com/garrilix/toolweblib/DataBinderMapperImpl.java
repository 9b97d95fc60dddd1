/*
 * Turns a layout resource id and the root view's tag into the matching binding class for this
 * library's three layouts. getDataBinder first translates the R.layout id into a small internal
 * constant, then requires the view's tag to be the exact expected string before constructing the
 * Impl. getLayoutId goes the other way, from tag to layout id, through LayoutIdMap.
 * collectDependencies adds the base adapters mapper so ids this mapper does not know can be
 * resolved there.
 */
package com.garrilix.toolweblib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.databinding.LibToolWebActivityReplaceFragmentBindingImpl;
import com.garrilix.toolweblib.databinding.LibToolWebDialogRecallAuthBindingImpl;
import com.garrilix.toolweblib.databinding.LibToolWebFragmentLogoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.core.DataBindingNames;
import app.core.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LIBTOOLWEBACTIVITYREPLACEFRAGMENT = 1;

  private static final int LAYOUT_LIBTOOLWEBDIALOGRECALLAUTH = 2;

  private static final int LAYOUT_LIBTOOLWEBFRAGMENTLOGOUT = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the internal constants start at 1
   * and the lookups test for greater than 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.toolweblib.R.layout.lib_tool_web_activity_replace_fragment, LAYOUT_LIBTOOLWEBACTIVITYREPLACEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.toolweblib.R.layout.lib_tool_web_dialog_recall_auth, LAYOUT_LIBTOOLWEBDIALOGRECALLAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.toolweblib.R.layout.lib_tool_web_fragment_logout, LAYOUT_LIBTOOLWEBFRAGMENTLOGOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view that reached here without a tag was not inflated through data binding, so no
        // binding can be built for it.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LIBTOOLWEBACTIVITYREPLACEFRAGMENT: {
          // The tag must equal the layout's name plus the _0 suffix exactly; any other tag throws
          // and reports the received value.
          if("layout/lib_tool_web_activity_replace_fragment_0".equals(tag)) {
            return new LibToolWebActivityReplaceFragmentBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for lib_tool_web_activity_replace_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_LIBTOOLWEBDIALOGRECALLAUTH: {
          if("layout/lib_tool_web_dialog_recall_auth_0".equals(tag)) {
            return new LibToolWebDialogRecallAuthBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for lib_tool_web_dialog_recall_auth is invalid. Received: ", tag));
        }
        case  LAYOUT_LIBTOOLWEBFRAGMENTLOGOUT: {
          if("layout/lib_tool_web_fragment_logout_0".equals(tag)) {
            return new LibToolWebFragmentLogoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for lib_tool_web_fragment_logout is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for layout ids outside the lookup table.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same missing value the lookup table uses.
    Integer tmpVal = (Integer) LayoutIdMap.nameToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns null for an id absent from DataBindingNames.bindingNames.
    String tmpVal = (String) DataBindingNames.bindingNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
