/*
 * Exposes the views of the map_fragment layout as typed final fields, together with the nested
 * binding of the floor changer, so callers reach them without findViewById. The static inflate
 * overloads build the view tree from R.layout.map_fragment, and the bind overloads wrap a tree
 * that is already inflated; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on. A concrete subclass fills the fields through the
 * protected constructor and implements setListener, which stores the IMapUserActions handler that
 * getListener returns.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.calvitia.ui.R;
import com.calvitia.ui.map.interfaces.IMapUserActions;

public abstract class MapFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it points at the same view for
   * the binding's whole lifetime.
   */
  @NonNull
  public final ImageButton assistedPositioningBtn;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final CircularRevealCoordinatorLayout bottomView;

  @NonNull
  public final ImageButton btnAlertsMapNew;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final CardView cardLocationSharing;

  @NonNull
  public final ImageView chooseMercatorPin;

  @NonNull
  public final FragmentContainerView fullScreenOverlayContainer;

  @NonNull
  public final Guideline guideHorizontal1;

  @NonNull
  public final ImageButton ibGotoPropertyList;

  @NonNull
  public final ImageButton ibLocationAccuracy;

  @NonNull
  public final ImageButton ibMapOptions;

  @NonNull
  public final ImageView imageStopSharing;

  /**
   * A nested binding rather than a view: the floor changer's own views are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutFloorChangerBinding layoutFloorChanger;

  @NonNull
  public final FrameLayout mapBottomSheetContainer;

  @NonNull
  public final CoordinatorLayout mapMainLayout;

  @NonNull
  public final ConstraintLayout mapMotionLayout;

  @NonNull
  public final ImageButton mapTags;

  @NonNull
  public final ConstraintLayout poiBottomSheet;

  @NonNull
  public final FragmentContainerView poiFragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FragmentContainerView propertyInfoContainer;

  @NonNull
  public final CheckBox speechChkBox;

  @NonNull
  public final TextView speechSubtitle;

  @NonNull
  public final TextView tagSubtitle;

  @NonNull
  public final TextView textLocationSharing;

  @Bindable
  protected IMapUserActions mListener;

  /**
   * Arguments must arrive in the same order as the fields they fill. _localFieldCount tells the
   * base class how many observable local fields to track; the subclass in this package passes 1,
   * for the floor-changer binding.
   */
  protected MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton assistedPositioningBtn, ConstraintLayout bottomSheetContainer,
      CircularRevealCoordinatorLayout bottomView, ImageButton btnAlertsMapNew, ImageButton btnSearch,
      CardView cardLocationSharing, ImageView chooseMercatorPin,
      FragmentContainerView fullScreenOverlayContainer, Guideline guideHorizontal1,
      ImageButton ibGotoPropertyList, ImageButton ibLocationAccuracy, ImageButton ibMapOptions,
      ImageView imageStopSharing, LayoutFloorChangerBinding layoutFloorChanger,
      FrameLayout mapBottomSheetContainer, CoordinatorLayout mapMainLayout,
      ConstraintLayout mapMotionLayout, ImageButton mapTags, ConstraintLayout poiBottomSheet,
      FragmentContainerView poiFragmentContainer, ProgressBar progressBar,
      FragmentContainerView propertyInfoContainer, CheckBox speechChkBox, TextView speechSubtitle,
      TextView tagSubtitle, TextView textLocationSharing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistedPositioningBtn = assistedPositioningBtn;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomView = bottomView;
    this.btnAlertsMapNew = btnAlertsMapNew;
    this.btnSearch = btnSearch;
    this.cardLocationSharing = cardLocationSharing;
    this.chooseMercatorPin = chooseMercatorPin;
    this.fullScreenOverlayContainer = fullScreenOverlayContainer;
    this.guideHorizontal1 = guideHorizontal1;
    this.ibGotoPropertyList = ibGotoPropertyList;
    this.ibLocationAccuracy = ibLocationAccuracy;
    this.ibMapOptions = ibMapOptions;
    this.imageStopSharing = imageStopSharing;
    this.layoutFloorChanger = layoutFloorChanger;
    this.mapBottomSheetContainer = mapBottomSheetContainer;
    this.mapMainLayout = mapMainLayout;
    this.mapMotionLayout = mapMotionLayout;
    this.mapTags = mapTags;
    this.poiBottomSheet = poiBottomSheet;
    this.poiFragmentContainer = poiFragmentContainer;
    this.progressBar = progressBar;
    this.propertyInfoContainer = propertyInfoContainer;
    this.speechChkBox = speechChkBox;
    this.speechSubtitle = speechSubtitle;
    this.tagSubtitle = tagSubtitle;
    this.textLocationSharing = textLocationSharing;
  }

  /**
   * The implementation in this package stores the value in mListener, so getListener returns
   * whatever was passed last, null included.
   */
  public abstract void setListener(@Nullable IMapUserActions listener);

  @Nullable
  public IMapUserActions getListener() {
    // Stays null until setListener has been given a handler.
    return mListener;
  }

  /**
   * With attachToRoot true and a non-null root, the new tree is added to root at once; with false,
   * root only supplies layout parameters and the caller adds the view later.
   */
  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.map_fragment and builds the binding for it, using component for binding
    // adapters instead of the default one.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root view is detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, null, false, component);
  }

  /**
   * view must be the top view of an inflated map_fragment tree; nothing is inflated here.
   */
  public static MapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-class result to this type.
    return (MapFragmentBinding)bind(component, view, R.layout.map_fragment);
  }
}
