/*
 * Turns the root view of an inflated layout into the matching binding object, for the 25 layouts
 * registered here. A resource layout id is first mapped to a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the binding class. getLayoutId goes the other
 * way, from tag string to resource id, through the table in LayoutIdMap. collectDependencies hands
 * back the mappers of other modules, so layouts not listed here are left to them.
 */
package com.garrilix.tool2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.databinding.CustomFragmentToolCameraPageBindingImpl;
import com.garrilix.tool2.databinding.CustomFragmentToolImageCropBindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityMainBindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityPicturePrivacyFolder2BindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityPicturePrivacyFolderBindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityPictureSelected2BindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityReplaceFragmentBindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityVideoPreview2BindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityVideoPreviewBindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityVideoPrivacyFolder2BindingImpl;
import com.garrilix.tool2.databinding.Tool2ActivityVideoPrivacyFolderBindingImpl;
import com.garrilix.tool2.databinding.Tool2DialogFolderDeleteHint2BindingImpl;
import com.garrilix.tool2.databinding.Tool2DialogFolderDeleteHintBindingImpl;
import com.garrilix.tool2.databinding.Tool2DialogPermissionHintBindingImpl;
import com.garrilix.tool2.databinding.Tool2DialogPermissionTipBindingImpl;
import com.garrilix.tool2.databinding.Tool2DialogResourceImportSuccess2BindingImpl;
import com.garrilix.tool2.databinding.Tool2DialogSelectOverLimitBindingImpl;
import com.garrilix.tool2.databinding.Tool2FragmentImagePreviewBindingImpl;
import com.garrilix.tool2.databinding.Tool2FragmentImageSelectBottomBindingImpl;
import com.garrilix.tool2.databinding.Tool2FragmentImageSelectTopBindingImpl;
import com.garrilix.tool2.databinding.Tool2ImagePreviewTopBindingImpl;
import com.garrilix.tool2.databinding.Tool2ItemImagePreviewBindingImpl;
import com.garrilix.tool2.databinding.Tool2ScanActivityPhotoBindingImpl;
import com.garrilix.tool2.databinding.Tool2ScanActivityScanBindingImpl;
import com.garrilix.tool2.databinding.Tool2ScanViewNormalBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.core.BrIdStrings;

