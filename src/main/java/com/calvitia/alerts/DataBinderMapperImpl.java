/*
 * Maps Android layout resource ids for the ten data-bound layouts of this module to their concrete
 * ViewDataBinding classes, and maps binding property ids and layout tags back to names and ids.
 * getDataBinder first turns the resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to equal the matching
 * "layout/<name>_0" string before constructing the binding. getLayoutId performs the reverse
 * lookup from such a tag string to a resource id. collectDependencies supplies the mappers of the
 * other modules and the base adapters library, so that layouts this mapper returns null for can be
 * resolved elsewhere by the data binding library.
 */
package com.calvitia.alerts;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.alerts.databinding.AlertsGroupsListBindingImpl;
import com.calvitia.alerts.databinding.AlertsItemBindingImpl;
import com.calvitia.alerts.databinding.AlertsItemViewBindingImpl;
import com.calvitia.alerts.databinding.AlertsPartialFragmentBindingImpl;
import com.calvitia.alerts.databinding.AlertsSimpleListBindingImpl;
import com.calvitia.alerts.databinding.ChooseDesignatedSafeAreaDialogFragmentBindingImpl;
import com.calvitia.alerts.databinding.ChooseDesignatedSafeAreaRowItemBindingImpl;
import com.calvitia.alerts.databinding.EntitiesDialogFragmentBindingImpl;
import com.calvitia.alerts.databinding.EntitiyItemBindingImpl;
import com.calvitia.alerts.databinding.FragmentAlertsFullListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of ours"; no constant may be 0.
   */
  private static final int LAYOUT_ALERTSGROUPSLIST = 1;

  private static final int LAYOUT_ALERTSITEM = 2;

  private static final int LAYOUT_ALERTSITEMVIEW = 3;

  private static final int LAYOUT_ALERTSPARTIALFRAGMENT = 4;

  private static final int LAYOUT_ALERTSSIMPLELIST = 5;

  private static final int LAYOUT_CHOOSEDESIGNATEDSAFEAREADIALOGFRAGMENT = 6;

  private static final int LAYOUT_CHOOSEDESIGNATEDSAFEAREAROWITEM = 7;

  private static final int LAYOUT_ENTITIESDIALOGFRAGMENT = 8;

  private static final int LAYOUT_ENTITIYITEM = 9;

  private static final int LAYOUT_FRAGMENTALERTSFULLLIST = 10;

  /**
   * The initial capacity of 10 matches the ten entries put in the static block below, so the array
   * never grows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each resource id is paired with exactly one local index, and each index has a case in the
    // getDataBinder switch; adding a layout needs an entry here, a constant, a case and a tag in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alerts_groups_list, LAYOUT_ALERTSGROUPSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alerts_item, LAYOUT_ALERTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alerts_item_view, LAYOUT_ALERTSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alerts_partial_fragment, LAYOUT_ALERTSPARTIALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alerts_simple_list, LAYOUT_ALERTSSIMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_designated_safe_area_dialog_fragment, LAYOUT_CHOOSEDESIGNATEDSAFEAREADIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_designated_safe_area_row_item, LAYOUT_CHOOSEDESIGNATEDSAFEAREAROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entities_dialog_fragment, LAYOUT_ENTITIESDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entitiy_item, LAYOUT_ENTITIYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alerts_full_list, LAYOUT_FRAGMENTALERTSFULLLIST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvitia.geofence.DataBinderMapperImpl());
    result.add(new com.calvitia.inapp_notification.DataBinderMapperImpl());
    result.add(new com.calvitia.locmarketing.DataBinderMapperImpl());
    result.add(new com.calvitia.map.DataBinderMapperImpl());
    result.add(new com.calvitia.positioning.DataBinderMapperImpl());
    result.add(new com.calvitia.ui.DataBinderMapperImpl());
    result.add(new com.calvitia.ui_components.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The id is looked up in InnerBrLookup; an id outside 0 to 10 is not in the SparseArray and
    // yields null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.alerts_item gives 2, while a layout id from another module gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root has no tag fails with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALERTSGROUPSLIST: {
          // The tag must match the string exactly; any other tag for this layout throws
          // IllegalArgumentException and includes the received tag in the message, and every case
          // below follows the same pattern.
          if ("layout/alerts_groups_list_0".equals(tag)) {
            return new AlertsGroupsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alerts_groups_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSITEM: {
          if ("layout/alerts_item_0".equals(tag)) {
            return new AlertsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alerts_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSITEMVIEW: {
          if ("layout/alerts_item_view_0".equals(tag)) {
            return new AlertsItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alerts_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSPARTIALFRAGMENT: {
          if ("layout/alerts_partial_fragment_0".equals(tag)) {
            return new AlertsPartialFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alerts_partial_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSSIMPLELIST: {
          if ("layout/alerts_simple_list_0".equals(tag)) {
            return new AlertsSimpleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alerts_simple_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSEDESIGNATEDSAFEAREADIALOGFRAGMENT: {
          if ("layout/choose_designated_safe_area_dialog_fragment_0".equals(tag)) {
            return new ChooseDesignatedSafeAreaDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_designated_safe_area_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSEDESIGNATEDSAFEAREAROWITEM: {
          if ("layout/choose_designated_safe_area_row_item_0".equals(tag)) {
            return new ChooseDesignatedSafeAreaRowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_designated_safe_area_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTITIESDIALOGFRAGMENT: {
          if ("layout/entities_dialog_fragment_0".equals(tag)) {
            return new EntitiesDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entities_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTITIYITEM: {
          if ("layout/entitiy_item_0".equals(tag)) {
            return new EntitiyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entitiy_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTSFULLLIST: {
          if ("layout/fragment_alerts_full_list_0".equals(tag)) {
            return new FragmentAlertsFullListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alerts_full_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not among the ten layouts in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag such as "layout/other_0" finds no entry and yields 0 instead of unboxing
    // null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no case here builds a binding from several views, so
      // even a known layout with a tag ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A nested holder class is initialized on first access, so this table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Ids run contiguously from 0 to 10, which is why the capacity is 11.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "buildingInfo");
      sKeys.put(3, "data");
      sKeys.put(4, "distance");
      sKeys.put(5, "distanceTime");
      sKeys.put(6, "imageUrl");
      sKeys.put(7, "listener");
      sKeys.put(8, "navgraph");
      sKeys.put(9, "selectedRoute");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * The keys must be the same strings getDataBinder compares tags against, otherwise getLayoutId
   * and getDataBinder disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/alerts_groups_list_0", R.layout.alerts_groups_list);
      sKeys.put("layout/alerts_item_0", R.layout.alerts_item);
      sKeys.put("layout/alerts_item_view_0", R.layout.alerts_item_view);
      sKeys.put("layout/alerts_partial_fragment_0", R.layout.alerts_partial_fragment);
      sKeys.put("layout/alerts_simple_list_0", R.layout.alerts_simple_list);
      sKeys.put("layout/choose_designated_safe_area_dialog_fragment_0", R.layout.choose_designated_safe_area_dialog_fragment);
      sKeys.put("layout/choose_designated_safe_area_row_item_0", R.layout.choose_designated_safe_area_row_item);
      sKeys.put("layout/entities_dialog_fragment_0", R.layout.entities_dialog_fragment);
      sKeys.put("layout/entitiy_item_0", R.layout.entitiy_item);
      sKeys.put("layout/fragment_alerts_full_list_0", R.layout.fragment_alerts_full_list);
    }
  }
}
