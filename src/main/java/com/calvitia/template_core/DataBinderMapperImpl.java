/*
 * Connects this module's layout resources to their binding classes for the data binding library. A
 * layout resource id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * That number selects a switch branch, which checks the root view's tag before building the
 * matching binding. Two nested holder classes answer the reverse questions: a binding property id
 * becomes its name, and a root tag string becomes a layout resource id. collectDependencies lists
 * the mappers of other modules so that layouts unknown here can be resolved by them, and none of
 * the shown methods write to the static tables after their initialisers fill them.
 */
package com.calvitia.template_core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.databinding.BuildingsFragmentBindingImpl;
import com.calvitia.template_core.databinding.BuildingsItemBindingImpl;
import com.calvitia.template_core.databinding.CampusBuildingRowBindingImpl;
import com.calvitia.template_core.databinding.CategoryListFragmentBindingImpl;
import com.calvitia.template_core.databinding.CategoryListItemBindingImpl;
import com.calvitia.template_core.databinding.CategorySmallItemBindingImpl;
import com.calvitia.template_core.databinding.CategoryStoreItemBindingImpl;
import com.calvitia.template_core.databinding.CategoryStoreListFragmentBindingImpl;
import com.calvitia.template_core.databinding.ChildCategoryListItemBindingImpl;
import com.calvitia.template_core.databinding.ChooseMallItemBindingImpl;
import com.calvitia.template_core.databinding.ChooseStoreItemBindingImpl;
import com.calvitia.template_core.databinding.CoverImagesItemViewBindingImpl;
import com.calvitia.template_core.databinding.CreateAccountErrorDialogFragmentBindingImpl;
import com.calvitia.template_core.databinding.CreateAccountFragmentBindingImpl;
import com.calvitia.template_core.databinding.CustomToolbarBindingImpl;
import com.calvitia.template_core.databinding.EmptyParentCategoryListItemBindingImpl;
import com.calvitia.template_core.databinding.EmptyViewLayoutBindingImpl;
import com.calvitia.template_core.databinding.FavoriteMallsFragmentBindingImpl;
import com.calvitia.template_core.databinding.FavoriteStoresFragmentBindingImpl;
import com.calvitia.template_core.databinding.FavoritesFragmentBindingImpl;
import com.calvitia.template_core.databinding.ForceUpdateActivityBindingImpl;
import com.calvitia.template_core.databinding.ForceUpdateFragmentBindingImpl;
import com.calvitia.template_core.databinding.ForgotPasswordFragmentBindingImpl;
import com.calvitia.template_core.databinding.GridFeedItemBindingImpl;
import com.calvitia.template_core.databinding.InsideHomeFragmentBindingImpl;
import com.calvitia.template_core.databinding.LayoutCategoryListBindingImpl;
import com.calvitia.template_core.databinding.LayoutHelpMeFindBindingImpl;
import com.calvitia.template_core.databinding.LayoutStoreListBindingImpl;
import com.calvitia.template_core.databinding.LoginFragmentBindingImpl;
import com.calvitia.template_core.databinding.OutsideHomeFragmentBindingImpl;
import com.calvitia.template_core.databinding.ProfileFragmentBindingImpl;
import com.calvitia.template_core.databinding.PropertyListFragmentBindingImpl;
import com.calvitia.template_core.databinding.PropertyListHorizontalItemBindingImpl;
import com.calvitia.template_core.databinding.PropertyListVerticalItemBindingImpl;
import com.calvitia.template_core.databinding.RadiusFilterLayoutBindingImpl;
import com.calvitia.template_core.databinding.RecentFragmentBindingImpl;
import com.calvitia.template_core.databinding.SearchFragmentBindingImpl;
import com.calvitia.template_core.databinding.SettingsFragmentBindingImpl;
import com.calvitia.template_core.databinding.SplashScreenFragmentBindingImpl;
import com.calvitia.template_core.databinding.StorePropertyListFragmentBindingImpl;
import com.calvitia.template_core.databinding.SureToSkipFragmentBindingImpl;
import com.calvitia.template_core.databinding.TimeTableFragmentBindingImpl;
import com.calvitia.template_core.databinding.VersionUpdateDialogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the library's DataBinderMapper; every public method overrides a hook the library
 * calls. A caller can reach this mapper with a layout id it does not own, so each lookup has a way
 * to report that back (null or zero) instead of failing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 43 without gaps, in alphabetical order of layout name. Zero
   * is deliberately unused, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder relies on that to tell unknown layouts apart. A new layout needs a fresh
   * positive number, an entry in the static block, a switch case and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_BUILDINGSFRAGMENT = 1;

  private static final int LAYOUT_BUILDINGSITEM = 2;

  private static final int LAYOUT_CAMPUSBUILDINGROW = 3;

  private static final int LAYOUT_CATEGORYLISTFRAGMENT = 4;

  private static final int LAYOUT_CATEGORYLISTITEM = 5;

  private static final int LAYOUT_CATEGORYSMALLITEM = 6;

  private static final int LAYOUT_CATEGORYSTOREITEM = 7;

  private static final int LAYOUT_CATEGORYSTORELISTFRAGMENT = 8;

  private static final int LAYOUT_CHILDCATEGORYLISTITEM = 9;

  private static final int LAYOUT_CHOOSEMALLITEM = 10;

  private static final int LAYOUT_CHOOSESTOREITEM = 11;

  private static final int LAYOUT_COVERIMAGESITEMVIEW = 12;

  private static final int LAYOUT_CREATEACCOUNTERRORDIALOGFRAGMENT = 13;

  private static final int LAYOUT_CREATEACCOUNTFRAGMENT = 14;

  private static final int LAYOUT_CUSTOMTOOLBAR = 15;

  private static final int LAYOUT_EMPTYPARENTCATEGORYLISTITEM = 16;

  private static final int LAYOUT_EMPTYVIEWLAYOUT = 17;

  private static final int LAYOUT_FAVORITEMALLSFRAGMENT = 18;

  private static final int LAYOUT_FAVORITESTORESFRAGMENT = 19;

  private static final int LAYOUT_FAVORITESFRAGMENT = 20;

  private static final int LAYOUT_FORCEUPDATEACTIVITY = 21;

  private static final int LAYOUT_FORCEUPDATEFRAGMENT = 22;

  private static final int LAYOUT_FORGOTPASSWORDFRAGMENT = 23;

  private static final int LAYOUT_GRIDFEEDITEM = 24;

  private static final int LAYOUT_INSIDEHOMEFRAGMENT = 25;

  private static final int LAYOUT_LAYOUTCATEGORYLIST = 26;

  private static final int LAYOUT_LAYOUTHELPMEFIND = 27;

  private static final int LAYOUT_LAYOUTSTORELIST = 28;

  private static final int LAYOUT_LOGINFRAGMENT = 29;

  private static final int LAYOUT_OUTSIDEHOMEFRAGMENT = 30;

  private static final int LAYOUT_PROFILEFRAGMENT = 31;

  private static final int LAYOUT_PROPERTYLISTFRAGMENT = 32;

  private static final int LAYOUT_PROPERTYLISTHORIZONTALITEM = 33;

  private static final int LAYOUT_PROPERTYLISTVERTICALITEM = 34;

  private static final int LAYOUT_RADIUSFILTERLAYOUT = 35;

  private static final int LAYOUT_RECENTFRAGMENT = 36;

  private static final int LAYOUT_SEARCHFRAGMENT = 37;

  private static final int LAYOUT_SETTINGSFRAGMENT = 38;

  private static final int LAYOUT_SPLASHSCREENFRAGMENT = 39;

  private static final int LAYOUT_STOREPROPERTYLISTFRAGMENT = 40;

  private static final int LAYOUT_SURETOSKIPFRAGMENT = 41;

  private static final int LAYOUT_TIMETABLEFRAGMENT = 42;

  private static final int LAYOUT_VERSIONUPDATEDIALOGFRAGMENT = 43;

  /**
   * Keys are R.layout resource ids, which are large and scattered, and values are the compact
   * 1..43 numbers above; SparseIntArray avoids boxing for these int-to-int pairs. The initial
   * capacity of 43 matches the number of put calls in the static block, so the array does not grow
   * during initialisation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Runs once when the class is initialised, before any override can be called, so the lookups
    // in both getDataBinder overloads see a complete table. Each layout appears once; a second put
    // with the same resource id would silently replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buildings_fragment, LAYOUT_BUILDINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buildings_item, LAYOUT_BUILDINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campus_building_row, LAYOUT_CAMPUSBUILDINGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_list_fragment, LAYOUT_CATEGORYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_list_item, LAYOUT_CATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_small_item, LAYOUT_CATEGORYSMALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_store_item, LAYOUT_CATEGORYSTOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_store_list_fragment, LAYOUT_CATEGORYSTORELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.child_category_list_item, LAYOUT_CHILDCATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_mall_item, LAYOUT_CHOOSEMALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_store_item, LAYOUT_CHOOSESTOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_images_item_view, LAYOUT_COVERIMAGESITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_account_error_dialog_fragment, LAYOUT_CREATEACCOUNTERRORDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_account_fragment, LAYOUT_CREATEACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar, LAYOUT_CUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_parent_category_list_item, LAYOUT_EMPTYPARENTCATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_view_layout, LAYOUT_EMPTYVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_malls_fragment, LAYOUT_FAVORITEMALLSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_stores_fragment, LAYOUT_FAVORITESTORESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorites_fragment, LAYOUT_FAVORITESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.force_update_activity, LAYOUT_FORCEUPDATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.force_update_fragment, LAYOUT_FORCEUPDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_fragment, LAYOUT_FORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_feed_item, LAYOUT_GRIDFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inside_home_fragment, LAYOUT_INSIDEHOMEFRAGMENT);
    // Layout names that already begin with "layout_" give constants that repeat the word, such as
    // LAYOUT_LAYOUTCATEGORYLIST; the names are formed mechanically from the file name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_category_list, LAYOUT_LAYOUTCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_help_me_find, LAYOUT_LAYOUTHELPMEFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_list, LAYOUT_LAYOUTSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.outside_home_fragment, LAYOUT_OUTSIDEHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.property_list_fragment, LAYOUT_PROPERTYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.property_list_horizontal_item, LAYOUT_PROPERTYLISTHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.property_list_vertical_item, LAYOUT_PROPERTYLISTVERTICALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radius_filter_layout, LAYOUT_RADIUSFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_fragment, LAYOUT_RECENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_screen_fragment, LAYOUT_SPLASHSCREENFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_property_list_fragment, LAYOUT_STOREPROPERTYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sure_to_skip_fragment, LAYOUT_SURETOSKIPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_table_fragment, LAYOUT_TIMETABLEFRAGMENT);
    // Last of the 43 entries; the count must stay in step with the constants and with the switch
    // cases in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.version_update_dialog_fragment, LAYOUT_VERSIONUPDATEDIALOGFRAGMENT);
  }

  /**
   * Returns the mappers whose layouts this module may inflate, so that a layout id not found here
   * can still be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 equals the number of add calls below. Each call builds new mapper instances and a
    // new list, so nothing is shared between callers of this method.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The library's base adapters mapper is listed first, ahead of the application module mappers
    // that follow.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvitia.geofence.DataBinderMapperImpl());
    result.add(new com.calvitia.inapp_notification.DataBinderMapperImpl());
    result.add(new com.calvitia.locmarketing.DataBinderMapperImpl());
    result.add(new com.calvitia.locshare.DataBinderMapperImpl());
    result.add(new com.calvitia.map.DataBinderMapperImpl());
    result.add(new com.calvitia.positioning.DataBinderMapperImpl());
    result.add(new com.calvitia.ui.DataBinderMapperImpl());
    result.add(new com.calvitia.ui_components.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a numeric binding property id into its name by reading InnerBrLookup. Example: localId
   * 23 gives "viewModel" and 24 gives "viewmodel". An id outside 0..24 gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This first access to InnerBrLookup.sKeys triggers that holder class's static initialiser, so
    // the name table is built only if a caller actually asks for a property name.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single inflated root view. The result depends on the outcome. A
   * layout not owned here yields null. A layout owned here yields a new binding if the root view's
   * tag matches the expected string. An owned layout whose tag is missing or different makes the
   * method throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The resource id is translated into the local 1..43 number. An id absent from the table reads
    // as 0. Example: R.layout.login_fragment maps to 29, while a layout from another module maps
    // to 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids owned by this module go on to the tag check. Every one of the 43 local numbers has
    // a case below, so past this point the method either returns a binding or throws.
    if(localizedLayoutId > 0) {
      // The root view's tag is read before the switch, so each case can compare it with its own
      // expected string.
      final Object tag = view.getTag();
      // A root view without a tag is rejected before any case runs, so the constructors below
      // never receive an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the string for its own layout. A tag that belongs to a
      // different layout is rejected even when that layout is also known here.
      switch(localizedLayoutId) {
        case  LAYOUT_BUILDINGSFRAGMENT: {
          // The constant string is the receiver of equals, so the comparison works for any tag
          // object. A non-String tag is simply unequal and falls through to the exception.
          if ("layout/buildings_fragment_0".equals(tag)) {
            return new BuildingsFragmentBindingImpl(component, view);
          }
          // The message quotes both the layout name and the tag actually received, which shows
          // whether the view came from a different layout than the resource id claims.
          throw new IllegalArgumentException("The tag for buildings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGSITEM: {
          if ("layout/buildings_item_0".equals(tag)) {
            return new BuildingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for buildings_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPUSBUILDINGROW: {
          if ("layout/campus_building_row_0".equals(tag)) {
            return new CampusBuildingRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campus_building_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYLISTFRAGMENT: {
          if ("layout/category_list_fragment_0".equals(tag)) {
            return new CategoryListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYLISTITEM: {
          if ("layout/category_list_item_0".equals(tag)) {
            return new CategoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYSMALLITEM: {
          if ("layout/category_small_item_0".equals(tag)) {
            return new CategorySmallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_small_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYSTOREITEM: {
          if ("layout/category_store_item_0".equals(tag)) {
            return new CategoryStoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_store_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYSTORELISTFRAGMENT: {
          if ("layout/category_store_list_fragment_0".equals(tag)) {
            return new CategoryStoreListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_store_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDCATEGORYLISTITEM: {
          if ("layout/child_category_list_item_0".equals(tag)) {
            return new ChildCategoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSEMALLITEM: {
          if ("layout/choose_mall_item_0".equals(tag)) {
            return new ChooseMallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_mall_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSESTOREITEM: {
          if ("layout/choose_store_item_0".equals(tag)) {
            return new ChooseStoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_store_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COVERIMAGESITEMVIEW: {
          if ("layout/cover_images_item_view_0".equals(tag)) {
            return new CoverImagesItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cover_images_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEACCOUNTERRORDIALOGFRAGMENT: {
          if ("layout/create_account_error_dialog_fragment_0".equals(tag)) {
            return new CreateAccountErrorDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_account_error_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEACCOUNTFRAGMENT: {
          if ("layout/create_account_fragment_0".equals(tag)) {
            return new CreateAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTOOLBAR: {
          if ("layout/custom_toolbar_0".equals(tag)) {
            return new CustomToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYPARENTCATEGORYLISTITEM: {
          if ("layout/empty_parent_category_list_item_0".equals(tag)) {
            return new EmptyParentCategoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_parent_category_list_item is invalid. Received: " + tag);
        }
        // empty_view_layout is one of the two layouts whose binding constructor takes an array of
        // root views.
        case  LAYOUT_EMPTYVIEWLAYOUT: {
          if ("layout/empty_view_layout_0".equals(tag)) {
            // The single root is wrapped in a one-element array to fit the binding constructor
            // that takes an array of roots. The overload with a views array further down passes
            // its array straight through instead.
            return new EmptyViewLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for empty_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITEMALLSFRAGMENT: {
          if ("layout/favorite_malls_fragment_0".equals(tag)) {
            return new FavoriteMallsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_malls_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITESTORESFRAGMENT: {
          if ("layout/favorite_stores_fragment_0".equals(tag)) {
            return new FavoriteStoresFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_stores_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITESFRAGMENT: {
          if ("layout/favorites_fragment_0".equals(tag)) {
            return new FavoritesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorites_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FORCEUPDATEACTIVITY: {
          if ("layout/force_update_activity_0".equals(tag)) {
            return new ForceUpdateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for force_update_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FORCEUPDATEFRAGMENT: {
          if ("layout/force_update_fragment_0".equals(tag)) {
            return new ForceUpdateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for force_update_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGOTPASSWORDFRAGMENT: {
          if ("layout/forgot_password_fragment_0".equals(tag)) {
            return new ForgotPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDFEEDITEM: {
          if ("layout/grid_feed_item_0".equals(tag)) {
            return new GridFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_feed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIDEHOMEFRAGMENT: {
          if ("layout/inside_home_fragment_0".equals(tag)) {
            return new InsideHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inside_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCATEGORYLIST: {
          if ("layout/layout_category_list_0".equals(tag)) {
            return new LayoutCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPMEFIND: {
          if ("layout/layout_help_me_find_0".equals(tag)) {
            return new LayoutHelpMeFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_me_find is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORELIST: {
          if ("layout/layout_store_list_0".equals(tag)) {
            return new LayoutStoreListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OUTSIDEHOMEFRAGMENT: {
          if ("layout/outside_home_fragment_0".equals(tag)) {
            return new OutsideHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for outside_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROPERTYLISTFRAGMENT: {
          if ("layout/property_list_fragment_0".equals(tag)) {
            return new PropertyListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for property_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROPERTYLISTHORIZONTALITEM: {
          if ("layout/property_list_horizontal_item_0".equals(tag)) {
            return new PropertyListHorizontalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for property_list_horizontal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROPERTYLISTVERTICALITEM: {
          if ("layout/property_list_vertical_item_0".equals(tag)) {
            return new PropertyListVerticalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for property_list_vertical_item is invalid. Received: " + tag);
        }
        // radius_filter_layout is the second array-based layout and is handled the same way as
        // empty_view_layout.
        case  LAYOUT_RADIUSFILTERLAYOUT: {
          if ("layout/radius_filter_layout_0".equals(tag)) {
            // As with empty_view_layout, the lone root is wrapped in a one-element array for the
            // array-taking constructor.
            return new RadiusFilterLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for radius_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTFRAGMENT: {
          if ("layout/recent_fragment_0".equals(tag)) {
            return new RecentFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHFRAGMENT: {
          if ("layout/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if ("layout/settings_fragment_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHSCREENFRAGMENT: {
          if ("layout/splash_screen_fragment_0".equals(tag)) {
            return new SplashScreenFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_screen_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREPROPERTYLISTFRAGMENT: {
          if ("layout/store_property_list_fragment_0".equals(tag)) {
            return new StorePropertyListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_property_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SURETOSKIPFRAGMENT: {
          if ("layout/sure_to_skip_fragment_0".equals(tag)) {
            return new SureToSkipFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sure_to_skip_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMETABLEFRAGMENT: {
          if ("layout/time_table_fragment_0".equals(tag)) {
            return new TimeTableFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_table_fragment is invalid. Received: " + tag);
        }
        // Last case; a new layout needs its own case here, otherwise its positive local number
        // passes the check above, matches no case and ends up returning null.
        case  LAYOUT_VERSIONUPDATEDIALOGFRAGMENT: {
          if ("layout/version_update_dialog_fragment_0".equals(tag)) {
            return new VersionUpdateDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for version_update_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to 0, meaning this module does not own it. Null tells
    // the caller that this mapper cannot produce the binding, rather than raising an error.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id that produced it. The
   * tag format is "layout/" followed by the layout name and "_0".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is consulted, so the map lookup below is only
    // done for a real tag.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup.sKeys triggers its static initialiser. The map
    // stores boxed Integers, so a missing tag comes back as null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag yields 0 and does not throw.
    // Example: "layout/login_fragment_0" returns R.layout.login_fragment, while "layout/other_0"
    // returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts that are bound from several root views at once. A null or empty array, or
   * a layout not owned here, yields null. An owned layout outside the two array-based cases also
   * yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array is turned away here, so the views[0] read below cannot go out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local translation as the single-view overload; a result of 0 again
    // means "not owned here".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The remaining views in the array are handed to the
      // binding constructor unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view overload: an owned layout whose first root has no tag is
        // an error, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Only two layouts have cases here. Example: R.layout.login_fragment maps to local 29, has
      // no case in this switch, falls out of it and returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_EMPTYVIEWLAYOUT: {
          if ("layout/empty_view_layout_0".equals(tag)) {
            // The caller's whole array is passed on, unlike the single-view overload, which builds
            // a new one-element array.
            return new EmptyViewLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for empty_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIUSFILTERLAYOUT: {
          if ("layout/radius_filter_layout_0".equals(tag)) {
            // Same pattern as empty_view_layout: the tag is checked on the first root and the full
            // array is passed to the constructor.
            return new RadiusFilterLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for radius_filter_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unowned layouts and for owned layouts that have no array-based case above.
    return null;
  }

  /**
   * Holder for the binding property names. As a nested static class, its table is built on first
   * use of sKeys, which happens only inside convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Ids run from 0 to 24 without gaps, which gives 25 entries, matching the capacity. The names
     * are sorted so that uppercase letters come before lowercase, which places "viewModel" at 23
     * ahead of "viewmodel" at 24.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 is the name "_all", listed before every property name.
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
      sKeys.put(11, "keepEditData");
      // A single "listener" property name can serve any binding that declares a variable with that
      // name; the name table holds no per-layout information.
      sKeys.put(12, "listener");
      sKeys.put(13, "mall");
      sKeys.put(14, "name");
      sKeys.put(15, "navgraph");
      sKeys.put(16, "phoneNumber");
      sKeys.put(17, "photo");
      sKeys.put(18, "profileImageUrl");
      sKeys.put(19, "propertyImageUrl");
      sKeys.put(20, "selectedCategory");
      sKeys.put(21, "selectedRoute");
      sKeys.put(22, "surname");
      sKeys.put(23, "viewModel");
      // "viewModel" and "viewmodel" are separate keys with separate ids, because the names are
      // compared case-sensitively. A layout using one spelling does not answer to the other.
      sKeys.put(24, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId. It is built on first use, just like
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * One entry per layout, 43 in all, keyed by the exact tag string that each getDataBinder case
     * compares against. The values are the same R.layout ids used as keys in
     * INTERNAL_LAYOUT_ID_LOOKUP, so the two tables form a round trip: tag to resource id here, and
     * resource id to local number there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // Each key repeats the string literal in the matching switch case. The two must stay
      // identical, or getLayoutId and getDataBinder will disagree about the same view.
      sKeys.put("layout/buildings_fragment_0", com.calvitia.template_core.R.layout.buildings_fragment);
      sKeys.put("layout/buildings_item_0", com.calvitia.template_core.R.layout.buildings_item);
      sKeys.put("layout/campus_building_row_0", com.calvitia.template_core.R.layout.campus_building_row);
      sKeys.put("layout/category_list_fragment_0", com.calvitia.template_core.R.layout.category_list_fragment);
      sKeys.put("layout/category_list_item_0", com.calvitia.template_core.R.layout.category_list_item);
      sKeys.put("layout/category_small_item_0", com.calvitia.template_core.R.layout.category_small_item);
      sKeys.put("layout/category_store_item_0", com.calvitia.template_core.R.layout.category_store_item);
      sKeys.put("layout/category_store_list_fragment_0", com.calvitia.template_core.R.layout.category_store_list_fragment);
      sKeys.put("layout/child_category_list_item_0", com.calvitia.template_core.R.layout.child_category_list_item);
      sKeys.put("layout/choose_mall_item_0", com.calvitia.template_core.R.layout.choose_mall_item);
      sKeys.put("layout/choose_store_item_0", com.calvitia.template_core.R.layout.choose_store_item);
      sKeys.put("layout/cover_images_item_view_0", com.calvitia.template_core.R.layout.cover_images_item_view);
      sKeys.put("layout/create_account_error_dialog_fragment_0", com.calvitia.template_core.R.layout.create_account_error_dialog_fragment);
      sKeys.put("layout/create_account_fragment_0", com.calvitia.template_core.R.layout.create_account_fragment);
      sKeys.put("layout/custom_toolbar_0", com.calvitia.template_core.R.layout.custom_toolbar);
      sKeys.put("layout/empty_parent_category_list_item_0", com.calvitia.template_core.R.layout.empty_parent_category_list_item);
      // empty_view_layout is listed here like every other layout. This reverse lookup does not
      // depend on whether the binding takes one root or several.
      sKeys.put("layout/empty_view_layout_0", com.calvitia.template_core.R.layout.empty_view_layout);
      sKeys.put("layout/favorite_malls_fragment_0", com.calvitia.template_core.R.layout.favorite_malls_fragment);
      sKeys.put("layout/favorite_stores_fragment_0", com.calvitia.template_core.R.layout.favorite_stores_fragment);
      sKeys.put("layout/favorites_fragment_0", com.calvitia.template_core.R.layout.favorites_fragment);
      sKeys.put("layout/force_update_activity_0", com.calvitia.template_core.R.layout.force_update_activity);
      sKeys.put("layout/force_update_fragment_0", com.calvitia.template_core.R.layout.force_update_fragment);
      sKeys.put("layout/forgot_password_fragment_0", com.calvitia.template_core.R.layout.forgot_password_fragment);
      sKeys.put("layout/grid_feed_item_0", com.calvitia.template_core.R.layout.grid_feed_item);
      sKeys.put("layout/inside_home_fragment_0", com.calvitia.template_core.R.layout.inside_home_fragment);
      sKeys.put("layout/layout_category_list_0", com.calvitia.template_core.R.layout.layout_category_list);
      sKeys.put("layout/layout_help_me_find_0", com.calvitia.template_core.R.layout.layout_help_me_find);
      sKeys.put("layout/layout_store_list_0", com.calvitia.template_core.R.layout.layout_store_list);
      sKeys.put("layout/login_fragment_0", com.calvitia.template_core.R.layout.login_fragment);
      sKeys.put("layout/outside_home_fragment_0", com.calvitia.template_core.R.layout.outside_home_fragment);
      sKeys.put("layout/profile_fragment_0", com.calvitia.template_core.R.layout.profile_fragment);
      sKeys.put("layout/property_list_fragment_0", com.calvitia.template_core.R.layout.property_list_fragment);
      sKeys.put("layout/property_list_horizontal_item_0", com.calvitia.template_core.R.layout.property_list_horizontal_item);
      sKeys.put("layout/property_list_vertical_item_0", com.calvitia.template_core.R.layout.property_list_vertical_item);
      // radius_filter_layout likewise resolves to a single resource id, even though its binding
      // can be built from several root views.
      sKeys.put("layout/radius_filter_layout_0", com.calvitia.template_core.R.layout.radius_filter_layout);
      sKeys.put("layout/recent_fragment_0", com.calvitia.template_core.R.layout.recent_fragment);
      sKeys.put("layout/search_fragment_0", com.calvitia.template_core.R.layout.search_fragment);
      sKeys.put("layout/settings_fragment_0", com.calvitia.template_core.R.layout.settings_fragment);
      sKeys.put("layout/splash_screen_fragment_0", com.calvitia.template_core.R.layout.splash_screen_fragment);
      sKeys.put("layout/store_property_list_fragment_0", com.calvitia.template_core.R.layout.store_property_list_fragment);
      sKeys.put("layout/sure_to_skip_fragment_0", com.calvitia.template_core.R.layout.sure_to_skip_fragment);
      sKeys.put("layout/time_table_fragment_0", com.calvitia.template_core.R.layout.time_table_fragment);
      // Final entry, keeping the count at 43 to match INTERNAL_LAYOUT_ID_LOOKUP. A layout added
      // there also needs a tag entry here, or getLayoutId will return 0 for its views.
      sKeys.put("layout/version_update_dialog_fragment_0", com.calvitia.template_core.R.layout.version_update_dialog_fragment);
    }
  }
}
