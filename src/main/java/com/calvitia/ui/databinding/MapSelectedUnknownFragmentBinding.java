/*
 * Gives typed access to the single button, selectedUnknownTagButton, of the
 * map_selected_unknown_fragment layout. The binding is created by inflating that layout or by
 * attaching to a view inflated from it. Overloads without a component use DataBindingUtil's
 * default component and forward to the deprecated overloads, which pass the layout id to
 * ViewDataBinding. A subclass supplies the button through the protected constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class MapSelectedUnknownFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button selectedUnknownTagButton;

  protected MapSelectedUnknownFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button selectedUnknownTagButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedUnknownTagButton = selectedUnknownTagButton;
  }

  @NonNull
  public static MapSelectedUnknownFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSelectedUnknownFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapSelectedUnknownFragmentBinding>inflateInternal(inflater, R.layout.map_selected_unknown_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapSelectedUnknownFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSelectedUnknownFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapSelectedUnknownFragmentBinding>inflateInternal(inflater, R.layout.map_selected_unknown_fragment, null, false, component);
  }

  public static MapSelectedUnknownFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSelectedUnknownFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding a view not inflated from map_selected_unknown_fragment makes the cast fail, since
    // the layout id decides which binding class is built.
    return (MapSelectedUnknownFragmentBinding)bind(component, view, R.layout.map_selected_unknown_fragment);
  }
}
