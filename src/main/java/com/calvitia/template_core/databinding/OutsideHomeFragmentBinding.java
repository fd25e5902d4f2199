/*
 * Abstract binding for outside_home_fragment that exposes nineteen child views and one bindable
 * view-model reference. The static inflate methods create the views from the layout, and the bind
 * methods wrap an existing view. All of them pass the layout id to ViewDataBinding, which builds
 * the concrete subclass. The view fields are final and set once by the constructor. mViewmodel is
 * the only mutable state: it is written through the abstract setViewmodel and read back by
 * getViewmodel.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

/** Binding for the outside_home_fragment layout. */
public abstract class OutsideHomeFragmentBinding extends ViewDataBinding {
  /**
   * Three RecyclerViews are exposed: categoryItemRecyclerView, outsideHomeMallsList and
   * rvGridFeeds. This class sets no adapter on any of them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoryItemRecyclerView;

  /**
   * center and the three margin fields are ConstraintLayout Guidelines. They only serve as anchors
   * for positioning other views and are not drawn.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline center;

  /**
   * emptyCategories and feedEmptyView are separate ConstraintLayout containers. Showing or hiding
   * them is left to the code that holds this binding.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout emptyCategories;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout feedEmptyView;

  /**
   * A FrameLayout container; what it hosts is decided outside this class.
   */
  @NonNull
  public final android.widget.FrameLayout homeBottomSheetContainer;

  /**
   * The separators are typed as plain View, so only generic View methods are available on them.
   */
  @NonNull
  public final View homeCategoriesSeparator;

  @NonNull
  public final android.widget.TextView homeCategoriesTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton homeCategoriesViewAll;

  @NonNull
  public final android.widget.TextView homeFeedTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton homeFeedViewAll;

  @NonNull
  public final View homeMallsSeparator;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline marginBottom;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline marginLeft;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline marginRight;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView outsideHomeMallsList;

  @NonNull
  public final android.widget.TextView outsideHomeMallsTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton outsideHomeMallsViewAll;

  /**
   * ProgressBar for the feed section; no code in this class changes its visibility.
   */
  @NonNull
  public final android.widget.ProgressBar progressFeeds;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGridFeeds;

  @Bindable
  protected com.calvitia.template_core.ui.outsidehome.OutsideHomeViewModel mViewmodel;

  protected OutsideHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView categoryItemRecyclerView,
      androidx.constraintlayout.widget.Guideline center,
      androidx.constraintlayout.widget.ConstraintLayout emptyCategories,
      androidx.constraintlayout.widget.ConstraintLayout feedEmptyView,
      android.widget.FrameLayout homeBottomSheetContainer,
      View homeCategoriesSeparator,
      android.widget.TextView homeCategoriesTitle,
      androidx.appcompat.widget.AppCompatButton homeCategoriesViewAll,
      android.widget.TextView homeFeedTitle,
      androidx.appcompat.widget.AppCompatButton homeFeedViewAll,
      View homeMallsSeparator,
      androidx.constraintlayout.widget.Guideline marginBottom,
      androidx.constraintlayout.widget.Guideline marginLeft,
      androidx.constraintlayout.widget.Guideline marginRight,
      androidx.recyclerview.widget.RecyclerView outsideHomeMallsList,
      android.widget.TextView outsideHomeMallsTitle,
      androidx.appcompat.widget.AppCompatButton outsideHomeMallsViewAll,
      android.widget.ProgressBar progressFeeds,
      androidx.recyclerview.widget.RecyclerView rvGridFeeds) {
    // The observable field count and the component go to the base class before any view reference
    // is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryItemRecyclerView = categoryItemRecyclerView;
    this.center = center;
    this.emptyCategories = emptyCategories;
    this.feedEmptyView = feedEmptyView;
    this.homeBottomSheetContainer = homeBottomSheetContainer;
    this.homeCategoriesSeparator = homeCategoriesSeparator;
    this.homeCategoriesTitle = homeCategoriesTitle;
    this.homeCategoriesViewAll = homeCategoriesViewAll;
    this.homeFeedTitle = homeFeedTitle;
    this.homeFeedViewAll = homeFeedViewAll;
    this.homeMallsSeparator = homeMallsSeparator;
    this.marginBottom = marginBottom;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.outsideHomeMallsList = outsideHomeMallsList;
    this.outsideHomeMallsTitle = outsideHomeMallsTitle;
    this.outsideHomeMallsViewAll = outsideHomeMallsViewAll;
    this.progressFeeds = progressFeeds;
    this.rvGridFeeds = rvGridFeeds;
  }

  /**
   * Left abstract, so the subclass for this layout provides the body. Callers must go through this
   * method because mViewmodel is protected.
   */
  public abstract void setViewmodel(@Nullable com.calvitia.template_core.ui.outsidehome.OutsideHomeViewModel viewmodel);

  @Nullable
  public com.calvitia.template_core.ui.outsidehome.OutsideHomeViewModel getViewmodel() {
    // Returns the stored reference itself, which is null until a value has been stored.
    return mViewmodel;
  }

  @NonNull
  public static OutsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. attachToRoot controls whether the root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OutsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OutsideHomeFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from outside_home_fragment rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OutsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step for the given layout id.
    return ViewDataBinding.<OutsideHomeFragmentBinding>inflateInternal(inflater, R.layout.outside_home_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OutsideHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the inflated root is not attached and its layout parameters
    // are not resolved against a parent.
    return ViewDataBinding.<OutsideHomeFragmentBinding>inflateInternal(inflater, R.layout.outside_home_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static OutsideHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from outside_home_fragment.
    return (OutsideHomeFragmentBinding)bind(component, view, R.layout.outside_home_fragment);
  }
}
