/*
 * Concrete binding for the itinerary panel. It collects seven views and the root LinearLayout into
 * an eight-entry array, then keeps the destination list's adapter in step with the adapter
 * variable. setAdapter stores the value, raises flag 0x1 and schedules a pass; invalidateAll
 * raises flag 0x2. executeBindings takes and clears the flags under a lock, and if either was set
 * it calls RecyclerView.setAdapter on itineraryDestinations with the stored adapter.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.BR;
import com.calvitia.ui.R;

public class MapItineraryFragmentBindingImpl extends MapItineraryFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 2 to 7 go to views listed by id; itineraryDestinations, which receives a bound value,
    // is placed at slot 1 through its layout tag, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ibCloseNavigationSheet, 2);
    sViewsWithIds.put(R.id.itinerarySwapButton, 3);
    sViewsWithIds.put(R.id.itineraryDestinationsDecoration, 4);
    sViewsWithIds.put(R.id.itineraryAddDestinationButton, 5);
    sViewsWithIds.put(R.id.itineraryRouteOptionsButton, 6);
    sViewsWithIds.put(R.id.itineraryDirectionsButton, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): adapter
      flag 1 (0x2L): null
  flag mapping end*/

  public MapItineraryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, the destination list and the six views listed in the static table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MapItineraryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads a fixed slot in the parent's parameter order; for example
    // itineraryDirectionsButton comes from slot 7 and itineraryRouteOptionsButton from slot 6.
    super(bindingComponent, root, 0
      , (android.widget.ImageButton) bindings[2]
      , (android.widget.Button) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (android.widget.Button) bindings[7]
      , (android.widget.Button) bindings[6]
      , (android.widget.ImageButton) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the destination list, so it does not stay on the
    // view after mapping.
    this.itineraryDestinations.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 0x2 makes the next pass install the adapter even if setAdapter was never called,
      // which sets a null adapter on the list.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the adapter id is accepted; any other id returns false and nothing is stored.
    if (BR.adapter == variableId) {
      setAdapter((com.calvitia.ui.map.adapters.ItineraryAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAdapter(@Nullable com.calvitia.ui.map.adapters.ItineraryAdapter Adapter) {
    // The field is written before the flag is raised, so the pass started by requestRebind sees
    // the new adapter.
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told the adapter changed before the list is updated.
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once, so the pass uses one value even if setAdapter runs concurrently.
    com.calvitia.ui.map.adapters.ItineraryAdapter adapter = mAdapter;

    // 0x3 covers both flags: after setAdapter the flags are 0x1 and after invalidateAll they are
    // 0x2, and both give a non-zero result, so either one installs the adapter.
    if ((dirtyFlags & 0x3L) != 0) {
      // This is RecyclerView.setAdapter on the list, not the binding's own setter; a null adapter
      // leaves the list with no adapter.
      this.itineraryDestinations.setAdapter(adapter);
    }
  }
}
