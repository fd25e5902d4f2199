/*
 * Declares typed references to the settings screen's views, plus static entry points that inflate
 * or bind the settings_fragment layout. The protected constructor only stores each view it is
 * given; a subclass supplies them from its mapped view array. The bind and inflate overloads that
 * take no component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call ViewDataBinding's bind or inflateInternal with R.layout.settings_fragment and cast the
 * result to this type.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

/**
 * Abstract: instances come only from a subclass built through bind or inflate.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView blueDotCustomSubtitle;

  @NonNull
  public final View blueDotSeparator;

  @NonNull
  public final View distanceSeparator;

  @NonNull
  public final Switch dynamicErrorBoundary;

  /**
   * marginLeft and marginRight are ConstraintLayout Guidelines, helper views that position other
   * views and draw nothing themselves.
   */
  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final RadioButton rb12h;

  @NonNull
  public final RadioButton rb24h;

  @NonNull
  public final RadioButton rbAuto;

  @NonNull
  public final RadioButton rbFeet;

  @NonNull
  public final RadioButton rbMeter;

  @NonNull
  public final Switch redDotForOutdoorsOffProperty;

  @NonNull
  public final Switch redDotForOutdoorsOnProperty;

  @NonNull
  public final RadioGroup rgDistanceUnits;

  @NonNull
  public final RadioGroup rgTimeFormat;

  @NonNull
  public final Switch routeOptionsAccessibility;

  @NonNull
  public final Switch routeOptionsElevators;

  @NonNull
  public final Switch routeOptionsEscalators;

  @NonNull
  public final Switch routeOptionsStairs;

  @NonNull
  public final TextView routeOptionsSubtitle;

  @NonNull
  public final View routingBluedotSeparator;

  @NonNull
  public final View routingSeparator;

  @NonNull
  public final Switch stagingEnv;

  @NonNull
  public final View stagingSeparator;

  @NonNull
  public final TextView stagingSubtitle;

  @NonNull
  public final View timeSeparator;

  @NonNull
  public final TextView tvAttributions;

  @NonNull
  public final TextView tvDeleteMyData;

  @NonNull
  public final TextView tvDistanceUnits;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSendFeedback;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTermOfUserPolicy;

  @NonNull
  public final TextView tvTimeFormat;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields it tracks.
   * The view parameters are in alphabetical field order, and callers must match that order
   * exactly. Eight parameters are Switch and many are TextView or View, so swapping two of the
   * same type would still compile but store the wrong view.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView blueDotCustomSubtitle, View blueDotSeparator, View distanceSeparator,
      Switch dynamicErrorBoundary, Guideline marginLeft, Guideline marginRight, RadioButton rb12h,
      RadioButton rb24h, RadioButton rbAuto, RadioButton rbFeet, RadioButton rbMeter,
      Switch redDotForOutdoorsOffProperty, Switch redDotForOutdoorsOnProperty,
      RadioGroup rgDistanceUnits, RadioGroup rgTimeFormat, Switch routeOptionsAccessibility,
      Switch routeOptionsElevators, Switch routeOptionsEscalators, Switch routeOptionsStairs,
      TextView routeOptionsSubtitle, View routingBluedotSeparator, View routingSeparator,
      Switch stagingEnv, View stagingSeparator, TextView stagingSubtitle, View timeSeparator,
      TextView tvAttributions, TextView tvDeleteMyData, TextView tvDistanceUnits,
      TextView tvPrivacyPolicy, TextView tvSendFeedback, TextView tvSettings,
      TextView tvTermOfUserPolicy, TextView tvTimeFormat) {
    // ViewDataBinding is set up with the component, root and field count before any view reference
    // is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.blueDotCustomSubtitle = blueDotCustomSubtitle;
    this.blueDotSeparator = blueDotSeparator;
    this.distanceSeparator = distanceSeparator;
    this.dynamicErrorBoundary = dynamicErrorBoundary;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.rb12h = rb12h;
    this.rb24h = rb24h;
    this.rbAuto = rbAuto;
    this.rbFeet = rbFeet;
    this.rbMeter = rbMeter;
    this.redDotForOutdoorsOffProperty = redDotForOutdoorsOffProperty;
    this.redDotForOutdoorsOnProperty = redDotForOutdoorsOnProperty;
    this.rgDistanceUnits = rgDistanceUnits;
    this.rgTimeFormat = rgTimeFormat;
    this.routeOptionsAccessibility = routeOptionsAccessibility;
    this.routeOptionsElevators = routeOptionsElevators;
    this.routeOptionsEscalators = routeOptionsEscalators;
    this.routeOptionsStairs = routeOptionsStairs;
    this.routeOptionsSubtitle = routeOptionsSubtitle;
    this.routingBluedotSeparator = routingBluedotSeparator;
    this.routingSeparator = routingSeparator;
    this.stagingEnv = stagingEnv;
    this.stagingSeparator = stagingSeparator;
    this.stagingSubtitle = stagingSubtitle;
    this.timeSeparator = timeSeparator;
    this.tvAttributions = tvAttributions;
    this.tvDeleteMyData = tvDeleteMyData;
    this.tvDistanceUnits = tvDistanceUnits;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSendFeedback = tvSendFeedback;
    this.tvSettings = tvSettings;
    this.tvTermOfUserPolicy = tvTermOfUserPolicy;
    this.tvTimeFormat = tvTimeFormat;
  }

  /**
   * Supplies DataBindingUtil's default component so callers need not pass one.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the library which binding class to create for the view. The cast holds
   * only if the view was inflated from settings_fragment.
   */
  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }

  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the layout is inflated using root's layout params but not added to
    // root.
    return (SettingsFragmentBinding)inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated view is neither attached nor given parent layout params.
   */
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false mirrors inflate(inflater), because there is no parent
    // to attach to.
    return (SettingsFragmentBinding)inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }
}
