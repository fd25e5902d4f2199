/*
 * Gives typed access to the views of the location chooser dialog layout: a close button, a message
 * text, a search field, a result list and a button for setting the location manually. Callers get
 * an instance from one of the inflate methods, which build the layout from
 * R.layout.location_chooser_dialog, or from bind, which wraps a view tree already inflated from
 * that layout. The shorter overloads pass the default binding component to the longer ones, so
 * every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind. The view fields are
 * final and set once in the constructor, so they stay fixed for the life of the binding.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class LocationChooserDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSetLocationManually;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final RecyclerView rvLocationList;

  @NonNull
  public final SearchView svSearchLocation;

  @NonNull
  public final TextView tvDialogMessage;

  /**
   * Subclasses pass in the views they located in the layout; the view arguments are matched by
   * position, so a subclass must cast its slots in exactly this order.
   */
  protected LocationChooserDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSetLocationManually,
      ImageButton ibClose,
      RecyclerView rvLocationList,
      SearchView svSearchLocation,
      TextView tvDialogMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetLocationManually = btnSetLocationManually;
    this.ibClose = ibClose;
    this.rvLocationList = rvLocationList;
    this.svSearchLocation = svSearchLocation;
    this.tvDialogMessage = tvDialogMessage;
  }

  /**
   * When root is non-null and attachToRoot is true, the inflated layout is added to root; root may
   * be null, and then the layout is only inflated.
   */
  @NonNull
  public static LocationChooserDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationChooserDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationChooserDialogBinding>inflateInternal(inflater, R.layout.location_chooser_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static LocationChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationChooserDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LocationChooserDialogBinding>inflateInternal(inflater, R.layout.location_chooser_dialog, null, false, component);
  }

  /**
   * The view must come from the location_chooser_dialog layout, because the lookup is keyed by
   * that layout id.
   */
  public static LocationChooserDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationChooserDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocationChooserDialogBinding)bind(component, view, R.layout.location_chooser_dialog);
  }
}