/**
 * Both getDataBinder overloads return null for a layout id missing from the lookup table. They
 * throw only when the layout is known but the root view's tag is absent or wrong.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 25 with no gaps and no repeats. 0 stays unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of these
   * layouts".
   */
  private static final int LAYOUT_CUSTOMFRAGMENTTOOLCAMERAPAGE = 1;

  private static final int LAYOUT_CUSTOMFRAGMENTTOOLIMAGECROP = 2;

  private static final int LAYOUT_TOOL2ACTIVITYMAIN = 3;

  private static final int LAYOUT_TOOL2ACTIVITYPICTUREPRIVACYFOLDER = 4;

  private static final int LAYOUT_TOOL2ACTIVITYPICTUREPRIVACYFOLDER2 = 5;

  private static final int LAYOUT_TOOL2ACTIVITYPICTURESELECTED2 = 6;

  private static final int LAYOUT_TOOL2ACTIVITYREPLACEFRAGMENT = 7;

  private static final int LAYOUT_TOOL2ACTIVITYVIDEOPREVIEW = 8;

  private static final int LAYOUT_TOOL2ACTIVITYVIDEOPREVIEW2 = 9;

  private static final int LAYOUT_TOOL2ACTIVITYVIDEOPRIVACYFOLDER = 10;

  private static final int LAYOUT_TOOL2ACTIVITYVIDEOPRIVACYFOLDER2 = 11;

  private static final int LAYOUT_TOOL2DIALOGFOLDERDELETEHINT = 12;

  private static final int LAYOUT_TOOL2DIALOGFOLDERDELETEHINT2 = 13;

  private static final int LAYOUT_TOOL2DIALOGPERMISSIONHINT = 14;

  private static final int LAYOUT_TOOL2DIALOGPERMISSIONTIP = 15;

  private static final int LAYOUT_TOOL2DIALOGRESOURCEIMPORTSUCCESS2 = 16;

  private static final int LAYOUT_TOOL2DIALOGSELECTOVERLIMIT = 17;

  private static final int LAYOUT_TOOL2FRAGMENTIMAGEPREVIEW = 18;

  private static final int LAYOUT_TOOL2FRAGMENTIMAGESELECTBOTTOM = 19;

  private static final int LAYOUT_TOOL2FRAGMENTIMAGESELECTTOP = 20;

  private static final int LAYOUT_TOOL2IMAGEPREVIEWTOP = 21;

  private static final int LAYOUT_TOOL2ITEMIMAGEPREVIEW = 22;

  private static final int LAYOUT_TOOL2SCANACTIVITYPHOTO = 23;

  private static final int LAYOUT_TOOL2SCANACTIVITYSCAN = 24;

  private static final int LAYOUT_TOOL2SCANVIEWNORMAL = 25;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The initial capacity
   * of 25 equals the number of entries put in the static block, which runs before any method can
   * read the table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // A layout added here also needs a case in the getDataBinder switch. Without one, the switch
    // falls through and the method returns null. It also needs a tag entry in LayoutIdMap, or
    // getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_fragment_tool_camera_page, LAYOUT_CUSTOMFRAGMENTTOOLCAMERAPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_fragment_tool_image_crop, LAYOUT_CUSTOMFRAGMENTTOOLIMAGECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_main, LAYOUT_TOOL2ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_picture_privacy_folder, LAYOUT_TOOL2ACTIVITYPICTUREPRIVACYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_picture_privacy_folder2, LAYOUT_TOOL2ACTIVITYPICTUREPRIVACYFOLDER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_picture_selected2, LAYOUT_TOOL2ACTIVITYPICTURESELECTED2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_replace_fragment, LAYOUT_TOOL2ACTIVITYREPLACEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_video_preview, LAYOUT_TOOL2ACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_video_preview2, LAYOUT_TOOL2ACTIVITYVIDEOPREVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_video_privacy_folder, LAYOUT_TOOL2ACTIVITYVIDEOPRIVACYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_activity_video_privacy_folder2, LAYOUT_TOOL2ACTIVITYVIDEOPRIVACYFOLDER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_dialog_folder_delete_hint, LAYOUT_TOOL2DIALOGFOLDERDELETEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_dialog_folder_delete_hint2, LAYOUT_TOOL2DIALOGFOLDERDELETEHINT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_dialog_permission_hint, LAYOUT_TOOL2DIALOGPERMISSIONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_dialog_permission_tip, LAYOUT_TOOL2DIALOGPERMISSIONTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_dialog_resource_import_success2, LAYOUT_TOOL2DIALOGRESOURCEIMPORTSUCCESS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_dialog_select_over_limit, LAYOUT_TOOL2DIALOGSELECTOVERLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_fragment_image_preview, LAYOUT_TOOL2FRAGMENTIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_fragment_image_select_bottom, LAYOUT_TOOL2FRAGMENTIMAGESELECTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_fragment_image_select_top, LAYOUT_TOOL2FRAGMENTIMAGESELECTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_image_preview_top, LAYOUT_TOOL2IMAGEPREVIEWTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_item_image_preview, LAYOUT_TOOL2ITEMIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_scan_activity_photo, LAYOUT_TOOL2SCANACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_scan_activity_scan, LAYOUT_TOOL2SCANACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool2_scan_view_normal, LAYOUT_TOOL2SCANVIEWNORMAL);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.tool2_activity_main gives 3 and reaches the LAYOUT_TOOL2ACTIVITYMAIN
    // case. An id that was never put gives 0, skips the whole block and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch. So a root view with no tag fails with
      // RuntimeException for every known layout, before the layout-specific message is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMFRAGMENTTOOLCAMERAPAGE: {
          // The literal is the receiver of equals, so a tag that is not a String, or is a
          // different string, never matches. Such a tag falls to the IllegalArgumentException,
          // whose message shows the tag actually received.
          if ("layout/custom_fragment_tool_camera_page_0".equals(tag)) {
            return new CustomFragmentToolCameraPageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_fragment_tool_camera_page is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFRAGMENTTOOLIMAGECROP: {
          if ("layout/custom_fragment_tool_image_crop_0".equals(tag)) {
            return new CustomFragmentToolImageCropBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_fragment_tool_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYMAIN: {
          if ("layout/tool2_activity_main_0".equals(tag)) {
            return new Tool2ActivityMainBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYPICTUREPRIVACYFOLDER: {
          if ("layout/tool2_activity_picture_privacy_folder_0".equals(tag)) {
            return new Tool2ActivityPicturePrivacyFolderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_picture_privacy_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYPICTUREPRIVACYFOLDER2: {
          if ("layout/tool2_activity_picture_privacy_folder2_0".equals(tag)) {
            return new Tool2ActivityPicturePrivacyFolder2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_picture_privacy_folder2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYPICTURESELECTED2: {
          if ("layout/tool2_activity_picture_selected2_0".equals(tag)) {
            return new Tool2ActivityPictureSelected2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_picture_selected2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYREPLACEFRAGMENT: {
          if ("layout/tool2_activity_replace_fragment_0".equals(tag)) {
            return new Tool2ActivityReplaceFragmentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_replace_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYVIDEOPREVIEW: {
          if ("layout/tool2_activity_video_preview_0".equals(tag)) {
            return new Tool2ActivityVideoPreviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYVIDEOPREVIEW2: {
          if ("layout/tool2_activity_video_preview2_0".equals(tag)) {
            return new Tool2ActivityVideoPreview2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_video_preview2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYVIDEOPRIVACYFOLDER: {
          if ("layout/tool2_activity_video_privacy_folder_0".equals(tag)) {
            return new Tool2ActivityVideoPrivacyFolderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_video_privacy_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ACTIVITYVIDEOPRIVACYFOLDER2: {
          if ("layout/tool2_activity_video_privacy_folder2_0".equals(tag)) {
            return new Tool2ActivityVideoPrivacyFolder2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_activity_video_privacy_folder2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2DIALOGFOLDERDELETEHINT: {
          if ("layout/tool2_dialog_folder_delete_hint_0".equals(tag)) {
            return new Tool2DialogFolderDeleteHintBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_dialog_folder_delete_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2DIALOGFOLDERDELETEHINT2: {
          if ("layout/tool2_dialog_folder_delete_hint2_0".equals(tag)) {
            return new Tool2DialogFolderDeleteHint2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_dialog_folder_delete_hint2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2DIALOGPERMISSIONHINT: {
          if ("layout/tool2_dialog_permission_hint_0".equals(tag)) {
            return new Tool2DialogPermissionHintBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_dialog_permission_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2DIALOGPERMISSIONTIP: {
          if ("layout/tool2_dialog_permission_tip_0".equals(tag)) {
            return new Tool2DialogPermissionTipBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_dialog_permission_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2DIALOGRESOURCEIMPORTSUCCESS2: {
          if ("layout/tool2_dialog_resource_import_success2_0".equals(tag)) {
            return new Tool2DialogResourceImportSuccess2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_dialog_resource_import_success2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2DIALOGSELECTOVERLIMIT: {
          if ("layout/tool2_dialog_select_over_limit_0".equals(tag)) {
            return new Tool2DialogSelectOverLimitBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_dialog_select_over_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2FRAGMENTIMAGEPREVIEW: {
          if ("layout/tool2_fragment_image_preview_0".equals(tag)) {
            return new Tool2FragmentImagePreviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_fragment_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2FRAGMENTIMAGESELECTBOTTOM: {
          if ("layout/tool2_fragment_image_select_bottom_0".equals(tag)) {
            return new Tool2FragmentImageSelectBottomBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_fragment_image_select_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2FRAGMENTIMAGESELECTTOP: {
          if ("layout/tool2_fragment_image_select_top_0".equals(tag)) {
            return new Tool2FragmentImageSelectTopBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_fragment_image_select_top is invalid. Received: " + tag);
        }
        // This binding is built from an array of root views rather than a single view. The lone
        // view is wrapped in a one-element array, which is the same constructor the View[]
        // overload uses.
        case  LAYOUT_TOOL2IMAGEPREVIEWTOP: {
          if ("layout/tool2_image_preview_top_0".equals(tag)) {
            return new Tool2ImagePreviewTopBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for tool2_image_preview_top is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2ITEMIMAGEPREVIEW: {
          if ("layout/tool2_item_image_preview_0".equals(tag)) {
            return new Tool2ItemImagePreviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_item_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2SCANACTIVITYPHOTO: {
          if ("layout/tool2_scan_activity_photo_0".equals(tag)) {
            return new Tool2ScanActivityPhotoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_scan_activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2SCANACTIVITYSCAN: {
          if ("layout/tool2_scan_activity_scan_0".equals(tag)) {
            return new Tool2ScanActivityScanBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_scan_activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOL2SCANVIEWNORMAL: {
          if ("layout/tool2_scan_view_normal_0".equals(tag)) {
            return new Tool2ScanViewNormalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for tool2_scan_view_normal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup table. A known id either returns a binding
    // or throws inside its case.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read and checked. Any other views in the array are
      // passed on to the binding without a tag check.
      final Object tag = views[0].getTag();
      // This check runs for every registered layout, not only the one handled below. A known
      // single-root layout whose first view has no tag therefore throws here instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only tool2_image_preview_top has a case here. Any other registered layout with a tagged
      // first view falls out of the switch and returns null from this overload.
      switch(localizedLayoutId) {
        case  LAYOUT_TOOL2IMAGEPREVIEWTOP: {
          if ("layout/tool2_image_preview_top_0".equals(tag)) {
            return new Tool2ImagePreviewTopBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for tool2_image_preview_top is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, and a tag with no entry also gives 0.
    // Callers therefore get 0, never null, for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/tool2_activity_main_0" unboxes to R.layout.tool2_activity_main, the same id
    // that INTERNAL_LAYOUT_ID_LOOKUP maps to 3.
    Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Reads the entry for localId from the shared BrIdStrings.KEYS table and casts it to String.
    // The key table is shared, not local to this module, so the result comes from that table
    // alone.
    String tmpVal = (String) BrIdStrings.KEYS.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below. Each call builds new mapper
    // instances instead of reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The list order below is the order in which the dependency mappers appear to the caller.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.garrilix.common2.DataBinderMapperImpl());
    result.add(new com.garrilix.lib_photo_select.DataBinderMapperImpl());
    result.add(new com.garrilix.lib_scan.DataBinderMapperImpl());
    result.add(new com.garrilix.toolweblib.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }
}
