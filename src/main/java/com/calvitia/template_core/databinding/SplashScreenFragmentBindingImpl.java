/*
 * Splash binding that maps the layout's views and also wires the exit button to a click callback.
 * The constructor creates mCallback1 with source id 1, then invalidateAll sets bit 0 and requests
 * a rebind. The next executeBindings sees that bit and installs the listener on btnExit. Clicks
 * come back through _internalCallbackOnClick.
 */
package com.calvitia.template_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public class SplashScreenFragmentBindingImpl extends SplashScreenFragmentBinding implements com.calvitia.template_core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 through 9 come from these ids. Slot 0, the root ConstraintLayout, and slot 1,
        // btnExit, are read directly by the constructor.
        sViewsWithIds.put(R.id.splash_icon, 2);
        sViewsWithIds.put(R.id.tvMessage, 3);
        sViewsWithIds.put(R.id.errorContainer, 4);
        sViewsWithIds.put(R.id.tvErrorMessage, 5);
        sViewsWithIds.put(R.id.splash_progress_message, 6);
        sViewsWithIds.put(R.id.splash_loading, 7);
        sViewsWithIds.put(R.id.calvitia_copyright_message, 8);
        sViewsWithIds.put(R.id.tvVersion, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // callback impls
    private final com.calvitia.template_core.generated.callback.OnClickListener mCallback1;

    /**
     * All bits are set at the start. executeBindings tests only bit 0, which this value includes.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SplashScreenFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots cover indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    // The exit button terminates the process
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both arguments are ignored. mCallback1, with source id 1, is the only callback created
        // and is set only on btnExit, so each call here comes from that button. exit(0) halts the
        // VM and does not return.
        System.exit(0);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so an invalidateAll that runs after
            // this point sets the bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0 comes from the initial all-ones value or from invalidateAll, so the listener is
        // attached on the first execute and again after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnExit.setOnClickListener(mCallback1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SplashScreenFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.btnExit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mCallback1 is created before invalidateAll so it is non-null when the first
        // executeBindings attaches it. The 1 is the source id handed back to
        // _internalCallbackOnClick.
        mCallback1 = new com.calvitia.template_core.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no field change is ever acted on.
        return false;
    }

}
