/*
 * Abstract binding for the inside-home screen. It holds typed, final references to the screen's
 * buttons, lists, empty-state panel, group, progress bar, texts, tab strip and cover-image pager,
 * plus the nested binding of an included help layout. Callers obtain it through the static inflate
 * and bind methods, which all resolve to the inside_home_fragment layout and fill in
 * DataBindingUtil's default component when none is given. The concrete subclass supplies each view
 * through the protected constructor in a fixed order.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.calvitia.template_core.R;
import com.google.android.material.tabs.TabLayout;

public abstract class InsideHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnViewAllBuildings;

  @NonNull
  public final AppCompatButton btnViewAllCategories;

  @NonNull
  public final RecyclerView categoryItemRecyclerView;

  @NonNull
  public final ConstraintLayout feedEmptyView;

  /**
   * Group is a ConstraintLayout helper that applies its visibility to the views it references, so
   * hiding it hides them all.
   */
  @NonNull
  public final Group groupBuilding;

  @NonNull
  public final NestedScrollView helpMeFind;

  /**
   * A nested binding rather than a view: the included help layout keeps its own binding, and the
   * concrete subclass forwards invalidation, pending checks, the lifecycle owner and binding
   * passes to it.
   */
  @NonNull
  public final LayoutHelpMeFindBinding helpMeFindInclude;

  @NonNull
  public final AppCompatButton homeFeedViewAll;

  @NonNull
  public final ProgressBar progressFeeds;

  @NonNull
  public final TextView propertyName;

  @NonNull
  public final RecyclerView rvBuildingsFilters;

  @NonNull
  public final RecyclerView rvGridFeeds;

  @NonNull
  public final TabLayout tabLayoutCoverImages;

  @NonNull
  public final TextView todaysHour;

  @NonNull
  public final ViewPager2 viewPager2CoverImages;

  /**
   * The parameters follow alphabetical field order, and the subclass must pass its casts in
   * exactly this order, since views of the same type, such as the three RecyclerViews, would be
   * swapped without any error.
   */
  protected InsideHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnViewAllBuildings,
      AppCompatButton btnViewAllCategories,
      RecyclerView categoryItemRecyclerView,
      ConstraintLayout feedEmptyView,
      Group groupBuilding,
      NestedScrollView helpMeFind,
      LayoutHelpMeFindBinding helpMeFindInclude,
      AppCompatButton homeFeedViewAll,
      ProgressBar progressFeeds,
      TextView propertyName,
      RecyclerView rvBuildingsFilters,
      RecyclerView rvGridFeeds,
      TabLayout tabLayoutCoverImages,
      TextView todaysHour,
      ViewPager2 viewPager2CoverImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewAllBuildings = btnViewAllBuildings;
    this.btnViewAllCategories = btnViewAllCategories;
    this.categoryItemRecyclerView = categoryItemRecyclerView;
    this.feedEmptyView = feedEmptyView;
    this.groupBuilding = groupBuilding;
    this.helpMeFind = helpMeFind;
    this.helpMeFindInclude = helpMeFindInclude;
    this.homeFeedViewAll = homeFeedViewAll;
    this.progressFeeds = progressFeeds;
    this.propertyName = propertyName;
    this.rvBuildingsFilters = rvBuildingsFilters;
    this.rvGridFeeds = rvGridFeeds;
    this.tabLayoutCoverImages = tabLayoutCoverImages;
    this.todaysHour = todaysHour;
    this.viewPager2CoverImages = viewPager2CoverImages;
  }

  @NonNull
  public static InsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any app-wide binding adapters in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsideHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is only attached to when attachToRoot is true; otherwise it just supplies layout
    // parameters.
    return ViewDataBinding.<InsideHomeFragmentBinding>inflateInternal(inflater, R.layout.inside_home_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters from the root element are not applied until
    // the view is added somewhere.
    return ViewDataBinding.<InsideHomeFragmentBinding>inflateInternal(inflater, R.layout.inside_home_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InsideHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InsideHomeFragmentBinding)bind(component, view, R.layout.inside_home_fragment);
  }
}
