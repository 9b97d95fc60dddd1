/*
 * Maps this module's layout ids and root-view tags to its generated binding classes for the data
 * binding runtime. getDataBinder turns a layout id into a local index through layoutIdIndex. It
 * then checks the root view's tag against the one expected tag string before building the matching
 * Impl class. getLayoutId goes the other way, from tag to layout id, through LayoutIdLookup.
 * collectDependencies returns the base adapters mapper as the only dependency, and
 * convertBrIdToString reads variable names from BrIdNames2.
 */
package com.garrilix.lib_scan;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_scan.databinding.LibmeasureActivityMeasureBindingImpl;
import com.garrilix.lib_scan.databinding.LibmeasureDialogModifyHeightBindingImpl;
import com.garrilix.lib_scan.databinding.LibscanActivityScanBindingImpl;
import com.garrilix.lib_scan.databinding.LibscanViewDefaultScanViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.core.BrIdNames2;
import app.core.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local indexes 1 to 4 drive the switch in getDataBinder. SparseIntArray.get returns 0 for
   * an unknown key, so 0 is never used as an index and means the layout is not one of these four.
   */
  public static final SparseIntArray layoutIdIndex = new SparseIntArray(4);

  static {
    layoutIdIndex.put(R.layout.libmeasure_activity_measure, 1);
    layoutIdIndex.put(R.layout.libmeasure_dialog_modify_height, 2);
    layoutIdIndex.put(R.layout.libscan_activity_scan, 3);
    layoutIdIndex.put(R.layout.libscan_view_default_scan_view, 4);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout, so this throws rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string is accepted. Any other tag is rejected, and the received
          // value is put in the message.
          if("layout/libmeasure_activity_measure_0".equals(tag)) {
            return new LibmeasureActivityMeasureBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for libmeasure_activity_measure is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/libmeasure_dialog_modify_height_0".equals(tag)) {
            return new LibmeasureDialogModifyHeightBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for libmeasure_dialog_modify_height is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/libscan_activity_scan_0".equals(tag)) {
            return new LibscanActivityScanBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for libscan_activity_scan is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/libscan_view_default_scan_view_0".equals(tag)) {
            return new LibscanViewDefaultScanViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for libscan_view_default_scan_view is invalid. Received: ", tag));
        }
      }
    }
    // Layout ids outside the four in layoutIdIndex give null.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload handles layouts with several root views; a null or empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    // For these layouts the method only checks that the first view has a tag, then returns null
    // even when the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Looks up the name for a BR id in BrIdNames2.idNames and casts it to String.
    String tmpVal = (String) BrIdNames2.idNames.get(localId);
    return tmpVal;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value layoutIdIndex uses for "not found".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
