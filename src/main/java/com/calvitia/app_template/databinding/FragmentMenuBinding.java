/*
 * Typed access to the fragment_menu layout through two nested bindings, menuList and titleMenu,
 * which belong to other layouts. The inflate and bind overloads resolve to ViewDataBinding with
 * this layout id, and the undeprecated forms supply DataBindingUtil's default component. The
 * nested bindings are only stored, not registered as contained.
 */
package com.calvitia.app_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final MenuDetailsFragmentBinding menuList;

  @NonNull
  public final LayoutMenuTitleBinding titleMenu;

  protected FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, MenuDetailsFragmentBinding menuList, LayoutMenuTitleBinding titleMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuList = menuList;
    // No setContainedBinding call follows, so neither nested binding is tied to this one for
    // rebinding.
    this.titleMenu = titleMenu;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent; the caller attaches the returned root view.
    return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_menu, null, false, component);
  }

  public static FragmentMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_menu; any other layout id produces a binding of
    // another type.
    return (FragmentMenuBinding)bind(component, view, com.calvitia.app_template.R.layout.fragment_menu);
  }
}
