/*
 * Concrete binding for fragment_category_list that has no variables of its own but owns one
 * included binding. mapBindings fills six slots: the root LinearLayout at 0, the search bar at 1,
 * the included layout's binding at 2, and the label, empty text and recycler at 3 to 5. Every step
 * is forwarded to the include: invalidateAll invalidates it, hasPendingBindings also asks it,
 * setLifecycleOwner passes the owner on, and executeBindings runs its pending bindings after
 * clearing this binding's own flag.
 */
package com.calvitia.app_template.databinding;

import com.calvitia.app_template.R;
import com.calvitia.app_template.BR;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCategoryListBindingImpl extends FragmentCategoryListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 6 matches the slot count passed to mapBindings. setIncludes(0, ...) places the
        // include directly under the root at slot 0 and puts its binding into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_category_search_container"},
            new int[] {2},
            new int[] {com.calvitia.app_template.R.layout.layout_category_search_container});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvitia.app_template.R.id.searchBar, 1);
        sViewsWithIds.put(com.calvitia.app_template.R.id.categoryLabel, 3);
        sViewsWithIds.put(com.calvitia.app_template.R.id.categoryListNoItems, 4);
        sViewsWithIds.put(com.calvitia.app_template.R.id.exploreRecycler, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] already holds a binding object built for the include, not a view, so it is
        // cast to the binding type.
        super(bindingComponent, root, 0
            , (LayoutCategorySearchContainerBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Invalidating the include too makes the next pass refresh it, not only this binding.
        categoriesList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so a caller waiting on this binding
        // also waits for the include.
        if (categoriesList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        categoriesList.setLifecycleOwner(lifecycleOwner);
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
        // Runs after the flag is cleared and outside the lock, so the include's work does not hold
        // this binding's monitor.
        executeBindingsOn(categoriesList);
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
