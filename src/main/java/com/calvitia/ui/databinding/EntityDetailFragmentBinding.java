/*
 * Declares the typed view fields for the entity_detail_fragment data-binding layout, plus a nested
 * binding for one included layout. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding, whose mapper builds the implementation subclass. That subclass supplies every
 * field through the protected constructor. Apart from the nested binding, all fields are plain
 * view references set once at construction.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.calvitia.ui.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public abstract class EntityDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTextView about;

  @NonNull
  public final ConstraintLayout aboutExtrasContainer;

  /**
   * A ConstraintLayout Group applies visibility and elevation to all the views it references, so a
   * set of views can be shown or hidden with one call. The other Group fields work the same way.
   */
  @NonNull
  public final Group aboutGroup;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final View aboutTitleSeparator;

  /**
   * Hosts a fragment inside this layout; promotionsContainer is a second such host.
   */
  @NonNull
  public final FragmentContainerView alertsFragmentContainer;

  @NonNull
  public final ImageButton btnMinimize;

  @NonNull
  public final ConstraintLayout clEntityDetailFragment;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageButton facebook;

  /**
   * Guidelines are invisible anchors that other constraints in the layout can attach to.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageButton instagram;

  /**
   * Binding of the included layout_selected_entity_fragment_with_cover layout rather than a view.
   * The implementation registers it as a contained binding, so its pending bindings run together
   * with this one.
   */
  @NonNull
  public final LayoutSelectedEntityFragmentWithCoverBinding layoutSelectedEntityFragment;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final FragmentContainerView promotionsContainer;

  @NonNull
  public final TextView promotionsTitle;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final Group socialGroup;

  @NonNull
  public final ConstraintLayout socialsContainer;

  @NonNull
  public final TextView socialsTitle;

  /**
   * A ConstraintLayout Flow helper arranges the views it references in a row or a wrapped chain.
   */
  @NonNull
  public final Flow tagsContainer;

  @NonNull
  public final Group tagsGroup;

  @NonNull
  public final TextView tagsTitle;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final Group telephoneGroup;

  @NonNull
  public final TextView telephoneTitle;

  @NonNull
  public final ImageButton twitter;

  @NonNull
  public final TextView website;

  @NonNull
  public final Group websiteGroup;

  @NonNull
  public final TextView websiteTitle;

  @NonNull
  public final TextView workingHours;

  @NonNull
  public final Group workingHoursGroup;

  @NonNull
  public final TextView workingHoursTitle;

  /**
   * Parameters follow the fields' alphabetical order, not layout order. The implementation passes
   * one local field, the slot it uses for the nested binding.
   */
  protected EntityDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableTextView about, ConstraintLayout aboutExtrasContainer, Group aboutGroup,
      TextView aboutTitle, View aboutTitleSeparator, FragmentContainerView alertsFragmentContainer,
      ImageButton btnMinimize, ConstraintLayout clEntityDetailFragment, ImageButton expandCollapse,
      TextView expandableText, ImageButton facebook, Guideline guidelineEnd,
      Guideline guidelineStart, ImageButton instagram,
      LayoutSelectedEntityFragmentWithCoverBinding layoutSelectedEntityFragment,
      NestedScrollView nestedScrollView, FragmentContainerView promotionsContainer,
      TextView promotionsTitle, View separator1, View separator2, View separator3, Group socialGroup,
      ConstraintLayout socialsContainer, TextView socialsTitle, Flow tagsContainer, Group tagsGroup,
      TextView tagsTitle, TextView telephone, Group telephoneGroup, TextView telephoneTitle,
      ImageButton twitter, TextView website, Group websiteGroup, TextView websiteTitle,
      TextView workingHours, Group workingHoursGroup, TextView workingHoursTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.aboutExtrasContainer = aboutExtrasContainer;
    this.aboutGroup = aboutGroup;
    this.aboutTitle = aboutTitle;
    this.aboutTitleSeparator = aboutTitleSeparator;
    this.alertsFragmentContainer = alertsFragmentContainer;
    this.btnMinimize = btnMinimize;
    this.clEntityDetailFragment = clEntityDetailFragment;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.facebook = facebook;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.instagram = instagram;
    this.layoutSelectedEntityFragment = layoutSelectedEntityFragment;
    this.nestedScrollView = nestedScrollView;
    this.promotionsContainer = promotionsContainer;
    this.promotionsTitle = promotionsTitle;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.socialGroup = socialGroup;
    this.socialsContainer = socialsContainer;
    this.socialsTitle = socialsTitle;
    this.tagsContainer = tagsContainer;
    this.tagsGroup = tagsGroup;
    this.tagsTitle = tagsTitle;
    this.telephone = telephone;
    this.telephoneGroup = telephoneGroup;
    this.telephoneTitle = telephoneTitle;
    this.twitter = twitter;
    this.website = website;
    this.websiteGroup = websiteGroup;
    this.websiteTitle = websiteTitle;
    this.workingHours = workingHours;
    this.workingHoursGroup = workingHoursGroup;
    this.workingHoursTitle = workingHoursTitle;
  }

  @NonNull
  public static EntityDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EntityDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates entity_detail_fragment under root, attaching it when attachToRoot
    // is true, and returns the binding the mapper creates for it.
    return ViewDataBinding.<EntityDetailFragmentBinding>inflateInternal(inflater, R.layout.entity_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EntityDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EntityDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the root is neither given a parent nor attached.
    return ViewDataBinding.<EntityDetailFragmentBinding>inflateInternal(inflater, R.layout.entity_detail_fragment, null, false, component);
  }

  @NonNull
  public static EntityDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EntityDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The layout id tells the mapper which implementation to
    // construct, and the cast depends on it being this layout's.
    return (EntityDetailFragmentBinding)bind(component, view, R.layout.entity_detail_fragment);
  }
}
