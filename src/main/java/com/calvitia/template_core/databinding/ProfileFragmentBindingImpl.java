/*
 * Binds the profile layout in both directions: fields of the UserProfile held in the view model's
 * LiveData fill the email, name, surname and bio fields and the profile image, and edits to name,
 * surname and bio are written back into that same UserProfile object. Change events arrive through
 * onFieldChange, which ORs one bit into mDirtyFlags, either for the LiveData (local field 1) or
 * for a property of its current value (local field 0). requestRebind later runs executeBindings,
 * which takes a copy of the mask and clears it, then refreshes only the views whose bit mask
 * overlaps that copy. Clicks on the Done button go through the OnClickListener callback wrapper
 * into _internalCallbackOnClick, which calls saveProfile when a view model is set.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding implements com.calvitia.template_core.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed, at slots 7 to 18. Expression-bound
        // views take slots 0 to 6, which the constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.margin_start, 7);
        sViewsWithIds.put(R.id.margin_end, 8);
        sViewsWithIds.put(R.id.margin_top, 9);
        sViewsWithIds.put(R.id.margin_bottom, 10);
        sViewsWithIds.put(R.id.top_space, 11);
        sViewsWithIds.put(R.id.no_connection_sign, 12);
        sViewsWithIds.put(R.id.pb_profile_loading, 13);
        sViewsWithIds.put(R.id.ll_profile_image_container, 14);
        sViewsWithIds.put(R.id.tv_profile_upload, 15);
        sViewsWithIds.put(R.id.et_profile_bio, 16);
        sViewsWithIds.put(R.id.b_profile_favorite_malls, 17);
        sViewsWithIds.put(R.id.b_profile_favorite_stores, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The inner edit field of the bio TextInputLayout. It is kept private because the public
     * etProfileBio field points to the wrapper layout at slot 16.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the bio text changes. It reads the field's current text and walks viewModel,
        // then userProfile, then getValue(). If any link in that chain is null, the edit is
        // dropped without error.
        @Override
        public void onChange() {
            // Inverse of viewModel.userProfile.getValue().bio
            //         is viewModel.userProfile.getValue().setBio((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel
            com.calvitia.template_core.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.userProfile != null
            boolean viewModelUserProfileJavaLangObjectNull = false;
            // viewModel.userProfile
            androidx.lifecycle.LiveData<com.calvitia.template_core.data.models.profile.UserProfile> viewModelUserProfile = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userProfile.getValue()
            com.calvitia.template_core.data.models.profile.UserProfile viewModelUserProfileGetValue = null;
            // viewModel.userProfile.getValue() != null
            boolean viewModelUserProfileGetValueJavaLangObjectNull = false;



            // The view model is read once into a local before the checks, so a concurrent
            // setViewModel cannot swap it between the null test and the use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserProfile = viewModel.getUserProfile();

                viewModelUserProfileJavaLangObjectNull = (viewModelUserProfile) != (null);
                if (viewModelUserProfileJavaLangObjectNull) {




                    viewModelUserProfileGetValue = viewModelUserProfile.getValue();

                    viewModelUserProfileGetValueJavaLangObjectNull = (viewModelUserProfileGetValue) != (null);
                    if (viewModelUserProfileGetValueJavaLangObjectNull) {




                        // Changes the current UserProfile in place; the LiveData is not given a
                        // new value.
                        viewModelUserProfileGetValue.setBio(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etProfileNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same null-checked chain as the bio listener; it writes the name field's text into
        // setName.
        @Override
        public void onChange() {
            // Inverse of viewModel.userProfile.getValue().name
            //         is viewModel.userProfile.getValue().setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProfileName);
            // localize variables for thread safety
            // viewModel
            com.calvitia.template_core.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.userProfile != null
            boolean viewModelUserProfileJavaLangObjectNull = false;
            // viewModel.userProfile
            androidx.lifecycle.LiveData<com.calvitia.template_core.data.models.profile.UserProfile> viewModelUserProfile = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userProfile.getValue()
            com.calvitia.template_core.data.models.profile.UserProfile viewModelUserProfileGetValue = null;
            // viewModel.userProfile.getValue() != null
            boolean viewModelUserProfileGetValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserProfile = viewModel.getUserProfile();

                viewModelUserProfileJavaLangObjectNull = (viewModelUserProfile) != (null);
                if (viewModelUserProfileJavaLangObjectNull) {




                    viewModelUserProfileGetValue = viewModelUserProfile.getValue();

                    viewModelUserProfileGetValueJavaLangObjectNull = (viewModelUserProfileGetValue) != (null);
                    if (viewModelUserProfileGetValueJavaLangObjectNull) {




                        viewModelUserProfileGetValue.setName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etProfileSurnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same null-checked chain as the bio listener; it writes the surname field's text into
        // setSurname.
        @Override
        public void onChange() {
            // Inverse of viewModel.userProfile.getValue().surname
            //         is viewModel.userProfile.getValue().setSurname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProfileSurname);
            // localize variables for thread safety
            // viewModel
            com.calvitia.template_core.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.userProfile != null
            boolean viewModelUserProfileJavaLangObjectNull = false;
            // viewModel.userProfile
            androidx.lifecycle.LiveData<com.calvitia.template_core.data.models.profile.UserProfile> viewModelUserProfile = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userProfile.getValue()
            com.calvitia.template_core.data.models.profile.UserProfile viewModelUserProfileGetValue = null;
            // viewModel.userProfile.getValue() != null
            boolean viewModelUserProfileGetValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserProfile = viewModel.getUserProfile();

                viewModelUserProfileJavaLangObjectNull = (viewModelUserProfile) != (null);
                if (viewModelUserProfileJavaLangObjectNull) {




                    viewModelUserProfileGetValue = viewModelUserProfile.getValue();

                    viewModelUserProfileGetValueJavaLangObjectNull = (viewModelUserProfileGetValue) != (null);
                    if (viewModelUserProfileGetValueJavaLangObjectNull) {




                        viewModelUserProfileGetValue.setSurname(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    public ProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18, the highest slot in sViewsWithIds being 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields match the two cases in onFieldChange: id 0 is the UserProfile value
        // and id 1 is the LiveData that holds it.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags on the expression-bound views and the root after mapBindings has found
        // them by those tags.
        this.bProfileDone.setTag(null);
        this.etProfileEmail.setTag(null);
        this.etProfileName.setTag(null);
        this.etProfileSurname.setTag(null);
        this.ivProfileImage.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.calvitia.template_core.generated.callback.OnClickListener(this, 1);
        // Sets 0x800 and schedules the first pass, so all values and listeners are bound before
        // the first draw.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask in executeBindings and is the only bit that installs
                // the click listener and text watchers. A full invalidate therefore refreshes
                // every view and also reattaches the listeners.
                mDirtyFlags = 0x800L;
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
        if (BR.keepEditData == variableId) {
            // The (boolean) cast unboxes, so passing null for keepEditData throws
            // NullPointerException.
            setKeepEditData((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.calvitia.template_core.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeepEditData(boolean KeepEditData) {
        // Only stores the value: no dirty bit is set and no rebind is requested, and no view
        // expression here reads it.
        this.mKeepEditData = KeepEditData;
    }

    @Override
    public void setViewModel(@Nullable com.calvitia.template_core.ui.profile.ProfileViewModel ViewModel) {
        // Bit 0x8 is part of every value mask, so the next pass reads the new model's userProfile
        // again and moves both observer registrations over to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of the viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes events by the registration slot used in executeBindings: 0 for the profile object
        // and 1 for its LiveData. Returning true is what makes ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserProfileGetValue((com.calvitia.template_core.data.models.profile.UserProfile) object, fieldId);
            case 1 :
                return onChangeViewModelUserProfile((androidx.lifecycle.LiveData<com.calvitia.template_core.data.models.profile.UserProfile>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserProfileGetValue(com.calvitia.template_core.data.models.profile.UserProfile ViewModelUserProfileGetValue, int fieldId) {
        // _all sets 0x1, which is part of every value mask, so all fields and the image refresh. A
        // change to a single property sets only its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.profileImageUrl) {
            synchronized(this) {
                    // Bits 0x10, 0x20 and 0x40 (profileImageUrl, photo, baseUrl) occur only in the
                    // image mask 0x87b. A change to one of them redraws the image and no text
                    // field.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.photo) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.baseUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.surname) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    // Example: an email change sets 0x200. 0x200 & 0xffb is nonzero, so the
                    // profile is fetched; 0x200 & 0x87b is zero, so the image is skipped; 0x200 &
                    // 0xa0b is nonzero, so only etProfileEmail is set again.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.bio) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserProfile(androidx.lifecycle.LiveData<com.calvitia.template_core.data.models.profile.UserProfile> ViewModelUserProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A new value in the LiveData arrives as _all on local field 1. It sets 0x2,
                    // which every value mask contains, so the new UserProfile is read and
                    // observed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.profileImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the mask and clearing it under the lock means that bits set while this pass runs
        // are kept for the next pass, not wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserProfileGetValuePhoto = null;
        androidx.lifecycle.LiveData<com.calvitia.template_core.data.models.profile.UserProfile> viewModelUserProfile = null;
        java.lang.String viewModelUserProfileGetValueProfileImageUrl = null;
        java.lang.String viewModelUserProfileGetValueBio = null;
        java.lang.String viewModelUserProfileGetValueBaseUrl = null;
        java.lang.String viewModelUserProfileGetValueName = null;
        java.lang.String baseUrlProfileImageUrl = null;
        boolean profileImageUrlEmpty = false;
        java.lang.String viewModelUserProfileGetValueSurname = null;
        com.calvitia.template_core.ui.profile.ProfileViewModel viewModel = mViewModel;
        java.lang.String viewModelUserProfileGetValueEmail = null;
        java.lang.String photo = null;
        com.calvitia.template_core.data.models.profile.UserProfile viewModelUserProfileGetValue = null;

        // 0xffb covers every bit from 0x1 to 0x800 except 0x4, and only then are the LiveData and
        // its value fetched. Because of this, each value-mask check below is nested inside this
        // block.
        if ((dirtyFlags & 0xffbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userProfile
                    viewModelUserProfile = viewModel.getUserProfile();
                }
                // Observes whichever LiveData the model returns now, in place of any earlier one;
                // null leaves slot 1 without a registration.
                updateLiveDataRegistration(1, viewModelUserProfile);


                if (viewModelUserProfile != null) {
                    // read viewModel.userProfile.getValue()
                    viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                }
                // Registers the current profile object in slot 0, so that its property
                // notifications reach onChangeViewModelUserProfileGetValue.
                updateRegistration(0, viewModelUserProfileGetValue);


            // 0x87b = 0x800|0x40|0x20|0x10|0x8|0x2|0x1: a full rebind, a baseUrl, photo or
            // profileImageUrl change, a new model, a new LiveData value, or an all-properties
            // change.
            if ((dirtyFlags & 0x87bL) != 0) {

                    if (viewModelUserProfileGetValue != null) {
                        // read viewModel.userProfile.getValue().profileImageUrl
                        viewModelUserProfileGetValueProfileImageUrl = viewModelUserProfileGetValue.getProfileImageUrl();
                    }

                    // read TextUtils.isEmpty(viewModel.userProfile.getValue().profileImageUrl)
                    profileImageUrlEmpty = android.text.TextUtils.isEmpty(viewModelUserProfileGetValueProfileImageUrl);
                // Sets 0x1000 or 0x2000 only in the local copy, to pick which image source is read
                // below. Exactly one of the two is set, so only one source is fetched.
                if((dirtyFlags & 0x87bL) != 0) {
                    if(profileImageUrlEmpty) {
                            // A null profile also lands here, because isEmpty(null) is true.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa0bL) != 0) {

                    if (viewModelUserProfileGetValue != null) {
                        // read viewModel.userProfile.getValue().email
                        viewModelUserProfileGetValueEmail = viewModelUserProfileGetValue.getEmail();
                    }
            }
            if ((dirtyFlags & 0x90bL) != 0) {

                    if (viewModelUserProfileGetValue != null) {
                        // read viewModel.userProfile.getValue().surname
                        viewModelUserProfileGetValueSurname = viewModelUserProfileGetValue.getSurname();
                    }
            }
            if ((dirtyFlags & 0xc0bL) != 0) {

                    if (viewModelUserProfileGetValue != null) {
                        // read viewModel.userProfile.getValue().bio
                        viewModelUserProfileGetValueBio = viewModelUserProfileGetValue.getBio();
                    }
            }
            if ((dirtyFlags & 0x88bL) != 0) {

                    if (viewModelUserProfileGetValue != null) {
                        // read viewModel.userProfile.getValue().name
                        viewModelUserProfileGetValueName = viewModelUserProfileGetValue.getName();
                    }
            }
        }

        // The photo is read only when there is no profile image URL.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModelUserProfileGetValue != null) {
                    // read viewModel.userProfile.getValue().photo
                    viewModelUserProfileGetValuePhoto = viewModelUserProfileGetValue.getPhoto();
                }
        }
        // String concatenation turns a null part into the text null. Example: baseUrl "b/" with
        // profileImageUrl "p.jpg" gives "b/p.jpg", but a null baseUrl gives "nullp.jpg".
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModelUserProfileGetValue != null) {
                    // read viewModel.userProfile.getValue().baseUrl
                    viewModelUserProfileGetValueBaseUrl = viewModelUserProfileGetValue.getBaseUrl();
                }


                // read (viewModel.userProfile.getValue().baseUrl) + (viewModel.userProfile.getValue().profileImageUrl)
                baseUrlProfileImageUrl = (viewModelUserProfileGetValueBaseUrl) + (viewModelUserProfileGetValueProfileImageUrl);
        }
        // When the mask matches but the profile is null, profileImageUrlEmpty is true and the
        // photo was never read, so null is passed on.
        if ((dirtyFlags & 0x87bL) != 0) {
                // without a profile image URL the photo is shown, otherwise base URL plus image URL
                photo = ((profileImageUrlEmpty) ? (viewModelUserProfileGetValuePhoto) : (baseUrlProfileImageUrl));
        }
        // Only invalidateAll sets 0x800, so the click listener and text watchers are attached on
        // full rebinds and not on every data change.
        if ((dirtyFlags & 0x800L) != 0) {

            this.bProfileDone.setOnClickListener(mCallback2);
            // Only the after-change inverse listener is supplied, so each edit calls
            // etProfileNameandroidTextAttrChanged, which writes the text into the profile.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProfileName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProfileNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProfileSurname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProfileSurnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        // Email is bound one way: no watcher is attached to it, so typed changes are never written
        // back to the profile.
        if ((dirtyFlags & 0xa0bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProfileEmail, viewModelUserProfileGetValueEmail);
        }
        if ((dirtyFlags & 0x88bL) != 0) {

            // A name change from the profile sets the text again here. If it differs from what is
            // shown, the watcher above fires and writes the same value back through setName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProfileName, viewModelUserProfileGetValueName);
        }
        if ((dirtyFlags & 0x90bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProfileSurname, viewModelUserProfileGetValueSurname);
        }
        if ((dirtyFlags & 0x87bL) != 0) {

            // Receives the URL or photo string chosen above, which may be null.
            com.calvitia.template_core.ui.base.CustomBindingAdapters.loadProfileImage(this.ivProfileImage, photo);
        }
        if ((dirtyFlags & 0xc0bL) != 0) {

            // Bio text goes into the inner TextInputEditText and not into the etProfileBio
            // wrapper.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserProfileGetValueBio);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.calvitia.template_core.ui.profile.ProfileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, because mCallback2 is the only callback and it was created with
        // id 1. A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Saving is left to the view model; the edits have already been written into its
            // UserProfile by the inverse listeners.
            viewModel.saveProfile();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
