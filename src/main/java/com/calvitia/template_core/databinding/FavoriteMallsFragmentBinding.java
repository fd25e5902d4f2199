/*
 * Abstract binding for the favorite malls screen, holding its next button, mall list, progress bar
 * and search view as final fields, plus one bindable adapter property. The adapter lives in
 * mAdapter: getAdapter returns it directly, while setAdapter is abstract and left to a subclass to
 * implement. Inflate and bind calls add DataBindingUtil's default component when none is given and
 * resolve R.layout.favorite_malls_fragment through inflateInternal or the parent's bind.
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

/** Binding for the favorite_malls_fragment layout. */
public abstract class FavoriteMallsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton chooseMallNext;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView chooseMallRecycler;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @Bindable
  protected com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter mAdapter;

  protected FavoriteMallsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton chooseMallNext,
      androidx.recyclerview.widget.RecyclerView chooseMallRecycler,
      android.widget.ProgressBar progressBar,
      androidx.appcompat.widget.SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseMallNext = chooseMallNext;
    this.chooseMallRecycler = chooseMallRecycler;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }

  /**
   * Accepts null; how the adapter reaches chooseMallRecycler is up to the implementing subclass.
   */
  public abstract void setAdapter(@Nullable com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter adapter);

  /**
   * Returns null until an adapter has been stored; this method never reads the RecyclerView's own
   * adapter.
   */
  @Nullable
  public com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FavoriteMallsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavoriteMallsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavoriteMallsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoriteMallsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FavoriteMallsFragmentBinding>inflateInternal(inflater, R.layout.favorite_malls_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FavoriteMallsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FavoriteMallsFragmentBinding>inflateInternal(inflater, R.layout.favorite_malls_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FavoriteMallsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FavoriteMallsFragmentBinding)bind(component, view, R.layout.favorite_malls_fragment);
  }
}
