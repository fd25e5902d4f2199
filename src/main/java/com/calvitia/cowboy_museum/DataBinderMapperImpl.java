/*
 * Maps layouts and bindable ids for data binding in a module that registers no layouts of its own.
 * Both layout tables are empty, so both getDataBinder overloads return null and getLayoutId
 * returns 0. Real bindings come from the thirteen mappers listed in collectDependencies.
 * convertBrIdToString turns the ids from BR back into their names.
 */
package com.calvitia.cowboy_museum;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns the default 0 for every layout id and the tag checks below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive id would mark a known layout, and such a view must carry a tag or an exception is
    // thrown.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup; otherwise only the first view's tag is
    // checked.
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
    // A null tag gives 0, the same as an unknown tag. With the map empty, any string gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored Integer and falls back to 0 when no entry exists.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 26, for example 27.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 13 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvitia.alerts.DataBinderMapperImpl());
    result.add(new com.calvitia.app_template.DataBinderMapperImpl());
    result.add(new com.calvitia.geofence.DataBinderMapperImpl());
    result.add(new com.calvitia.geofence_offline.DataBinderMapperImpl());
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

  private static class InnerBrLookup {
    /**
     * Sized 27 for ids 0 to 26, mirroring the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Each key must equal the value of the same-named constant in BR, or names and ids will
      // disagree.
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

  private static class InnerLayoutIdLookup {
    /**
     * No layout tags are registered, which is why getLayoutId never finds a match.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
