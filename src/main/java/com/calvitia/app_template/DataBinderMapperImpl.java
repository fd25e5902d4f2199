/*
 * Maps this module's layouts to their binding classes for the data binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a small local id. The root
 * view's tag must then match the expected "layout/<name>_0" string before the matching binding is
 * built. Two tables, each built on first use, give the reverse directions: tag string to layout
 * resource id, and bindable property id to name, matching BR. This mapper does not handle layouts
 * from other modules; collectDependencies returns those modules' mappers instead.
 */
package com.calvitia.app_template;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.app_template.databinding.ExploreCategoryItemChildBindingImpl;
import com.calvitia.app_template.databinding.ExploreCategoryItemGroupWithChildrenBindingImpl;
import com.calvitia.app_template.databinding.ExploreCategoryItemGroupWithoutChildrenBindingImpl;
import com.calvitia.app_template.databinding.FragmentCategoryListBindingImpl;
import com.calvitia.app_template.databinding.FragmentMenuBindingImpl;
import com.calvitia.app_template.databinding.FragmentRecentSearchBindingImpl;
import com.calvitia.app_template.databinding.FragmentSearchBindingImpl;
import com.calvitia.app_template.databinding.LayoutCategoriesListBindingImpl;
import com.calvitia.app_template.databinding.LayoutCategoryContainerBindingImpl;
import com.calvitia.app_template.databinding.LayoutCategorySearchContainerBindingImpl;
import com.calvitia.app_template.databinding.LayoutSubCategoryChildItemBindingImpl;
import com.calvitia.app_template.databinding.LayoutSubCategoryItemBindingImpl;
import com.calvitia.app_template.databinding.MenuUiFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 13 with no gaps. 0 is left unused because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_EXPLORECATEGORYITEMCHILD = 1;

  private static final int LAYOUT_EXPLORECATEGORYITEMGROUPWITHCHILDREN = 2;

  private static final int LAYOUT_EXPLORECATEGORYITEMGROUPWITHOUTCHILDREN = 3;

  private static final int LAYOUT_FRAGMENTCATEGORYLIST = 4;

  private static final int LAYOUT_FRAGMENTMENU = 5;

  private static final int LAYOUT_FRAGMENTRECENTSEARCH = 6;

  private static final int LAYOUT_FRAGMENTSEARCH = 7;

  private static final int LAYOUT_LAYOUTCATEGORIESLIST = 8;

  private static final int LAYOUT_LAYOUTCATEGORYCONTAINER = 9;

  private static final int LAYOUT_LAYOUTCATEGORYSEARCHCONTAINER = 10;

  private static final int LAYOUT_LAYOUTSUBCATEGORYCHILDITEM = 11;

  private static final int LAYOUT_LAYOUTSUBCATEGORYITEM = 12;

  private static final int LAYOUT_MENUUIFRAGMENT = 13;

  /**
   * Keyed by R.layout resource id, with the local ids above as values; its initial capacity equals
   * the 13 entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each of the 13 layouts appears once. A new layout needs four things: a line here, a new
    // local constant, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup.
    // Without all of them this mapper will not bind it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_category_item_child, LAYOUT_EXPLORECATEGORYITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_category_item_group_with_children, LAYOUT_EXPLORECATEGORYITEMGROUPWITHCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_category_item_group_without_children, LAYOUT_EXPLORECATEGORYITEMGROUPWITHOUTCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_list, LAYOUT_FRAGMENTCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_search, LAYOUT_FRAGMENTRECENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_categories_list, LAYOUT_LAYOUTCATEGORIESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_category_container, LAYOUT_LAYOUTCATEGORYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_category_search_container, LAYOUT_LAYOUTCATEGORYSEARCHCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sub_category_child_item, LAYOUT_LAYOUTSUBCATEGORYCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sub_category_item, LAYOUT_LAYOUTSUBCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_ui_fragment, LAYOUT_MENUUIFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0. A layout from another module therefore skips the whole block,
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module, so a view with no
      // tag and a foreign layout id still just gets null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape. An exact equals against the layout's "_0" tag builds the
      // binding, and any other tag throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_EXPLORECATEGORYITEMCHILD: {
          // The constant string is the receiver of equals, so a tag that is not a String fails the
          // match and leads to the IllegalArgumentException, not a ClassCastException.
          if ("layout/explore_category_item_child_0".equals(tag)) {
            return new ExploreCategoryItemChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_category_item_child is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLORECATEGORYITEMGROUPWITHCHILDREN: {
          if ("layout/explore_category_item_group_with_children_0".equals(tag)) {
            return new ExploreCategoryItemGroupWithChildrenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_category_item_group_with_children is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLORECATEGORYITEMGROUPWITHOUTCHILDREN: {
          if ("layout/explore_category_item_group_without_children_0".equals(tag)) {
            return new ExploreCategoryItemGroupWithoutChildrenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_category_item_group_without_children is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYLIST: {
          if ("layout/fragment_category_list_0".equals(tag)) {
            return new FragmentCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTSEARCH: {
          if ("layout/fragment_recent_search_0".equals(tag)) {
            return new FragmentRecentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCATEGORIESLIST: {
          if ("layout/layout_categories_list_0".equals(tag)) {
            return new LayoutCategoriesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_categories_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCATEGORYCONTAINER: {
          if ("layout/layout_category_container_0".equals(tag)) {
            return new LayoutCategoryContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_category_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCATEGORYSEARCHCONTAINER: {
          if ("layout/layout_category_search_container_0".equals(tag)) {
            return new LayoutCategorySearchContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_category_search_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBCATEGORYCHILDITEM: {
          if ("layout/layout_sub_category_child_item_0".equals(tag)) {
            return new LayoutSubCategoryChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sub_category_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBCATEGORYITEM: {
          if ("layout/layout_sub_category_item_0".equals(tag)) {
            return new LayoutSubCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sub_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUUIFRAGMENT: {
          if ("layout/menu_ui_fragment_0".equals(tag)) {
            return new MenuUiFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_ui_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no local id, so this mapper does not claim the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is inspected; the other views are never read.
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
    // A null tag gives 0 without a lookup. A tag missing from the table also gives 0, the same
    // value used for an unknown layout elsewhere.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_menu_0" yields R.layout.fragment_menu, the inverse of the tag
    // check in getDataBinder. The Integer is unboxed only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 26 give the matching BR name, for example 25 gives "viewModel". Any other id gives
    // null because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below, and each call builds a fresh list with
    // fresh mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The first entry comes from the androidx data binding base adapters. The rest belong to this
    // app's other modules, each with its own mapper for its own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvitia.alerts.DataBinderMapperImpl());
    result.add(new com.calvitia.geofence.DataBinderMapperImpl());
    result.add(new com.calvitia.inapp_notification.DataBinderMapperImpl());
    result.add(new com.calvitia.locmarketing.DataBinderMapperImpl());
    result.add(new com.calvitia.locshare.DataBinderMapperImpl());
    result.add(new com.calvitia.map.DataBinderMapperImpl());
    result.add(new com.calvitia.positioning.DataBinderMapperImpl());
    result.add(new com.calvitia.template_core.DataBinderMapperImpl());
    result.add(new com.calvitia.ui.DataBinderMapperImpl());
    result.add(new com.calvitia.ui_components.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is filled only when convertBrIdToString first touches it,
   * through the JVM's class initialization on first use.
   */
  private static class InnerBrLookup {
    /**
     * Has 27 slots for ids 0 through 26. The numbers and names must stay in step with BR, or
     * convertBrIdToString reports the wrong name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "baseUrl");
      sKeys.put(3, "bio");
      sKeys.put(4, "buildingInfo");
      sKeys.put(5, "data");
      sKeys.put(6, "distance");
      sKeys.put(7, "distanceKm");
      sKeys.put(8, "distanceTime");
      sKeys.put(9, "downloadStatus");
      sKeys.put(10, "email");
      sKeys.put(11, "imageUrl");
      sKeys.put(12, "item");
      sKeys.put(13, "keepEditData");
      sKeys.put(14, "listener");
      sKeys.put(15, "mall");
      sKeys.put(16, "name");
      sKeys.put(17, "navgraph");
      sKeys.put(18, "phoneNumber");
      sKeys.put(19, "photo");
      sKeys.put(20, "profileImageUrl");
      sKeys.put(21, "propertyImageUrl");
      sKeys.put(22, "selectedCategory");
      sKeys.put(23, "selectedRoute");
      sKeys.put(24, "surname");
      sKeys.put(25, "viewModel");
      sKeys.put(26, "viewmodel");
    }
  }

  /**
   * Uses the same holder pattern and is initialized on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // Keys must be the exact tag strings getDataBinder compares against. A tag spelled
      // differently here would give 0 in getLayoutId even though the binder still accepts the
      // view.
      sKeys.put("layout/explore_category_item_child_0", R.layout.explore_category_item_child);
      sKeys.put("layout/explore_category_item_group_with_children_0", R.layout.explore_category_item_group_with_children);
      sKeys.put("layout/explore_category_item_group_without_children_0", R.layout.explore_category_item_group_without_children);
      sKeys.put("layout/fragment_category_list_0", R.layout.fragment_category_list);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_recent_search_0", R.layout.fragment_recent_search);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/layout_categories_list_0", R.layout.layout_categories_list);
      sKeys.put("layout/layout_category_container_0", R.layout.layout_category_container);
      sKeys.put("layout/layout_category_search_container_0", R.layout.layout_category_search_container);
      sKeys.put("layout/layout_sub_category_child_item_0", R.layout.layout_sub_category_child_item);
      sKeys.put("layout/layout_sub_category_item_0", R.layout.layout_sub_category_item);
      sKeys.put("layout/menu_ui_fragment_0", R.layout.menu_ui_fragment);
    }
  }
}
