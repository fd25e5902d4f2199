/*
 * Fills TimeTableFragmentBinding from an inflated time_table_fragment tree. The public constructor
 * runs mapBindings with sViewsWithIds to get a 17-slot array, with the root at 0 and the sixteen
 * TextViews at 1 to 16. The private constructor casts those slots into the parent's fields. With
 * no variables or observed fields, the flag methods only record one pending rebind, from
 * construction until executeBindings clears it.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public class TimeTableFragmentBindingImpl extends TimeTableFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cityCountryName, 1);
        sViewsWithIds.put(R.id.todayDate, 2);
        sViewsWithIds.put(R.id.day1, 3);
        sViewsWithIds.put(R.id.day2, 4);
        sViewsWithIds.put(R.id.day3, 5);
        sViewsWithIds.put(R.id.day4, 6);
        sViewsWithIds.put(R.id.day5, 7);
        sViewsWithIds.put(R.id.day6, 8);
        sViewsWithIds.put(R.id.day7, 9);
        sViewsWithIds.put(R.id.time1, 10);
        sViewsWithIds.put(R.id.time2, 11);
        sViewsWithIds.put(R.id.time3, 12);
        sViewsWithIds.put(R.id.time4, 13);
        sViewsWithIds.put(R.id.time5, 14);
        sViewsWithIds.put(R.id.time6, 15);
        sViewsWithIds.put(R.id.time7, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TimeTableFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: index 0 for the root plus one for each of the sixteen ids, the highest being
        // 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TimeTableFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: cityCountryName is slot 1,
        // day1 to day7 are slots 3 to 9, time1 to time7 are slots 10 to 16, and todayDate, slot 2,
        // goes last. Every slot is a TextView, so a swapped index would still run but fill the
        // wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that later lookups from that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the same lock that hasPendingBindings uses means
            // it reports false afterwards, until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
