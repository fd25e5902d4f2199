/*
 * Declares the binding for one horizontal property list item: typed references to its progress
 * bars, texts and images, plus two bindable variables, the item data and an image URL. The
 * implementation's setters store a variable, mark it dirty and request a rebind, so views change
 * on the next binding pass rather than during the call. The getters only return what was last
 * stored. Static bind and inflate methods build the binding from an existing view or from the item
 * layout, and fill in the default component when none is passed.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;

public abstract class PropertyListHorizontalItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar itemHorizontalProgressbar;

  @NonNull
  public final TextView itemHorizontalText;

  @NonNull
  public final ImageView propertyListItemAction;

  @NonNull
  public final ImageView propertyListItemLogo;

  @NonNull
  public final ProgressBar propertyListItemProgressBar;

  @NonNull
  public final TextView propertyListItemStatus;

  /**
   * Last URL given to setPropertyImageUrl; null until it is set.
   */
  @Bindable
  protected String mPropertyImageUrl;

  /**
   * Item being shown; null until setData is called, and while null the bound views show no name.
   */
  @Bindable
  protected PropertyListItem mData;

  /**
   * Only stores the views a subclass has already looked up; no binding work happens here.
   */
  protected PropertyListHorizontalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar itemHorizontalProgressbar, TextView itemHorizontalText,
      ImageView propertyListItemAction, ImageView propertyListItemLogo,
      ProgressBar propertyListItemProgressBar, TextView propertyListItemStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHorizontalProgressbar = itemHorizontalProgressbar;
    this.itemHorizontalText = itemHorizontalText;
    this.propertyListItemAction = propertyListItemAction;
    this.propertyListItemLogo = propertyListItemLogo;
    this.propertyListItemProgressBar = propertyListItemProgressBar;
    this.propertyListItemStatus = propertyListItemStatus;
  }

  /**
   * Setting the URL does not load the image at once; the load happens in the next binding pass.
   */
  public abstract void setPropertyImageUrl(@Nullable String propertyImageUrl);

  @Nullable
  public String getPropertyImageUrl() {
    return mPropertyImageUrl;
  }

  /**
   * Replacing the item also moves the change listener to the new object, so updates on the old
   * item no longer reach this row.
   */
  public abstract void setData(@Nullable PropertyListItem data);

  @Nullable
  public PropertyListItem getData() {
    return mData;
  }

  @NonNull
  public static PropertyListHorizontalItemBinding bind(@NonNull View view) {
    // The default component is process-wide and is null when none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PropertyListHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PropertyListHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListHorizontalItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource tells the helper which binding to build for the view; the cast assumes
    // that binding is this type.
    return (PropertyListHorizontalItemBinding)bind(component, view, R.layout.property_list_horizontal_item);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the item view is not added to
    // it.
    return (PropertyListHorizontalItemBinding)inflateInternal(inflater, R.layout.property_list_horizontal_item, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item view is detached, as a list adapter usually attaches it
    // later.
    return (PropertyListHorizontalItemBinding)inflateInternal(inflater, R.layout.property_list_horizontal_item, null, false, component);
  }
}
