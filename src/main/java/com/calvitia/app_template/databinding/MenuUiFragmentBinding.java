/*
 * Binds the side menu layout, with its background container, close icon and nine text entries for
 * welcome, home, explore, map, news feed, profile, settings, change building and logout. It also
 * carries the OnMenuItemClicked listener that the layout's bindings read. The static factories
 * inflate R.layout.menu_ui_fragment or bind an existing root, and the overloads without a
 * component use DataBindingUtil's default one. A concrete subclass implements setListener, which
 * stores the listener and schedules a rebind.
 */
package com.calvitia.app_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.app_template.R;
import com.calvitia.app_template.presentation.menu.OnMenuItemClicked;

public abstract class MenuUiFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout sideMenuBackground;

  @NonNull
  public final ImageView sideMenuClose;

  @NonNull
  public final TextView tvSideMenuChangeBuilding;

  @NonNull
  public final TextView tvSideMenuExplore;

  @NonNull
  public final TextView tvSideMenuHome;

  @NonNull
  public final TextView tvSideMenuLogout;

  @NonNull
  public final TextView tvSideMenuMap;

  @NonNull
  public final TextView tvSideMenuNewsFeed;

  @NonNull
  public final TextView tvSideMenuProfile;

  @NonNull
  public final TextView tvSideMenuSettings;

  @NonNull
  public final TextView tvSideMenuWelcome;

  /**
   * The menu click listener. It is null until setListener runs, and getListener returns it as it
   * stands.
   */
  @Bindable
  protected OnMenuItemClicked mListener;

  /**
   * Each view argument must be the matching view from menu_ui_fragment. _localFieldCount is passed
   * through to the base class unchanged.
   */
  protected MenuUiFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout sideMenuBackground, ImageView sideMenuClose,
      TextView tvSideMenuChangeBuilding, TextView tvSideMenuExplore, TextView tvSideMenuHome,
      TextView tvSideMenuLogout, TextView tvSideMenuMap, TextView tvSideMenuNewsFeed,
      TextView tvSideMenuProfile, TextView tvSideMenuSettings, TextView tvSideMenuWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sideMenuBackground = sideMenuBackground;
    this.sideMenuClose = sideMenuClose;
    this.tvSideMenuChangeBuilding = tvSideMenuChangeBuilding;
    this.tvSideMenuExplore = tvSideMenuExplore;
    this.tvSideMenuHome = tvSideMenuHome;
    this.tvSideMenuLogout = tvSideMenuLogout;
    this.tvSideMenuMap = tvSideMenuMap;
    this.tvSideMenuNewsFeed = tvSideMenuNewsFeed;
    this.tvSideMenuProfile = tvSideMenuProfile;
    this.tvSideMenuSettings = tvSideMenuSettings;
    this.tvSideMenuWelcome = tvSideMenuWelcome;
  }

  /**
   * Implemented by the concrete binding, which stores the listener and flags it for the next
   * binding pass.
   */
  public abstract void setListener(@Nullable OnMenuItemClicked listener);

  @Nullable
  public OnMenuItemClicked getListener() {
    return mListener;
  }

  @NonNull
  public static MenuUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and is otherwise the same as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated menu is added to root. When it is false, the view
    // stays detached.
    return ViewDataBinding.<MenuUiFragmentBinding>inflateInternal(inflater, R.layout.menu_ui_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MenuUiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and no attachment.
    return ViewDataBinding.<MenuUiFragmentBinding>inflateInternal(inflater, R.layout.menu_ui_fragment, null, false, component);
  }

  @NonNull
  public static MenuUiFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuUiFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of menu_ui_fragment, because the result is cast to this binding
    // type.
    return (MenuUiFragmentBinding)bind(component, view, R.layout.menu_ui_fragment);
  }
}
