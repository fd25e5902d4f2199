/*
 * Gives typed access to the seven buttons of layout_help_me_find, built on the AndroidX data
 * binding base class. A caller gets an instance in one of two ways: a static inflate method
 * inflates the layout, or bind wraps a view that is already inflated. Both routes hand the layout
 * id to ViewDataBinding, which creates the concrete subclass for this layout. The button fields
 * are final and set once in the constructor, so they keep pointing at the views found when the
 * binding was built.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class LayoutHelpMeFindBinding extends ViewDataBinding {
  /**
   * Each button is marked non-null, and its value comes from the subclass's lookup of the layout's
   * views by id.
   */
  @NonNull
  public final AppCompatButton btnAlerts;

  @NonNull
  public final AppCompatButton btnFavorites;

  @NonNull
  public final AppCompatButton btnMyTags;

  @NonNull
  public final AppCompatButton btnRecent;

  @NonNull
  public final AppCompatButton btnShareApp;

  @NonNull
  public final AppCompatButton btnShareLocation;

  @NonNull
  public final AppCompatButton btnStopLocation;

  protected LayoutHelpMeFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAlerts,
      AppCompatButton btnFavorites,
      AppCompatButton btnMyTags,
      AppCompatButton btnRecent,
      AppCompatButton btnShareApp,
      AppCompatButton btnShareLocation,
      AppCompatButton btnStopLocation) {
    // The base constructor receives the binding component, the root view and the count of
    // observable fields before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlerts = btnAlerts;
    this.btnFavorites = btnFavorites;
    this.btnMyTags = btnMyTags;
    this.btnRecent = btnRecent;
    this.btnShareApp = btnShareApp;
    this.btnShareLocation = btnShareLocation;
    this.btnStopLocation = btnStopLocation;
  }

  @NonNull
  public static LayoutHelpMeFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which stays null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHelpMeFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHelpMeFindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHelpMeFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one step. With attachToRoot true, the root view is added to
    // root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<LayoutHelpMeFindBinding>inflateInternal(inflater, R.layout.layout_help_me_find, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutHelpMeFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHelpMeFindBinding>inflateInternal(inflater, R.layout.layout_help_me_find, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutHelpMeFindBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate anything. It returns the binding for an existing view inflated from
    // layout_help_me_find, and the cast relies on that layout id.
    return (LayoutHelpMeFindBinding)bind(component, view, R.layout.layout_help_me_find);
  }
}
