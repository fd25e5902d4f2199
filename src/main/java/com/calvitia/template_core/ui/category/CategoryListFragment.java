/*
 * Shows a row of parent-category tabs, an expandable list of child categories for the selected
 * tab, and a collapsible search box that filters them. onAttach reads the property id.
 * onViewCreated wires the views and the observer, then asks the activity-scoped view model to load
 * categories. Each emission of the category map rebuilds the tabs through setup, which creates one
 * adapter per parent and stores it in expandableCategoryAdapters. The selected tab survives
 * rebuilds by name match, and onResume clears it together with the search. Picking a child
 * category opens one screen for a single property and another otherwise.
 */
package com.calvitia.template_core.ui.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.categories.ExpandableCategoryGroup;
import com.calvitia.template_core.databinding.CategoryListFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.category.adapter.ExpandableCategoryAdapter;
import com.calvitia.template_core.ui.category.custom_view.CustomLinearLayout;
import com.calvitia.template_core.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryListFragment extends BaseFragment {

    private CategoryListFragmentBinding mViewDataBinding;
    private CategoryViewModel viewModel;

    /**
     * One list adapter per parent category, filled by setup and looked up when a tab is clicked.
     */
    private Map<Category, ExpandableCategoryAdapter> expandableCategoryAdapters = new HashMap<>();

    /**
     * Category of the selected tab; null means the next rebuild selects the first parent it
     * processes.
     */
    private Category mSelectedParentCategory;

    /**
     * Property id from the navigation arguments, or -1 with no arguments; a value above 0 means
     * one property, otherwise the activity's property list is used.
     */
    private int propertyId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // fromBundle throws IllegalArgumentException when the bundle lacks propertyId, so only a
        // missing bundle falls back to -1.
        if (getArguments() != null) {
            propertyId = CategoryListFragmentArgs.fromBundle(getArguments()).getPropertyId();
        } else {
            propertyId = -1;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity, so this view model and its category state are
        // shared with that activity's other fragments and outlive this fragment's view.
        ViewModelProvider.Factory factory = CategoryViewModel.createProvider(getActivity().getApplication(),
                mapUiApi);
        viewModel = new ViewModelProvider(requireActivity(),
                factory)
                .get(CategoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("onCreateView: ");
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.category_list_fragment, container, false);
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume collapses the search, clears the query and filter, and drops
        // the selected tab, so the screen comes back on the first category.
        onClearSearch();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is already created here, and an observer added late still receives onCreate
        // at once, so this runs a single time, removes itself, then sets up the toolbar and hides
        // the bottom bar and map.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    activityHandler.setToolbarHomeIconAsUp();
                    activityHandler.setToolbarTitle(getString(R.string.categories));
                    activityHandler.showToolbar();
                    activityHandler.hideBottombar();
                    activityHandler.hideMapContainer();
                }
            }
        });
        // Views and the observer are ready before the fetch, so the first map emission finds the
        // tab row and listeners in place.
        initViews();
        setupObservers();
        List<Integer> propertyIds;

        // Example: propertyId 12 requests categories for [12]; -1 or 0 uses the activity's ids, or
        // an empty list when it has none.
        if (propertyId > 0) {
            propertyIds = new ArrayList<>();
            propertyIds.add(propertyId);
            viewModel.fetchExpandableParentCategoryGroups(propertyIds);
        } else {
            propertyIds = activityViewModel.getPropertyIds();
            if (propertyIds == null) {
                propertyIds = new ArrayList<>();
            }
        }

        viewModel.fetchExpandableParentCategoryGroups(propertyIds);

        // Tags the screen for analytics as the single-property (indoor) list with its id, or as
        // the multi-property (outdoor) list.
        if (propertyId > 0) {
            coreApi.analytics()
                    .updateScreen("INDOOR:CATEGORY_LIST", new AnalyticsImpl.AnalyticsBundleBuilder()
                            .setPropertyId(propertyId)
                            .build());
        } else {
            coreApi.analytics().updateScreen(
                    "OUTDOOR:CATEGORY_LIST");
        }

    }

    private void initViews() {
        Logger.d("initViews: ");

        // Gaining focus opens the field and plays the container's expand transition.
        mViewDataBinding.svCategories.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewDataBinding.svCategories.setIconified(false);
                mViewDataBinding.mlSearchContainer.transitionToEnd();
            }
        });

        // Forwards a click anywhere on the search view to its inner search button, so the whole
        // box opens the field.
        mViewDataBinding.svCategories.setOnClickListener(v -> {
            v.findViewById(R.id.search_button).callOnClick();
        });

        // Every keystroke and submit refilters through the view model; returning false leaves the
        // search view's default handling in place.
        mViewDataBinding.svCategories.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.filterCategories(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.filterCategories(query);
                return false;
            }
        });

        // The close button undoes the search: it collapses the container, clears focus and text,
        // hides the keyboard and removes the filter.
        mViewDataBinding.svCategories.findViewById(R.id.search_close_btn).setOnClickListener(v -> {
            mViewDataBinding.mlSearchContainer.transitionToStart();
            mViewDataBinding.svCategories.clearFocus();
            mViewDataBinding.svCategories.setQuery("", false);
            mViewDataBinding.svCategories.setIconified(true);
            AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
            viewModel.filterCategories("");
        });

        mViewDataBinding.mlSearchContainer.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

                int currentState = mViewDataBinding.mlSearchContainer.getCurrentState();

                // getCurrentState is -1 while the layout sits between states, so the rounded
                // background is applied when a transition starts mid-way or from the expanded end.
                if (currentState == -1
                        || currentState == mViewDataBinding.mlSearchContainer.getEndState()) {
                    mViewDataBinding.svCategories.setBackgroundResource(R.drawable.global_search_rounded_corners);
                }
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                // Reaching the expanded state keeps the field open; reaching the contracted state
                // restores the circular icon look.
                if (currentId == R.id.expanded) {
                    mViewDataBinding.svCategories.setIconified(false);
                } else if (currentId == R.id.contracted) {
                    mViewDataBinding.svCategories.setBackgroundResource(R.drawable.global_search_outer_circle);
                    mViewDataBinding.svCategories.setIconified(true);
                }
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }


    private final View.OnClickListener customLinearLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tab views are handled here.
            if (!(v instanceof CustomLinearLayout)) return;
            // An open search is closed and its filter cleared before switching tabs.
            if (mViewDataBinding.mlSearchContainer.getCurrentState() == mViewDataBinding.mlSearchContainer.getEndState()) {
                mViewDataBinding.mlSearchContainer.transitionToStart();
                mViewDataBinding.svCategories.clearFocus();
                mViewDataBinding.svCategories.setQuery("", false);
                mViewDataBinding.svCategories.setIconified(true);
                AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
                viewModel.filterCategories("");
            }

            // Every child of the tab row is cast to CustomLinearLayout, which holds because setup
            // adds only that type; all are deselected so only the clicked tab ends up selected.
            int childCount = mViewDataBinding.llCategoryFilters.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CustomLinearLayout customLinearLayout = (CustomLinearLayout) mViewDataBinding.llCategoryFilters.getChildAt(i);
                customLinearLayout.setSelected(false);
            }
            v.setSelected(true);

            mSelectedParentCategory = ((CustomLinearLayout) v).getParentCategory();
            mViewDataBinding.setSelectedCategory(mSelectedParentCategory.getName());
            // With no child list on the tab, the list area stays as it was; an empty list or no
            // stored adapter shows the no-items view instead of the recycler.
            if (((CustomLinearLayout) v).getExpandableChildCategoryGroups() != null) {
                List<ExpandableCategoryGroup> expandableChildCategoryGroups = ((CustomLinearLayout) v).getExpandableChildCategoryGroups();
                ExpandableCategoryAdapter expandableCategoryAdapter = expandableCategoryAdapters.get(mSelectedParentCategory);
                if (expandableChildCategoryGroups == null
                        || expandableChildCategoryGroups.size() <= 0
                        || expandableCategoryAdapter == null) {
                    mViewDataBinding.categoryList.categoryListRecycler.setVisibility(View.INVISIBLE);
                    mViewDataBinding.categoryList.categoryListNoItems.setVisibility(View.VISIBLE);
                } else {
                    mViewDataBinding.categoryList.categoryListRecycler.setVisibility(View.VISIBLE);
                    mViewDataBinding.categoryList.categoryListNoItems.setVisibility(View.GONE);
                    mViewDataBinding.setAdapter(expandableCategoryAdapter);
                }
            }
        }
    };

    /**
     * Same reset as the close button, plus clearing the selected tab.
     */
    private void onClearSearch() {
        mViewDataBinding.mlSearchContainer.transitionToStart();
        mViewDataBinding.svCategories.clearFocus();
        mViewDataBinding.svCategories.setQuery("", false);
        mViewDataBinding.svCategories.setIconified(true);
        AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
        mSelectedParentCategory = null;
        viewModel.filterCategories("");
    }


    /**
     * Builds the tab for parentCategory with its child groups and its own list adapter, registers
     * the adapter, decides whether this tab is selected, and appends it to the tab row.
     */
    private void setup(LinkedHashMap<Category, List<ExpandableCategoryGroup>> expandableCategoryGroupsMap, Category parentCategory) {
        CustomLinearLayout customLinearLayout = new CustomLinearLayout(getContext(), CustomLinearLayout.CATEGORY_TREE);
        customLinearLayout.setOnClickListener(customLinearLayoutClickListener);
        customLinearLayout.setParentCategory(parentCategory);
        customLinearLayout.setSelected(false);
        List<ExpandableCategoryGroup> childExpandableCategoryGroups = expandableCategoryGroupsMap.get(parentCategory);

        customLinearLayout.setExpandableChildCategoryGroups(childExpandableCategoryGroups);

        // Header ids follow the same rule as the fetch: the fragment's own property, or the
        // activity's list when propertyId is -1.
        List<Integer> headerPropertyIds = new ArrayList<>();
        if (propertyId == -1) {
            headerPropertyIds = activityViewModel.getPropertyIds();
        } else {
            headerPropertyIds.add(propertyId);
        }


        ExpandableCategoryAdapter expandableCategoryAdapter =
                new ExpandableCategoryAdapter(childExpandableCategoryGroups,
                        getContext(),
                        headerPropertyIds,
                        parentCategory.getImageUrl());

        expandableCategoryAdapter.setListener(new ExpandableCategoryAdapter.ExpandableCategoryAdapterListener() {
            @Override
            public void onCategoryClicked(Category category) {
                Logger.d("onCategoryClicked: category %s, %s", category.getCategoryId(), category.getName());
                // A click after the view is gone is ignored, since navigation needs the view.
                if (getView() == null) {
                    return;
                }
                Logger.d("onCategoryClicked: propertyId %s", propertyId);
                // The category travels as JSON; with a property id it opens the explore screen for
                // that property, otherwise the store list for the category, with -1 as its
                // property argument.
                if (propertyId != -1) {
                    CategoryListFragmentDirections.ActionCategoryListFragmentToExploreFragment direction = CategoryListFragmentDirections.actionCategoryListFragmentToExploreFragment();
                    direction.setPropertyId(propertyId);
                    direction.setCategoryJson(new Gson().toJson(category));
                    NavigationHelper.navigateSafelyToAction(getView(), direction);
                } else {
                    CategoryListFragmentDirections.ActionCategoryListFragmentToCategoryStoreListFragment direction =
                            CategoryListFragmentDirections.actionCategoryListFragmentToCategoryStoreListFragment(new Gson().toJson(category), -1);
                    NavigationHelper.navigateSafelyToAction(getView(), direction);
                }
            }

            @Override
            public void toggleGroup(ExpandableCategoryGroup expandableCategoryGroup, int adapterPosition) {
                Logger.d("toggleGroup: %s", new Gson().toJson(expandableCategoryGroup.getParentCategory()));
                // Expanding or collapsing a group is handled by the adapter created in this same
                // setup call.
                expandableCategoryAdapter.toggleGroup(expandableCategoryGroup);
            }
        });
        expandableCategoryAdapters.put(parentCategory, expandableCategoryAdapter);
        // With nothing selected, the first parent processed becomes selected. After a rebuild, the
        // tab whose name matches the earlier selection is selected again and its adapter shown.
        // Other tabs stay unselected.
        if (mSelectedParentCategory == null) {
            mSelectedParentCategory = parentCategory;
            customLinearLayout.setSelected(true);
            mViewDataBinding.setSelectedCategory(mSelectedParentCategory.getName());
            mViewDataBinding.setAdapter(expandableCategoryAdapter);
        } else if (customLinearLayout.getParentCategory().getName().equals(mSelectedParentCategory.getName())) {
            customLinearLayout.setSelected(true);
            mViewDataBinding.setAdapter(expandableCategoryAdapter);
            mViewDataBinding.setSelectedCategory(mSelectedParentCategory.getName());
        } else {
            Logger.d("setup: ????");
        }
        mViewDataBinding.llCategoryFilters.addView(customLinearLayout);
    }

    private void setupObservers() {
        Logger.d("setupObservers: ");
        viewModel.getExpandableCategoryGroupsMap().observe(getViewLifecycleOwner(), expandableCategoryGroupsMap -> {
            // Each emission rebuilds the tabs from scratch; a null or empty map leaves the row
            // empty.
            mViewDataBinding.llCategoryFilters.removeAllViews();
            if (expandableCategoryGroupsMap != null && expandableCategoryGroupsMap.size() > 0) {
                Logger.d("setupObservers: getExpandableCategoryGroupsMap() expandableCategoryGroupsMap %s", expandableCategoryGroupsMap.size());
                // Weight sum equals the tab count, e.g. 4 parents give a sum of 4.
                mViewDataBinding.llCategoryFilters.setWeightSum(expandableCategoryGroupsMap.size());
                // Tabs are added in the map's key order, which for the LinkedHashMap that setup
                // receives is insertion order.
                Iterator<Category> parentCategoryIterator = expandableCategoryGroupsMap.keySet().iterator();

                while (parentCategoryIterator.hasNext()) {
                    Category parentCategory = parentCategoryIterator.next();
                    Logger.d("setupObservers: parentCategory [%s, %s]", parentCategory.getCategoryId(), parentCategory.getName());
                    setup(expandableCategoryGroupsMap, parentCategory);
                }

            }
        });


    }
}
