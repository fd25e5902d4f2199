/*
 * Concrete data binding for entity_detail_fragment. Its static tables tell mapBindings where each
 * tagged view and the included layout go in a 38-slot array. The constructor hands those slots to
 * the base-class fields, registers the included binding and invalidates everything. Dirty flags
 * live in one long guarded by this object's monitor: invalidation and changes in the included
 * binding set bits, and executeBindings clears them and then runs the included binding's pending
 * work.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.calvitia.ui.BR;
import com.calvitia.ui.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class EntityDetailFragmentBindingImpl extends EntityDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirty-eight slots in total. setIncludes says the view in slot 1 holds one include,
        // layout_selected_entity_fragment_with_cover, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(1, 
            new String[] {"layout_selected_entity_fragment_with_cover"},
            new int[] {2},
            new int[] {R.layout.layout_selected_entity_fragment_with_cover});
        // Ids without expressions map to slots 3 to 37. Slot 0 is the root, and slots 1 and 2 are
        // filled through the include table above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnMinimize, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.guideline_start, 5);
        sViewsWithIds.put(R.id.guideline_end, 6);
        sViewsWithIds.put(R.id.aboutGroup, 7);
        sViewsWithIds.put(R.id.alertsFragmentContainer, 8);
        sViewsWithIds.put(R.id.aboutTitleSeparator, 9);
        sViewsWithIds.put(R.id.aboutTitle, 10);
        sViewsWithIds.put(R.id.about, 11);
        sViewsWithIds.put(R.id.expandable_text, 12);
        sViewsWithIds.put(R.id.expand_collapse, 13);
        sViewsWithIds.put(R.id.aboutExtrasContainer, 14);
        sViewsWithIds.put(R.id.workingHoursGroup, 15);
        sViewsWithIds.put(R.id.workingHoursTitle, 16);
        sViewsWithIds.put(R.id.workingHours, 17);
        sViewsWithIds.put(R.id.separator1, 18);
        sViewsWithIds.put(R.id.telephoneGroup, 19);
        sViewsWithIds.put(R.id.telephoneTitle, 20);
        sViewsWithIds.put(R.id.telephone, 21);
        sViewsWithIds.put(R.id.separator2, 22);
        sViewsWithIds.put(R.id.websiteGroup, 23);
        sViewsWithIds.put(R.id.websiteTitle, 24);
        sViewsWithIds.put(R.id.website, 25);
        sViewsWithIds.put(R.id.separator3, 26);
        sViewsWithIds.put(R.id.socialGroup, 27);
        sViewsWithIds.put(R.id.socialsTitle, 28);
        sViewsWithIds.put(R.id.socialsContainer, 29);
        sViewsWithIds.put(R.id.instagram, 30);
        sViewsWithIds.put(R.id.facebook, 31);
        sViewsWithIds.put(R.id.twitter, 32);
        sViewsWithIds.put(R.id.tagsGroup, 33);
        sViewsWithIds.put(R.id.tagsTitle, 34);
        sViewsWithIds.put(R.id.tagsContainer, 35);
        sViewsWithIds.put(R.id.promotionsTitle, 36);
        sViewsWithIds.put(R.id.promotionsContainer, 37);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;

    public EntityDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private EntityDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, whose id 0 stands for the included binding. Slot 0 of bindings is the
        // root, passed in as clEntityDetailFragment.
        super(bindingComponent, root, 1
            , (ExpandableTextView) bindings[11]
            , (ConstraintLayout) bindings[14]
            , (Group) bindings[7]
            , (TextView) bindings[10]
            , (View) bindings[9]
            , (FragmentContainerView) bindings[8]
            , (ImageButton) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[13]
            , (TextView) bindings[12]
            , (ImageButton) bindings[31]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (ImageButton) bindings[30]
            , (LayoutSelectedEntityFragmentWithCoverBinding) bindings[2]
            , (NestedScrollView) bindings[4]
            , (FragmentContainerView) bindings[37]
            , (TextView) bindings[36]
            , (View) bindings[18]
            , (View) bindings[22]
            , (View) bindings[26]
            , (Group) bindings[27]
            , (ConstraintLayout) bindings[29]
            , (TextView) bindings[28]
            , (Flow) bindings[35]
            , (Group) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[21]
            , (Group) bindings[19]
            , (TextView) bindings[20]
            , (ImageButton) bindings[32]
            , (TextView) bindings[25]
            , (Group) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[17]
            , (Group) bindings[15]
            , (TextView) bindings[16]
            );
        // Clears the tags on the root and, a few lines down, on the inner ConstraintLayout.
        // setRootTag then records this binding on the root view.
        this.clEntityDetailFragment.setTag(null);
        // Marks this binding as the container of the included one, so a rebind requested by the
        // included binding is routed through this one.
        setContainedBinding(this.layoutSelectedEntityFragment);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a change in the included binding.
                // Invalidating here also invalidates the included binding, so both rebind.
                mDirtyFlags = 0x2L;
        }
        layoutSelectedEntityFragment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, because executeBindings
        // runs it.
        if (layoutSelectedEntityFragment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, ignores the value and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner down, so the included binding observes with the same
        // owner as this one.
        layoutSelectedEntityFragment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id is treated as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSelectedEntityFragment((LayoutSelectedEntityFragmentWithCoverBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSelectedEntityFragment(LayoutSelectedEntityFragmentWithCoverBinding LayoutSelectedEntityFragment, int fieldId) {
        // BR._all means every property changed. Setting bit 0x1 and returning true tells the base
        // class to request a rebind, while any narrower change is ignored.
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
        synchronized(this) {
            // Clears the flags first; executeBindingsOn then runs the included binding's pending
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutSelectedEntityFragment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
