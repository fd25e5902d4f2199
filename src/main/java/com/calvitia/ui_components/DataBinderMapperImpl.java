/*
 * Maps this module's layout resources to their data binding classes. getDataBinder turns a layout
 * resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the one string that layout accepts, and only then builds the matching binding.
 * getLayoutId goes the other way, from a tag string to a resource id, and convertBrIdToString
 * turns a property id into its name. collectDependencies returns the mappers of other packages, so
 * layouts not handled here can be resolved elsewhere.
 */
package com.calvitia.ui_components;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui_components.databinding.ExploreFragmentBindingImpl;
import com.calvitia.ui_components.databinding.ExploreItemBindingImpl;
import com.calvitia.ui_components.databinding.ExploreItemChildBindingImpl;
import com.calvitia.ui_components.databinding.ExploreItemGroupWithChildrenBindingImpl;
import com.calvitia.ui_components.databinding.ExploreItemGroupWithoutChildrenBindingImpl;
import com.calvitia.ui_components.databinding.SplashFragmentBindingImpl;
import com.calvitia.ui_components.databinding.UiDisclaimerDialogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "layout not handled here".
   */
  private static final int LAYOUT_EXPLOREFRAGMENT = 1;

  private static final int LAYOUT_EXPLOREITEM = 2;

  private static final int LAYOUT_EXPLOREITEMCHILD = 3;

  private static final int LAYOUT_EXPLOREITEMGROUPWITHCHILDREN = 4;

  private static final int LAYOUT_EXPLOREITEMGROUPWITHOUTCHILDREN = 5;

  private static final int LAYOUT_SPLASHFRAGMENT = 6;

  private static final int LAYOUT_UIDISCLAIMERDIALOGFRAGMENT = 7;

  /**
   * The capacity of 7 matches the seven layouts put into the table in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_fragment, LAYOUT_EXPLOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_item, LAYOUT_EXPLOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_item_child, LAYOUT_EXPLOREITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_item_group_with_children, LAYOUT_EXPLOREITEMGROUPWITHCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_item_group_without_children, LAYOUT_EXPLOREITEMGROUPWITHOUTCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_fragment, LAYOUT_SPLASHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_disclaimer_dialog_fragment, LAYOUT_UIDISCLAIMERDIALOGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layoutId not in the table gives 0, which skips the tag check and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is an error, unlike an unknown layout, which just
      // returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EXPLOREFRAGMENT: {
          // Each layout accepts one tag string, the same string as its key in InnerLayoutIdLookup.
          // Any other tag throws rather than building a binding over the wrong view tree.
          if ("layout/explore_fragment_0".equals(tag)) {
            return new ExploreFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLOREITEM: {
          if ("layout/explore_item_0".equals(tag)) {
            return new ExploreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLOREITEMCHILD: {
          if ("layout/explore_item_child_0".equals(tag)) {
            return new ExploreItemChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_item_child is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLOREITEMGROUPWITHCHILDREN: {
          if ("layout/explore_item_group_with_children_0".equals(tag)) {
            return new ExploreItemGroupWithChildrenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_item_group_with_children is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLOREITEMGROUPWITHOUTCHILDREN: {
          if ("layout/explore_item_group_without_children_0".equals(tag)) {
            return new ExploreItemGroupWithoutChildrenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_item_group_without_children is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHFRAGMENT: {
          if ("layout/splash_fragment_0".equals(tag)) {
            return new SplashFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UIDISCLAIMERDIALOGFRAGMENT: {
          if ("layout/ui_disclaimer_dialog_fragment_0".equals(tag)) {
            return new UiDisclaimerDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_disclaimer_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the seven layouts in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // In the multi-root overload, a null or empty array returns null before any lookup, so
    // views[0] below is never out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view returns null.
      // None of the seven layouts is bound from an array of roots.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag with no entry.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/splash_fragment_0" gives R.layout.splash_fragment. The null check comes
    // before unboxing, so a missing key returns 0 instead of throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id outside 0 to 9 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances. The capacity of 7 equals the number of mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvitia.geofence.DataBinderMapperImpl());
    result.add(new com.calvitia.inapp_notification.DataBinderMapperImpl());
    result.add(new com.calvitia.locmarketing.DataBinderMapperImpl());
    result.add(new com.calvitia.map.DataBinderMapperImpl());
    result.add(new com.calvitia.positioning.DataBinderMapperImpl());
    result.add(new com.calvitia.ui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Kept in a nested class so the table is filled only when convertBrIdToString first touches
     * it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Holds ten names in sort order, each with its own numbering. For example, 2 means
      // buildingInfo here but baseUrl in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "buildingInfo");
      sKeys.put(3, "data");
      sKeys.put(4, "distance");
      sKeys.put(5, "distanceTime");
      sKeys.put(6, "listener");
      sKeys.put(7, "navgraph");
      sKeys.put(8, "selectedRoute");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, filled when first used. Its keys are the same strings
   * getDataBinder checks, so a new layout needs an entry here, a case there, and a line in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/explore_fragment_0", com.calvitia.ui_components.R.layout.explore_fragment);
      sKeys.put("layout/explore_item_0", com.calvitia.ui_components.R.layout.explore_item);
      sKeys.put("layout/explore_item_child_0", com.calvitia.ui_components.R.layout.explore_item_child);
      sKeys.put("layout/explore_item_group_with_children_0", com.calvitia.ui_components.R.layout.explore_item_group_with_children);
      sKeys.put("layout/explore_item_group_without_children_0", com.calvitia.ui_components.R.layout.explore_item_group_without_children);
      sKeys.put("layout/splash_fragment_0", com.calvitia.ui_components.R.layout.splash_fragment);
      sKeys.put("layout/ui_disclaimer_dialog_fragment_0", com.calvitia.ui_components.R.layout.ui_disclaimer_dialog_fragment);
    }
  }
}
