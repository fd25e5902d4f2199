/*
 * Concrete binding for the route preview layout. It maps the views and the included alerts binding
 * into fields and keeps the selected route. On each executeBindings it writes the route's
 * estimated distance and time into two text views, then runs the included binding. Pending work
 * lives in mDirtyFlags under a lock on this object: setters and change callbacks set bits,
 * invalidateAll sets the full bit, and executeBindings takes a snapshot and clears them. The
 * included binding is invalidated, checked for pending work, given the lifecycle owner and
 * executed together with this one.
 */
package com.calvitia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.BR;
import com.calvitia.ui.R;

public class MapRoutePreviewBottomFragmentBindingImpl extends MapRoutePreviewBottomFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all. Slot 0, the root, holds one include named layout_view_alerts, and
        // its binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_view_alerts"},
            new int[] {3},
            new int[] {R.layout.layout_view_alerts});
        // Views absent from this map, such as the time and distance views in slots 1 and 2, are
        // found through their tags during mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvFromTo, 4);
        sViewsWithIds.put(R.id.ic_close_bottom_preview, 5);
        sViewsWithIds.put(R.id.llActionBtns, 6);
        sViewsWithIds.put(R.id.btnViewSteps, 7);
        sViewsWithIds.put(R.id.btnSaveRoutes, 8);
        sViewsWithIds.put(R.id.btnShareRoute, 9);
        sViewsWithIds.put(R.id.btnGo, 10);
        sViewsWithIds.put(R.id.tv_navigate_error, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MapRoutePreviewBottomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 covers the root, two tagged text views, the include and eight id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MapRoutePreviewBottomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the included binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.calvitia.ui.databinding.LayoutViewAlertsBinding) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Links the included binding to this one, so rebind requests from the include are
        // forwarded here.
        setContainedBinding(this.layoutViewAlerts);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags used to find these two views during mapping are no longer needed.
        this.tvDistance.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks everything dirty. The include is invalidated too, so both refresh in
                // the same pass.
                mDirtyFlags = 0x4L;
        }
        layoutViewAlerts.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the include still counts as pending here.
        if (layoutViewAlerts.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only selectedRoute is accepted, and any other id changes nothing and returns false. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (BR.selectedRoute == variableId) {
            setSelectedRoute((com.calvitia.positioning.coreObjects.Route) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedRoute(@Nullable com.calvitia.positioning.coreObjects.Route SelectedRoute) {
        this.mSelectedRoute = SelectedRoute;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read the route's estimate again.
            mDirtyFlags |= 0x2L;
        }
        // Observers of selectedRoute are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.selectedRoute);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both bindings follow one lifecycle.
        this.layoutViewAlerts.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutViewAlerts((com.calvitia.ui.databinding.LayoutViewAlertsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutViewAlerts(com.calvitia.ui.databinding.LayoutViewAlertsBinding LayoutViewAlerts, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and asks for a rebind. Changes to a
        // single property return false.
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
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so bits set while the views
            // are being written survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvitia.positioning.coreObjects.Route selectedRoute = mSelectedRoute;
        // These zero defaults reach the views when the route or its estimate is null: 0 meters and
        // 0 minutes.
        float selectedRouteRequestEstimateDistanceMeters = 0f;
        com.calvitia.positioning.coreObjects.DistanceTime selectedRouteRequestEstimate = null;
        double selectedRouteRequestEstimateTimeMinutes = 0;

        // The mask 0x6 covers a route change or a full invalidate. After setSelectedRoute alone
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so the estimate is read. A change to the include
        // alone gives 0x1 & 0x6 = 0, so these views are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {



                // requestEstimate is called again on each qualifying pass, and its result is not
                // kept between passes.
                if (selectedRoute != null) {
                    // read selectedRoute.requestEstimate()
                    selectedRouteRequestEstimate = selectedRoute.requestEstimate();
                }


                if (selectedRouteRequestEstimate != null) {
                    // read selectedRoute.requestEstimate().distanceMeters
                    selectedRouteRequestEstimateDistanceMeters = selectedRouteRequestEstimate.getDistanceMeters();
                    // read selectedRoute.requestEstimate().timeMinutes
                    selectedRouteRequestEstimateTimeMinutes = selectedRouteRequestEstimate.getTimeMinutes();
                }
        }
        // Uses the same mask as above, so the text views are written exactly when the values were
        // just recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

            // Formatting is left to CustomDistanceAndTimeBinder: the distance in meters goes to
            // tvDistance and the time in minutes goes to tvTime.
            com.calvitia.ui.base.CustomDistanceAndTimeBinder.loadDistanceWithParenthesis(this.tvDistance, selectedRouteRequestEstimateDistanceMeters);
            com.calvitia.ui.base.CustomDistanceAndTimeBinder.loadTime(this.tvTime, selectedRouteRequestEstimateTimeMinutes);
        }
        // The include's bindings run last, whatever bits were set.
        executeBindingsOn(layoutViewAlerts);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutViewAlerts
        flag 1 (0x2L): selectedRoute
        flag 2 (0x4L): null
    flag mapping end*/
}
