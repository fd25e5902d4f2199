/*
 * Declares the binding for one vertical property list item, with typed references to its
 * guidelines, name, info and status texts, images, progress bar and parent layout. Two bindable
 * variables, the item data and an image URL, live in protected fields that the implementation
 * writes through the abstract setters and that the getters return unchanged. The static factories
 * either bind an existing view or inflate the vertical item layout. The overloads without a
 * component use the default one from DataBindingUtil and then call the deprecated overloads, which
 * do the work through the ViewDataBinding helpers and cast the result.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;

public abstract class PropertyListVerticalItemBinding extends ViewDataBinding {
  /**
   * Guidelines are exposed like the other views although they only position siblings inside the
   * constraint layout.
   */
  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final Guideline marginTop;

  @NonNull
  public final ImageView propertyListItemAction;

  @NonNull
  public final ImageView propertyListItemArrow;

  @NonNull
  public final TextView propertyListItemInfo;

  @NonNull
  public final ImageView propertyListItemLogo;

  @NonNull
  public final TextView propertyListItemName;

  @NonNull
  public final ConstraintLayout propertyListItemParent;

  @NonNull
  public final ProgressBar propertyListItemProgressBar;

  @NonNull
  public final TextView propertyListItemStatus;

  /**
   * Item currently shown; null until setData is called.
   */
  @Bindable
  protected PropertyListItem mData;

  /**
   * Kept apart from the item, so the URL is set and replaced on its own.
   */
  @Bindable
  protected String mPropertyImageUrl;

  /**
   * Receives views already found by a subclass and only stores them; the argument order must match
   * the parameter order, since several share a type.
   */
  protected PropertyListVerticalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline marginBottom, Guideline marginTop,
      ImageView propertyListItemAction, ImageView propertyListItemArrow,
      TextView propertyListItemInfo, ImageView propertyListItemLogo, TextView propertyListItemName,
      ConstraintLayout propertyListItemParent, ProgressBar propertyListItemProgressBar,
      TextView propertyListItemStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marginBottom = marginBottom;
    this.marginTop = marginTop;
    this.propertyListItemAction = propertyListItemAction;
    this.propertyListItemArrow = propertyListItemArrow;
    this.propertyListItemInfo = propertyListItemInfo;
    this.propertyListItemLogo = propertyListItemLogo;
    this.propertyListItemName = propertyListItemName;
    this.propertyListItemParent = propertyListItemParent;
    this.propertyListItemProgressBar = propertyListItemProgressBar;
    this.propertyListItemStatus = propertyListItemStatus;
  }

  /**
   * Abstract: how a new item is observed and when views refresh are left to the implementation.
   */
  public abstract void setData(@Nullable PropertyListItem data);

  @Nullable
  public PropertyListItem getData() {
    return mData;
  }

  /**
   * Abstract like setData; the getter below returns whatever the implementation stored in
   * mPropertyImageUrl.
   */
  public abstract void setPropertyImageUrl(@Nullable String propertyImageUrl);

  @Nullable
  public String getPropertyImageUrl() {
    return mPropertyImageUrl;
  }

  @NonNull
  public static PropertyListVerticalItemBinding bind(@NonNull View view) {
    // The default component is process-wide and is null when none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PropertyListVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PropertyListVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListVerticalItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource tells the helper which binding to build for the view; the cast assumes
    // that binding is this type.
    return (PropertyListVerticalItemBinding)bind(component, view, R.layout.property_list_vertical_item);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the item view is not added to
    // it.
    return (PropertyListVerticalItemBinding)inflateInternal(inflater, R.layout.property_list_vertical_item, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item view is detached and gets no layout params from a parent.
    return (PropertyListVerticalItemBinding)inflateInternal(inflater, R.layout.property_list_vertical_item, null, false, component);
  }
}
