/*
 * Gives typed access to the map overlay detail panel: a container, a title, three subtitle texts
 * and two buttons, one to navigate and one to add to the itinerary. The inflate overloads build
 * R.layout.map_overlay_detail_fragment, and bind wraps a panel already inflated from that layout.
 * The short overloads add the default binding component and forward to the longer forms, which
 * call into ViewDataBinding. No bindable variables exist here, so callers fill the texts
 * themselves through these fields; every reference is final and set once.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class MapOverlayDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAddToItinerary;

  @NonNull
  public final AppCompatButton btnNavigate;

  @NonNull
  public final LinearLayout clMapOverlay;

  @NonNull
  public final TextView tvSubTitle2a;

  @NonNull
  public final TextView tvSubTitle2b;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvTitle;

  /**
   * The seven views are assigned by position; a subclass must pass them in this order, which is
   * not the order they appear in the layout.
   */
  protected MapOverlayDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAddToItinerary,
      AppCompatButton btnNavigate,
      LinearLayout clMapOverlay,
      TextView tvSubTitle2a,
      TextView tvSubTitle2b,
      TextView tvSubtitle1,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddToItinerary = btnAddToItinerary;
    this.btnNavigate = btnNavigate;
    this.clMapOverlay = clMapOverlay;
    this.tvSubTitle2a = tvSubTitle2a;
    this.tvSubTitle2b = tvSubTitle2b;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvTitle = tvTitle;
  }

  /**
   * When root is non-null and attachToRoot is true, the panel is added to root; otherwise it is
   * only inflated.
   */
  @NonNull
  public static MapOverlayDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapOverlayDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapOverlayDetailFragmentBinding>inflateInternal(inflater, R.layout.map_overlay_detail_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static MapOverlayDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapOverlayDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapOverlayDetailFragmentBinding>inflateInternal(inflater, R.layout.map_overlay_detail_fragment, null, false, component);
  }

  /**
   * The view must come from map_overlay_detail_fragment, because the lookup is keyed by that
   * layout id.
   */
  public static MapOverlayDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapOverlayDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapOverlayDetailFragmentBinding)bind(component, view, R.layout.map_overlay_detail_fragment);
  }
}
