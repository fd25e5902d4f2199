/*
 * Gives typed access to the button, logo image and two text views of the category_store_item
 * layout, and builds the binding either by inflating that layout or by binding a view tree that
 * already exists. All three public factories supply DataBindingUtil's default component and
 * forward to the deprecated overloads. There the layout id determines what ViewDataBinding
 * creates, and the result is cast to this type.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class CategoryStoreItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnView;

  @NonNull
  public final ImageView ivStoreLogo;

  @NonNull
  public final TextView tvNumberOfStores;

  @NonNull
  public final TextView tvStoreName;

  /**
   * tvNumberOfStores and tvStoreName are both TextViews, so the argument order must match the
   * order the subclass passes them; swapping them still compiles but exposes each view under the
   * other's name.
   */
  protected CategoryStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnView,
      ImageView ivStoreLogo,
      TextView tvNumberOfStores,
      TextView tvStoreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView = btnView;
    this.ivStoreLogo = ivStoreLogo;
    this.tvNumberOfStores = tvNumberOfStores;
    this.tvStoreName = tvStoreName;
  }

  @NonNull
  public static CategoryStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view
    // later; with true, it is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes stay unresolved until the view is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryStoreItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated category_store_item tree, because the deprecated
    // bind casts its result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryStoreItemBinding>inflateInternal(inflater, R.layout.category_store_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CategoryStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryStoreItemBinding>inflateInternal(inflater, R.layout.category_store_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CategoryStoreItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CategoryStoreItemBinding)bind(component, view, R.layout.category_store_item);
  }
}
