/*
 * Concrete binding for the search dialog, which owns the SearchFragmentUiBinding child built from
 * an include. Every lifecycle call is passed down the tree. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then on layoutSearchFragment,
 * so the child never rebinds or observes independently. Its own dirty flag only marks pending
 * work, because no expressions are bound here.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.calvitia.ui.R;

public class SearchDialogFragmentBindingImpl extends SearchDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included-layout table has four entries, one per binding slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Under root slot 0, the include tagged search_fragment_ui is inflated as a data binding
        // of that layout and stored in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"search_fragment_ui"},
            new int[] {3},
            new int[] {R.layout.search_fragment_ui});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchView, 1);
        sViewsWithIds.put(R.id.searchNoResults, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public SearchDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs four slots: the root, the SearchView, the no-results text and the
        // included child binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 already holds a binding object, not a view, so it is cast to
        // SearchFragmentUiBinding. Slots 2 and 1 are plain views.
        super(bindingComponent, root, 0
            , (SearchFragmentUiBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            );
        setContainedBinding(this.layoutSearchFragment);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes the next pass rebind the whole tree, not only this
        // level.
        layoutSearchFragment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is pending if either this binding or the child still has dirty flags.
        if (layoutSearchFragment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child is given the same owner, so any LiveData it observes follows this dialog's
        // lifecycle.
        layoutSearchFragment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding has nothing of its own to apply, so a pass only runs the child's pending
        // bindings.
        executeBindingsOn(layoutSearchFragment);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
