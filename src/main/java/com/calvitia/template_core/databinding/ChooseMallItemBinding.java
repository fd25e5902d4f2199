/*
 * Gives typed access to the container of the choose_mall_item layout and holds its single bindable
 * value, the FavoriteMallItem that the row displays. setMall is left to the subclass, which stores
 * the value in mMall and schedules a rebind; getMall only reads that field back. The static
 * factories inflate the layout or bind an existing view tree, filling in DataBindingUtil's default
 * component when none is given.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

/** Binding for the choose_mall_item layout. */
public abstract class ChooseMallItemBinding extends ViewDataBinding {
  /**
   * This is not the root view: the subclass takes it from slot 1, while the root occupies slot 0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout favoriteItemContainer;

  /**
   * setMall in the subclass writes this field. Assigning it directly skips the dirty flag, so the
   * views keep their old values until some other rebind happens.
   */
  @Bindable
  protected com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter.FavoriteMallItem mMall;

  protected ChooseMallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout favoriteItemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteItemContainer = favoriteItemContainer;
  }

  /**
   * Null is accepted; the bind pass then passes a null name to the text view and unchecks the box.
   */
  public abstract void setMall(@Nullable com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter.FavoriteMallItem mall);

  @Nullable
  public com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter.FavoriteMallItem getMall() {
    return mMall;
  }

  @NonNull
  public static ChooseMallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, which suits list rows that an
    // adapter attaches itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseMallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseMallItemBinding bind(@NonNull View view) {
    // The view must be the root of a choose_mall_item tree, since the deprecated bind casts its
    // result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChooseMallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseMallItemBinding>inflateInternal(inflater, R.layout.choose_mall_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChooseMallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseMallItemBinding>inflateInternal(inflater, R.layout.choose_mall_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ChooseMallItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseMallItemBinding)bind(component, view, R.layout.choose_mall_item);
  }
}
