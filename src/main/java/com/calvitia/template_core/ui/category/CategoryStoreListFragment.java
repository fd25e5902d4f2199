/*
 * Shows the stores of one category as a list, limited either to a single property or to the
 * property ids held by the activity view model. The category arrives as JSON in the navigation
 * arguments and is parsed in onCreateView. onViewCreated then registers observers, builds the
 * adapter and starts a fetch through StoreViewModel, whose filtered results decide whether the
 * progress bar, the empty view or the list is visible. Tapping a row serializes the entity group
 * and navigates to the store property list, and each resume resets the filter.
 */
package com.calvitia.template_core.ui.category;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.Gson;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.CategoryStoreListFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.category.adapter.StoreListAdapter;
import com.calvitia.template_core.ui.store.StoreViewModel;
import com.calvitia.template_core.utils.NavigationHelper;

public class CategoryStoreListFragment extends BaseFragment {

    /**
     * Parsed from the categoryJson argument in onCreateView; onViewCreated and the fetches
     * dereference it, so they assume the arguments were present.
     */
    private Category category;
    /**
     * -1 means no single property: the fetch then uses the activity's property ids, and analytics
     * reports the outdoor screen.
     */
    private int propertyId = -1;

    private StoreViewModel mStoreViewModel;
    private StoreListAdapter mStoreAdapter;

    private CategoryStoreListFragmentBinding mViewDataBinding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = requireActivity().getApplication();
        // Scoped to this fragment and built in onCreate, so it exists before onViewCreated and
        // onResume use it; the factory receives the application and mapUiApi.
        mStoreViewModel = new ViewModelProvider(this, StoreViewModel.createProvider(application, mapUiApi)).
                get(StoreViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.category_store_list_fragment, container, false);
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());

        if (getArguments() != null) {
            // fromBundle throws if categoryJson or propertyId is missing, or if categoryJson is
            // null.
            CategoryStoreListFragmentArgs args = CategoryStoreListFragmentArgs.fromBundle(getArguments());
            String categoryString = args.getCategoryJson();
            category = new Gson().fromJson(categoryString, Category.class);
            propertyId = args.getPropertyId();
        }

        return mViewDataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen hides the keyboard and resets the
        // filter to the empty query.
        onClearSearch();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defers the toolbar, map and bottom bar changes until the activity reaches CREATED. An
        // observer added after that point receives onCreate at once, and it removes itself so the
        // changes run once per registration.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    activityHandler.hideMapContainer();
                    activityHandler.setToolbarTitle(getString(R.string.pointsOfInterest));
                    activityHandler.hideBottombar();
                }
            }
        });

        // Observers are registered before initViews creates the adapter. LiveData delivers to a
        // view lifecycle owner only once that owner is started, so the results observer never sees
        // a null adapter.
        setupObservers();
        initViews();

        mViewDataBinding.tvTitle.setText(category.getName());

        // The category name is always attached; the property id is added, and the screen name
        // switches to the indoor variant, only when propertyId is not -1.
        final AnalyticsImpl.AnalyticsBundleBuilder builder = new AnalyticsImpl.AnalyticsBundleBuilder().setCategoryName(category.getName());
        if (propertyId != -1) {
            builder.setPropertyId(propertyId);
            coreApi.analytics().updateScreen("INDOOR:CATEGORY:SEARCH_ENTITY_LIST", builder.build());
        } else {
            coreApi.analytics().updateScreen("OUTDOOR:CATEGORY:SEARCH_ENTITY_LIST", builder.build());
        }
    }

    private void initViews() {
        // getView() is checked because a click can arrive after the view is destroyed; the entity
        // group is passed to the next screen as a JSON string.
        mStoreAdapter = new StoreListAdapter(entityGroup -> {
            if (getView() != null) {
                String searchEntityString = new Gson().toJson(entityGroup);
                CategoryStoreListFragmentDirections.ActionCategorySearchEntityListFragmentToStorePropertyListFragment direction =
                        CategoryStoreListFragmentDirections.actionCategorySearchEntityListFragmentToStorePropertyListFragment(searchEntityString);
                NavigationHelper.navigateSafelyToAction(getView(), direction);
            }
        });

        mViewDataBinding.storeListRecycler.setAdapter(mStoreAdapter);
        mViewDataBinding.storeListRecycler.
                addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The progress bar is shown before fetching and hidden again by the results observer.
        mViewDataBinding.progressBar.setVisibility(View.VISIBLE);
        // Uses the same branch as the connection observer: one property id, or all property ids
        // from the activity view model.
        if (propertyId != -1) {
            mStoreViewModel.fetchStoresByCategoryId(category, Integer.MAX_VALUE, propertyId);
        } else {
            mStoreViewModel.fetchStoresByCategoryId(category, Integer.MAX_VALUE, activityViewModel.getPropertyIds());
        }
    }

    private void onClearSearch() {
        AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
        mStoreViewModel.filterResult("");
    }

    private void setupObservers() {
        // Refetches whenever a connected state arrives, including the current value delivered once
        // the view starts, so the first load can also start from here; a disconnected state only
        // shows the no-connection sign.
        activityViewModel.getConnectionLiveData().observe(getViewLifecycleOwner(), isConnected -> {
            if (!isConnected) {
                mViewDataBinding.noConnectionSign.setVisibility(View.VISIBLE);
            } else {
                mViewDataBinding.noConnectionSign.setVisibility(View.GONE);
                mViewDataBinding.progressBar.setVisibility(View.VISIBLE);
                if (propertyId != -1) {
                    mStoreViewModel.fetchStoresByCategoryId(category, Integer.MAX_VALUE, propertyId);
                } else {
                    mStoreViewModel.fetchStoresByCategoryId(category, Integer.MAX_VALUE, activityViewModel.getPropertyIds());
                }
            }
        });

        // A null list is treated as still loading, an empty list as no results, and anything else
        // as data for the adapter.
        mStoreViewModel.getFilteredResults().observe(getViewLifecycleOwner(), entityGroups -> {
            // Logs -1 as the size when the list is null.
            Logger.d("setupObservers: pois %s , size %s", entityGroups, entityGroups != null ?
                    entityGroups.size() : -1);
            if (entityGroups == null) {
                mViewDataBinding.progressBar.setVisibility(View.VISIBLE);
                mViewDataBinding.tvEmptyView.setVisibility(View.GONE);
                mViewDataBinding.storeListRecycler.setVisibility(View.GONE);
            } else if (entityGroups.isEmpty()) {
                mViewDataBinding.progressBar.setVisibility(View.GONE);
                mViewDataBinding.tvEmptyView.setVisibility(View.VISIBLE);
                mViewDataBinding.storeListRecycler.setVisibility(View.GONE);
            } else {
                mViewDataBinding.progressBar.setVisibility(View.GONE);
                mViewDataBinding.tvEmptyView.setVisibility(View.GONE);
                mStoreAdapter.setData(entityGroups);
                mViewDataBinding.storeListRecycler.setVisibility(View.VISIBLE);
            }


            mViewDataBinding.progressBar.setVisibility(View.GONE);
        });
    }
}
