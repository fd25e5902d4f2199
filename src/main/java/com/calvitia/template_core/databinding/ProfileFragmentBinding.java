/*
 * Declares the profile layout's binding type: it holds each view as a public final field and keeps
 * two bindable variables, keepEditData and the ProfileViewModel, whose setters a subclass must
 * supply. Every static factory ends in ViewDataBinding with R.layout.profile_fragment; the
 * overloads without a component fill in DataBindingUtil's default component. The getters only read
 * the protected fields, so whether setting a variable refreshes any view is up to the subclass.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.profile.ProfileViewModel;

/**
 * A subclass supplies each view to the constructor, taken from the array of views it mapped, and
 * keeps the fields in this exact parameter order.
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bProfileDone;

  @NonNull
  public final AppCompatButton bProfileFavoriteMalls;

  @NonNull
  public final AppCompatButton bProfileFavoriteStores;

  /**
   * This is the TextInputLayout wrapper around the bio field, not the editable text itself; the
   * subclass binds the bio text to the inner edit field.
   */
  @NonNull
  public final TextInputLayout etProfileBio;

  @NonNull
  public final EditText etProfileEmail;

  @NonNull
  public final EditText etProfileName;

  @NonNull
  public final EditText etProfileSurname;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout llProfileImageContainer;

  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final Guideline marginEnd;

  @NonNull
  public final Guideline marginStart;

  @NonNull
  public final Guideline marginTop;

  @NonNull
  public final TextView noConnectionSign;

  @NonNull
  public final ProgressBar pbProfileLoading;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView tvProfileUpload;

  @Bindable
  protected boolean mKeepEditData;

  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass tracks; the remaining
   * arguments are stored in the same order as they are declared.
   */
  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton bProfileDone, AppCompatButton bProfileFavoriteMalls,
      AppCompatButton bProfileFavoriteStores, TextInputLayout etProfileBio, EditText etProfileEmail,
      EditText etProfileName, EditText etProfileSurname, ImageView ivProfileImage,
      LinearLayout llProfileImageContainer, Guideline marginBottom, Guideline marginEnd,
      Guideline marginStart, Guideline marginTop, TextView noConnectionSign,
      ProgressBar pbProfileLoading, Space topSpace, TextView tvProfileUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bProfileDone = bProfileDone;
    this.bProfileFavoriteMalls = bProfileFavoriteMalls;
    this.bProfileFavoriteStores = bProfileFavoriteStores;
    this.etProfileBio = etProfileBio;
    this.etProfileEmail = etProfileEmail;
    this.etProfileName = etProfileName;
    this.etProfileSurname = etProfileSurname;
    this.ivProfileImage = ivProfileImage;
    this.llProfileImageContainer = llProfileImageContainer;
    this.marginBottom = marginBottom;
    this.marginEnd = marginEnd;
    this.marginStart = marginStart;
    this.marginTop = marginTop;
    this.noConnectionSign = noConnectionSign;
    this.pbProfileLoading = pbProfileLoading;
    this.topSpace = topSpace;
    this.tvProfileUpload = tvProfileUpload;
  }

  /**
   * Left abstract so the subclass can decide whether a new value sets dirty flags and triggers a
   * rebind.
   */
  public abstract void setKeepEditData(boolean keepEditData);

  public boolean getKeepEditData() {
    return mKeepEditData;
  }

  public abstract void setViewModel(ProfileViewModel viewModel);

  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component, so a caller that registered none gets null here.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.profile_fragment and builds the matching binding. When attachToParent is
   * true, the new views are also added to parent.
   */
  @Deprecated
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root is inflated without layout params from a
    // container; the caller must add it to a parent.
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
  }

  @Deprecated
  public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from profile_fragment, which is the layout
    // id passed to bind.
    return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
  }
}
