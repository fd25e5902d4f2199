/*
 * Binds one adapter variable onto the mall RecyclerView. The constructor maps the inflated view
 * tree into an array, passes the typed views to the parent and forces a first bind. After that,
 * setAdapter or setVariable store the adapter and raise a bit in mDirtyFlags. executeBindings
 * later takes and clears those bits under the object lock and pushes the adapter into the list.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

/** Concrete binding with one variable, adapter, set on chooseMallRecycler. */
public class FavoriteMallsFragmentBindingImpl extends FavoriteMallsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps views found only by id to their slots in the bindings array; slots 0 and 1, the
        // root and the RecyclerView, are found through layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.choose_mall_next, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.searchView, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FavoriteMallsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the array size, covering slots 0 through 4 used by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FavoriteMallsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            );
        this.chooseMallRecycler.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it falls inside the 0x3 mask in executeBindings,
                // so a full rebind pushes the current adapter even if it is null.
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
        if (BR.adapter == variableId) {
            setAdapter((com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Ors in bit 0x1 rather than assigning, so a pending invalidate-all bit is kept.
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step means a setAdapter call that lands
            // during the bind sets its bit afresh and is bound on the next pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter adapter = mAdapter;
        // Example: after setAdapter alone the flags are 0x1, and 0x1 & 0x3 is 1, so the list gets
        // the adapter; with flags 0 the list is not touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.chooseMallRecycler.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
