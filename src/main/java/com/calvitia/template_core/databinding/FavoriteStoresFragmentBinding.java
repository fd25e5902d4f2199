/*
 * Gives typed access to the views of the favorite_stores_fragment layout and holds one bindable
 * variable, the FavoriteStoresAdapter. Callers get an instance through the static inflate or bind
 * methods, which pass the layout id to the ViewDataBinding helpers. Those helpers return
 * FavoriteStoresFragmentBindingImpl, which hands each view it finds to the protected constructor.
 * The view fields are final and set once there. mAdapter changes only through the abstract
 * setAdapter and is read back through getAdapter.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.favorites_old.adapter.FavoriteStoresAdapter;

public abstract class FavoriteStoresFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNextDone;

  @NonNull
  public final RecyclerView chooseStoreRecycler;

  @NonNull
  public final View chooseStoreSeparator;

  @NonNull
  public final TextView chooseStoreSubtitle;

  @NonNull
  public final TextView chooseStoreTitle;

  @NonNull
  public final TextView chooseStoreType;

  @NonNull
  public final ImageView chooseStoresHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchView;

  @Bindable
  protected FavoriteStoresAdapter mAdapter;

  protected FavoriteStoresFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNextDone, RecyclerView chooseStoreRecycler,
      View chooseStoreSeparator, TextView chooseStoreSubtitle, TextView chooseStoreTitle,
      TextView chooseStoreType, ImageView chooseStoresHeader, ProgressBar progressBar,
      SearchView searchView) {
    // The superclass keeps the binding component, the root view and the count of observed local
    // fields; the subclass passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextDone = btnNextDone;
    this.chooseStoreRecycler = chooseStoreRecycler;
    this.chooseStoreSeparator = chooseStoreSeparator;
    this.chooseStoreSubtitle = chooseStoreSubtitle;
    this.chooseStoreTitle = chooseStoreTitle;
    this.chooseStoreType = chooseStoreType;
    this.chooseStoresHeader = chooseStoresHeader;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }

  /**
   * Implementations must store the adapter and schedule a rebind so the store recycler receives
   * it. Null is accepted and is pushed to the recycler like any other value.
   */
  public abstract void setAdapter(@Nullable FavoriteStoresAdapter adapter);

  @Nullable
  public FavoriteStoresAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FavoriteStoresFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set. attachToRoot
    // true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavoriteStoresFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavoriteStoresFragmentBinding bind(@NonNull View view) {
    // For a view that was already inflated from favorite_stores_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoriteStoresFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here with the fixed layout id, so the result always describes
    // favorite_stores_fragment.
    return ViewDataBinding.<FavoriteStoresFragmentBinding>inflateInternal(inflater, R.layout.favorite_stores_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FavoriteStoresFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FavoriteStoresFragmentBinding>inflateInternal(inflater, R.layout.favorite_stores_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FavoriteStoresFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (FavoriteStoresFragmentBinding)bind(component, view, R.layout.favorite_stores_fragment);
  }
}
