/*
 * Gives typed access to the itinerary panel of the map: a close button, a swap button, two
 * RecyclerViews for the destinations and their decoration, and buttons for adding a destination,
 * route options and directions. It also holds one bindable ItineraryAdapter variable, which the
 * subclass setter stores and installs on the destination list; the getter returns whatever was
 * last set. Instances come from the inflate overloads, which build
 * R.layout.map_itinerary_fragment, or from bind on a view already inflated from that layout. The
 * short overloads add the default binding component and forward to ViewDataBinding.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;
import com.calvitia.ui.map.adapters.ItineraryAdapter;

public abstract class MapItineraryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibCloseNavigationSheet;

  @NonNull
  public final Button itineraryAddDestinationButton;

  /**
   * The list that receives the bound adapter; itineraryDestinationsDecoration is a separate
   * RecyclerView with no adapter set here.
   */
  @NonNull
  public final RecyclerView itineraryDestinations;

  @NonNull
  public final RecyclerView itineraryDestinationsDecoration;

  @NonNull
  public final Button itineraryDirectionsButton;

  @NonNull
  public final Button itineraryRouteOptionsButton;

  @NonNull
  public final ImageButton itinerarySwapButton;

  /**
   * Written only by the subclass setter and null until an adapter has been set.
   */
  @Bindable
  protected ItineraryAdapter mAdapter;

  /**
   * The seven views are assigned by position, so the subclass must pass them in exactly this
   * order.
   */
  protected MapItineraryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibCloseNavigationSheet,
      Button itineraryAddDestinationButton,
      RecyclerView itineraryDestinations,
      RecyclerView itineraryDestinationsDecoration,
      Button itineraryDirectionsButton,
      Button itineraryRouteOptionsButton,
      ImageButton itinerarySwapButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibCloseNavigationSheet = ibCloseNavigationSheet;
    this.itineraryAddDestinationButton = itineraryAddDestinationButton;
    this.itineraryDestinations = itineraryDestinations;
    this.itineraryDestinationsDecoration = itineraryDestinationsDecoration;
    this.itineraryDirectionsButton = itineraryDirectionsButton;
    this.itineraryRouteOptionsButton = itineraryRouteOptionsButton;
    this.itinerarySwapButton = itinerarySwapButton;
  }

  /**
   * Implementations store the adapter, mark it dirty and schedule a pass that hands it to
   * itineraryDestinations; null is accepted.
   */
  public abstract void setAdapter(@Nullable ItineraryAdapter adapter);

  @Nullable
  public ItineraryAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * When root is non-null and attachToRoot is true, the panel is added to root; otherwise it is
   * only inflated.
   */
  @NonNull
  public static MapItineraryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapItineraryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapItineraryFragmentBinding>inflateInternal(inflater, R.layout.map_itinerary_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static MapItineraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapItineraryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapItineraryFragmentBinding>inflateInternal(inflater, R.layout.map_itinerary_fragment, null, false, component);
  }

  /**
   * The view must come from map_itinerary_fragment, because the lookup uses that layout id.
   */
  public static MapItineraryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItineraryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapItineraryFragmentBinding)bind(component, view, R.layout.map_itinerary_fragment);
  }
}
