/*
 * Holds typed references to the seven views of the searchables_item layout. Static factories
 * either inflate that layout or attach to a view that is already inflated. Each non-deprecated
 * factory forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(), and that
 * twin calls the ViewDataBinding helpers with R.layout.searchables_item. Subclasses supply the
 * views through the protected constructor.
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

public abstract class SearchablesItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnChoose;

  @NonNull
  public final AppCompatButton btnView;

  @NonNull
  public final ConstraintLayout clExploreItemContainer;

  @NonNull
  public final TextView exploreItemBuilding;

  @NonNull
  public final TextView exploreItemFloor;

  @NonNull
  public final ImageView exploreItemLogo;

  @NonNull
  public final TextView exploreItemTitle;

  /**
   * Receives the views the subclass has already located and stores each one in its final field.
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected SearchablesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnChoose, AppCompatButton btnView, ConstraintLayout clExploreItemContainer,
      TextView exploreItemBuilding, TextView exploreItemFloor, ImageView exploreItemLogo,
      TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChoose = btnChoose;
    this.btnView = btnView;
    this.clExploreItemContainer = clExploreItemContainer;
    this.exploreItemBuilding = exploreItemBuilding;
    this.exploreItemFloor = exploreItemFloor;
    this.exploreItemLogo = exploreItemLogo;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static SearchablesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and attaches it to root only when attachToRoot is true.
    // It returns the binding created for the layout's root view.
    return ViewDataBinding.<SearchablesItemBinding>inflateInternal(inflater, R.layout.searchables_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchablesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view tree is not attached to anything and the
    // caller must add it.
    return ViewDataBinding.<SearchablesItemBinding>inflateInternal(inflater, R.layout.searchables_item, null, false, component);
  }

  public static SearchablesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchablesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout id. The cast assumes view is the root of a
    // searchables_item layout.
    return (SearchablesItemBinding)bind(component, view, R.layout.searchables_item);
  }
}
