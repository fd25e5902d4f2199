/*
 * Exposes the views of the steps_fragment layout: two navigation texts, a minimize button, a tab
 * strip with a ViewPager2, a steps list, a fragment container and a nested binding for the
 * included alerts layout. Static inflate and bind methods create or wrap the view tree and return
 * the concrete subclass, typed as this class. Callers reach the included layout's own views
 * through layoutViewAlerts, not through a view field here.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.calvitia.ui.R;
import com.google.android.material.tabs.TabLayout;

public abstract class StepsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView alertsFragmentContainer;

  @NonNull
  public final ImageButton btnMinimize;

  /**
   * Holds a binding object rather than a View because the alerts layout is pulled in by an
   * include; the subclass forwards invalidation, lifecycle owner and binding passes to it.
   */
  @NonNull
  public final LayoutViewAlertsBinding layoutViewAlerts;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvStepsNext;

  @NonNull
  public final TextView tvStepsPrev;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * The concrete subclass passes 1 as _localFieldCount because it keeps one local field for the
   * included binding.
   */
  protected StepsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView alertsFragmentContainer,
      ImageButton btnMinimize,
      LayoutViewAlertsBinding layoutViewAlerts,
      RecyclerView rvSteps,
      TabLayout tabLayout,
      TextView tvStepsNext,
      TextView tvStepsPrev,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsFragmentContainer = alertsFragmentContainer;
    this.btnMinimize = btnMinimize;
    this.layoutViewAlerts = layoutViewAlerts;
    this.rvSteps = rvSteps;
    this.tabLayout = tabLayout;
    this.tvStepsNext = tvStepsNext;
    this.tvStepsPrev = tvStepsPrev;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static StepsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StepsFragmentBinding>inflateInternal(inflater, R.layout.steps_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StepsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false leaves the new root detached and without parent layout parameters.
    return ViewDataBinding.<StepsFragmentBinding>inflateInternal(inflater, R.layout.steps_fragment, null, false, component);
  }

  public static StepsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view, and the cast
    // assumes it was inflated from steps_fragment.
    return (StepsFragmentBinding)bind(component, view, R.layout.steps_fragment);
  }
}
