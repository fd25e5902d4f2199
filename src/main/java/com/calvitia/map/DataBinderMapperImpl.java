/*
 * Builds binding objects for this module's three layouts from an inflated root view, and maps
 * between root-view tags, layout resource IDs and binding variable names. getDataBinder turns the
 * layout resource ID into a local number through INTERNAL_LAYOUT_ID_LOOKUP, then accepts the view
 * only when its tag is exactly the expected string. getLayoutId does the reverse lookup, from tag
 * to resource ID, through InnerLayoutIdLookup. Layouts it does not know give null or 0, and
 * collectDependencies lists the mappers of the other modules.
 */
package com.calvitia.map;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.databinding.DialogWifiThrottleInstructionBindingImpl;
import com.calvitia.map.databinding.MapNotificationItemLayoutBindingImpl;
import com.calvitia.map.databinding.MapTopNotificationExplanationDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not own.
   */
  private static final int LAYOUT_DIALOGWIFITHROTTLEINSTRUCTION = 1;

  private static final int LAYOUT_MAPNOTIFICATIONITEMLAYOUT = 2;

  private static final int LAYOUT_MAPTOPNOTIFICATIONEXPLANATIONDIALOG = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wifi_throttle_instruction, LAYOUT_DIALOGWIFITHROTTLEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_notification_item_layout, LAYOUT_MAPNOTIFICATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_top_notification_explanation_dialog, LAYOUT_MAPTOPNOTIFICATIONEXPLANATIONDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.map_notification_item_layout gives 2, while a layout from another
    // module gives 0 and falls through to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view with no tag cannot be matched to a layout variant, so this throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGWIFITHROTTLEINSTRUCTION: {
          // Only this exact string is accepted. Any other tag on a known layout throws
          // IllegalArgumentException naming the tag it received.
          if ("layout/dialog_wifi_throttle_instruction_0".equals(tag)) {
            return new DialogWifiThrottleInstructionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wifi_throttle_instruction is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPNOTIFICATIONITEMLAYOUT: {
          if ("layout/map_notification_item_layout_0".equals(tag)) {
            return new MapNotificationItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_notification_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPTOPNOTIFICATIONEXPLANATIONDIALOG: {
          if ("layout/map_top_notification_explanation_dialog_0".equals(tag)) {
            return new MapTopNotificationExplanationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_top_notification_explanation_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup. For a known layout only the first view's
    // tag is checked, and a null tag throws.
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
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, meaning no layout.
    // "layout/dialog_wifi_throttle_instruction_0" gives R.layout.dialog_wifi_throttle_instruction.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is registered, giving "_all". SparseArray.get returns null for any other ID.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on every call, holding the base adapters mapper and the positioning module's
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvitia.positioning.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag strings checked in getDataBinder, or a tag resolved here would
     * be rejected there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_wifi_throttle_instruction_0", R.layout.dialog_wifi_throttle_instruction);
      sKeys.put("layout/map_notification_item_layout_0", R.layout.map_notification_item_layout);
      sKeys.put("layout/map_top_notification_explanation_dialog_0", R.layout.map_top_notification_explanation_dialog);
    }
  }
}
