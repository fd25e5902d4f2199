/*
 * Holds typed references to the four views of the searchables_item_child layout: btnAction, the
 * container, a logo image and a title. Static inflate and bind factories produce instances. The
 * short forms fill in DataBindingUtil.getDefaultComponent() and delegate to the component-taking
 * forms, which call ViewDataBinding with R.layout.searchables_item_child.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class SearchablesItemChildBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final ConstraintLayout clExploreItemContainer;

  @NonNull
  public final ImageView exploreItemLogo;

  @NonNull
  public final TextView exploreItemTitle;

  /**
   * Each field is assigned once here and never reassigned, so every reference stays tied to the
   * view tree the subclass mapped.
   */
  protected SearchablesItemChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, ConstraintLayout clExploreItemContainer,
      ImageView exploreItemLogo, TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.clExploreItemContainer = clExploreItemContainer;
    this.exploreItemLogo = exploreItemLogo;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static SearchablesItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters for the inflated
    // root view and does not adopt it.
    return ViewDataBinding.<SearchablesItemChildBinding>inflateInternal(inflater, R.layout.searchables_item_child, root, attachToRoot, component);
  }

  @NonNull
  public static SearchablesItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container and is
    // left detached.
    return ViewDataBinding.<SearchablesItemChildBinding>inflateInternal(inflater, R.layout.searchables_item_child, null, false, component);
  }

  public static SearchablesItemChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchablesItemChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through this layout id. The cast assumes view is the root of that
    // layout.
    return (SearchablesItemChildBinding)bind(component, view, R.layout.searchables_item_child);
  }
}
