/*
 * Concrete settings binding. A static table maps 34 view ids to slots 1 through 34, and
 * mapBindings fills a 35-slot array with those views plus the root ScrollView at slot 0. The
 * private constructor casts each slot into the parent's fields in the parent's parameter order.
 * The layout binds no variables or observable fields, so the dirty mask only tracks whether an
 * execute is pending, and executeBindings just clears it.
 */
package com.calvitia.template_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indices run from 1 to 34 with no gaps; slot 0 is left for the root, which the
        // constructor reads as a ScrollView.
        sViewsWithIds.put(R.id.margin_left, 1);
        sViewsWithIds.put(R.id.margin_right, 2);
        sViewsWithIds.put(R.id.tv_settings, 3);
        sViewsWithIds.put(R.id.tv_privacy_policy, 4);
        sViewsWithIds.put(R.id.tv_term_of_user_policy, 5);
        sViewsWithIds.put(R.id.tv_attributions, 6);
        sViewsWithIds.put(R.id.tv_send_feedback, 7);
        sViewsWithIds.put(R.id.tv_delete_my_data, 8);
        sViewsWithIds.put(R.id.distance_separator, 9);
        sViewsWithIds.put(R.id.tv_distance_units, 10);
        sViewsWithIds.put(R.id.rg_distance_units, 11);
        sViewsWithIds.put(R.id.rb_auto, 12);
        sViewsWithIds.put(R.id.rb_meter, 13);
        sViewsWithIds.put(R.id.rb_feet, 14);
        sViewsWithIds.put(R.id.time_separator, 15);
        sViewsWithIds.put(R.id.tv_time_format, 16);
        sViewsWithIds.put(R.id.rg_time_format, 17);
        sViewsWithIds.put(R.id.rb_12h, 18);
        sViewsWithIds.put(R.id.rb_24h, 19);
        sViewsWithIds.put(R.id.routing_separator, 20);
        sViewsWithIds.put(R.id.route_options_subtitle, 21);
        sViewsWithIds.put(R.id.route_options_accessibility, 22);
        sViewsWithIds.put(R.id.route_options_stairs, 23);
        sViewsWithIds.put(R.id.route_options_elevators, 24);
        sViewsWithIds.put(R.id.route_options_escalators, 25);
        sViewsWithIds.put(R.id.routing_bluedot_separator, 26);
        sViewsWithIds.put(R.id.staging_subtitle, 27);
        sViewsWithIds.put(R.id.staging_env, 28);
        sViewsWithIds.put(R.id.staging_separator, 29);
        sViewsWithIds.put(R.id.blue_dot_custom_subtitle, 30);
        sViewsWithIds.put(R.id.dynamic_error_boundary, 31);
        sViewsWithIds.put(R.id.red_dot_for_outdoors_on_property, 32);
        sViewsWithIds.put(R.id.red_dot_for_outdoors_off_property, 33);
        sViewsWithIds.put(R.id.blue_dot_separator, 34);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Starting with all bits set means a new binding reports pending work before its first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 35 slots hold index 0 plus the 34 mapped ids. Adding a higher index to the table
        // requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared while holding this object's monitor, the same lock
            // hasPendingBindings and invalidateAll use to read and write it.
            mDirtyFlags = 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and no value is stored.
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
                // Only bit 0 is used. requestRebind schedules executeBindings, which resets the
                // mask to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, not table order. For
        // example, the first argument, blueDotCustomSubtitle, is slot 30, and the last,
        // tvTimeFormat, is slot 16. The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[9]
            , (android.widget.Switch) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.Switch) bindings[33]
            , (android.widget.Switch) bindings[32]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioGroup) bindings[17]
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[24]
            , (android.widget.Switch) bindings[25]
            , (android.widget.Switch) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[20]
            , (android.widget.Switch) bindings[28]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after every field is set, so the requested rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every change returns false, consistent with the zero local field count passed to super.
        return false;
    }

}
