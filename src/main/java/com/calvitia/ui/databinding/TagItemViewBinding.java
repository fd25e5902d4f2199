/*
 * Typed access to the views of one tag_item_view row: an icon, a title, a subtitle, and edit and
 * delete buttons. Callers inflate the layout or bind an existing view through the static
 * factories. These all end in ViewDataBinding.inflateInternal or bind with R.layout.tag_item_view.
 * Callers then read the views from the final fields that TagItemViewBindingImpl fills.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class TagItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageView tagItemIcon;

  @NonNull
  public final TextView tagItemSubtitle;

  @NonNull
  public final TextView tagItemTitle;

  /**
   * Stores the views that the subclass looked up. The fields are never reassigned afterwards.
   */
  protected TagItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDelete,
      ImageButton btnEdit,
      ImageView tagItemIcon,
      TextView tagItemSubtitle,
      TextView tagItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tagItemIcon = tagItemIcon;
    this.tagItemSubtitle = tagItemSubtitle;
    this.tagItemTitle = tagItemTitle;
  }

  /**
   * Given a parent and attachToRoot false, the row takes the parent's layout parameters without
   * being added to it. The default binding component is used.
   */
  @NonNull
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagItemViewBinding>inflateInternal(inflater, R.layout.tag_item_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no parent layout parameters until the
   * caller attaches it.
   */
  @NonNull
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TagItemViewBinding>inflateInternal(inflater, R.layout.tag_item_view, null, false, component);
  }

  /**
   * Wraps a root that is already inflated. The cast in the overload expects that view to come from
   * tag_item_view.
   */
  public static TagItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TagItemViewBinding)bind(component, view, R.layout.tag_item_view);
  }
}
