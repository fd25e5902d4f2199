/*
 * Gives typed access to the two images, the container and the title of the choose_store_item
 * layout, and builds the binding by inflating that layout or by binding an existing view tree. The
 * public factories supply DataBindingUtil's default component and hand off to the deprecated
 * overloads, which pass the layout id to ViewDataBinding and cast what it returns. There is no
 * bindable variable, so callers set these views' content directly.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class ChooseStoreItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chooseItemLike;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * chooseItemLike and imageView are both ImageViews, so their argument order must match the
   * subclass's; a swap compiles but exposes each image under the other's name.
   */
  protected ChooseStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chooseItemLike,
      ImageView imageView,
      ConstraintLayout itemContainer,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseItemLike = chooseItemLike;
    this.imageView = imageView;
    this.itemContainer = itemContainer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ChooseStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view;
    // with true, it is attached at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseStoreItemBinding bind(@NonNull View view) {
    // The view must be the root of a choose_store_item tree, since the deprecated bind casts its
    // result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChooseStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseStoreItemBinding>inflateInternal(inflater, R.layout.choose_store_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChooseStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseStoreItemBinding>inflateInternal(inflater, R.layout.choose_store_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ChooseStoreItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseStoreItemBinding)bind(component, view, R.layout.choose_store_item);
  }
}
