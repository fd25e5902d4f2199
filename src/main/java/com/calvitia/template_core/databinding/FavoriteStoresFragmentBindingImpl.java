/*
 * Binds the favorite stores screen: it finds the ten views of the layout, stores them in the
 * fields of FavoriteStoresFragmentBinding and pushes the adapter variable into the store recycler.
 * Changes are tracked in the mDirtyFlags bit mask, which is guarded by synchronizing on the
 * binding. setAdapter and invalidateAll set bits and request a rebind. executeBindings later takes
 * and clears the mask and applies the adapter if a relevant bit was set. hasPendingBindings
 * reports whether any bit is still set.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class FavoriteStoresFragmentBindingImpl extends FavoriteStoresFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, and slot 1, the
        // recycler, has no entry because it is found by its layout tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.choose_stores_header, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.btnNextDone, 4);
        sViewsWithIds.put(R.id.choose_store_title, 5);
        sViewsWithIds.put(R.id.choose_store_subtitle, 6);
        sViewsWithIds.put(R.id.choose_store_separator, 7);
        sViewsWithIds.put(R.id.choose_store_type, 8);
        sViewsWithIds.put(R.id.searchView, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FavoriteStoresFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root, the tagged recycler and the eight id-mapped views in
        // slots 2 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FavoriteStoresFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order. A slot holding a different view
        // type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[9]
            );
        // Clears the tags that were used to find these views, since they are only needed during
        // mapping.
        this.chooseStoreRecycler.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind on the same root can find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the adapter on the recycler
        // even if the adapter is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. It replaces any pending bits instead of adding
                // to them, and executeBindings still applies the adapter because its mask 0x3
                // covers this bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the adapter variable is known here. Any other id returns false, so the caller can
        // tell that nothing was set.
        if (BR.adapter == variableId) {
            setAdapter((com.calvitia.template_core.ui.favorites_old.adapter.FavoriteStoresAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.calvitia.template_core.ui.favorites_old.adapter.FavoriteStoresAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x1 marks the adapter as changed. The OR keeps any bit already pending until
            // executeBindings clears them.
            mDirtyFlags |= 0x1L;
        }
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
            // The mask is copied and zeroed under one lock. A setAdapter that runs during this
            // pass sets its bit again and gets its own rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvitia.template_core.ui.favorites_old.adapter.FavoriteStoresAdapter adapter = mAdapter;
        // Example: after setAdapter alone the flags are 0x1, and 0x1 & 0x3 is 1, so the recycler
        // gets the adapter. With flags 0, nothing is changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.chooseStoreRecycler.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
