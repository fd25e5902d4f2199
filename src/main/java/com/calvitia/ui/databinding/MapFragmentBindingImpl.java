/*
 * Concrete binding for map_fragment. It locates the layout's views once, attaches one click
 * listener to mapBottomSheetContainer, and forwards invalidation, pending-work checks, lifecycle
 * owner and execution to the included floor-changer binding. Pending work is kept as bits in
 * mDirtyFlags, which executeBindings reads and clears under the object lock. The IMapUserActions
 * handler is never copied into a view; it is read from mListener only when a click arrives, so
 * replacing it needs no rebind.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.calvitia.ui.BR;
import com.calvitia.ui.R;
import com.calvitia.ui.generated.callback.OnClickListener;
import com.calvitia.ui.map.interfaces.IMapUserActions;

public class MapFragmentBindingImpl extends MapFragmentBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 26 binding slots in all; the floor-changer layout is included inside the view in slot 1, and
    // its binding is stored in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(1, 
        new String[] {"layout_floor_changer"},
        new int[] {3},
        new int[] {R.layout.layout_floor_changer});
    // Views found by id fill slots 4 to 25. Slots 0 to 2 are not listed, and the constructor
    // clears their tags after mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fullScreenOverlayContainer, 4);
    sViewsWithIds.put(R.id.cardLocationSharing, 5);
    sViewsWithIds.put(R.id.text_location_sharing, 6);
    sViewsWithIds.put(R.id.imageStopSharing, 7);
    sViewsWithIds.put(R.id.progress_bar, 8);
    sViewsWithIds.put(R.id.btnSearch, 9);
    sViewsWithIds.put(R.id.map_tags, 10);
    sViewsWithIds.put(R.id.tag_subtitle, 11);
    sViewsWithIds.put(R.id.ib_map_options, 12);
    sViewsWithIds.put(R.id.ib_location_accuracy, 13);
    sViewsWithIds.put(R.id.assisted_positioning_btn, 14);
    sViewsWithIds.put(R.id.guideHorizontal1, 15);
    sViewsWithIds.put(R.id.ib_goto_property_list, 16);
    sViewsWithIds.put(R.id.btnAlertsMapNew, 17);
    sViewsWithIds.put(R.id.speech_chk_box, 18);
    sViewsWithIds.put(R.id.speech_subtitle, 19);
    sViewsWithIds.put(R.id.choose_mercator_pin, 20);
    sViewsWithIds.put(R.id.propertyInfoContainer, 21);
    sViewsWithIds.put(R.id.bottom_sheet_container, 22);
    sViewsWithIds.put(R.id.bottomView, 23);
    sViewsWithIds.put(R.id.poiBottomSheet, 24);
    sViewsWithIds.put(R.id.poiFragmentContainer, 25);
  }
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): layoutFloorChanger
      flag 1 (0x2L): listener
      flag 2 (0x4L): null
    flag mapping end*/

  public MapFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns 26 entries in slot order, which the private
    // constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observable local fields and matches the single case that onFieldChange
    // handles.
    super(bindingComponent, root, 1
      , (android.widget.ImageButton) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
      , (com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout) bindings[23]
      , (android.widget.ImageButton) bindings[17]
      , (android.widget.ImageButton) bindings[9]
      , (androidx.cardview.widget.CardView) bindings[5]
      , (android.widget.ImageView) bindings[20]
      , (androidx.fragment.app.FragmentContainerView) bindings[4]
      , (androidx.constraintlayout.widget.Guideline) bindings[15]
      , (android.widget.ImageButton) bindings[16]
      , (android.widget.ImageButton) bindings[13]
      , (android.widget.ImageButton) bindings[12]
      , (android.widget.ImageView) bindings[7]
      , (com.calvitia.ui.databinding.LayoutFloorChangerBinding) bindings[3]
      , (android.widget.FrameLayout) bindings[2]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.ImageButton) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
      , (androidx.fragment.app.FragmentContainerView) bindings[25]
      , (android.widget.ProgressBar) bindings[8]
      , (androidx.fragment.app.FragmentContainerView) bindings[21]
      , (android.widget.CheckBox) bindings[18]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[6]
      );
    // Makes this binding the container of the included one; the overrides below also forward work
    // to it explicitly.
    setContainedBinding(this.layoutFloorChanger);
    this.mapBottomSheetContainer.setTag(null);
    this.mapMainLayout.setTag(null);
    this.mapMotionLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: it drops any pending 0x1 or 0x2 bits, which executeBindings
        // does not act on separately.
        mDirtyFlags = 4L;
    }
    layoutFloorChanger.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, for example 0x2 after setListener, means work remains; the included binding
        // is checked outside the lock.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutFloorChanger.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.listener is recognised; any other id returns false and changes nothing.
    if (BR.listener == variableId) {
      setListener((IMapUserActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable IMapUserActions Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x2 only marks work as pending; executeBindings never reads it, because clicks read
      // mListener directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutFloorChanger.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutFloorChanger((com.calvitia.ui.databinding.LayoutFloorChangerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutFloorChanger(LayoutFloorChangerBinding LayoutFloorChanger, int fieldId) {
    // Only a change of all properties, BR._all, sets 0x1; specific field ids return false and
    // leave the flags alone.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under one lock keeps any flag set while a pass runs for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      // Only the full-bind bit attaches the listener; flags of 0x2 alone, from setListener, leave
      // every view untouched.
      if ((dirtyFlags & 0x4L) != 0) {
            this.mapBottomSheetContainer.setOnClickListener(mCallback1);
      }
    executeBindingsOn(layoutFloorChanger);
  }
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener callback null check
    com.calvitia.ui.map.interfaces.IMapUserActions listener = mListener;
    boolean listenerJavaLangObjectNull = false;

    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {

    listener.bottomSheetClick();
    }
  }
}
