/*
 * Second step of the favorites choice: a searchable list of stores whose toggles go straight to
 * the view model. onCreate builds the view model, captures the property ids, creates the adapter,
 * and reads the fromCreateAccount argument. onViewCreated then registers the observer, wires the
 * search field and button, and starts the fetch. The button saves first. In the create-account
 * flow it then opens the inside or outside home depending on whether the view model reports being
 * inside a property. Otherwise it returns to a fresh profile screen.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.global_search.POI;
import com.calvitia.template_core.databinding.FavoriteStoresFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.favorites_old.adapter.FavoriteStoresAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStoresFragment extends BaseFragment {

    private FavoritesStoresViewModel viewModel;
    private FavoriteStoresFragmentBinding mBinding;

    private FavoriteStoresAdapter mAdapter;

    private long lastQueryTime = 0;
    private long queryDeltaTime = 150;

    /**
     * Captured once in onCreate from the activity-level view model, then passed to the fetch each
     * time the view is created.
     */
    private List<Integer> propertyIds;

    private boolean fromCreateAccount = false;

    /**
     * Navigates straight to the destination id rather than through a generated action; without a
     * view it does nothing.
     */
    private void navigateToInsideMode() {
        if(getView() == null)
            return;

        Navigation.findNavController(getView()).navigate(R.id.inside_home_fragment);
    }

    private void navigateToOutsideMode() {
        if(getView() == null)
            return;

        //Navigate user to outside home
        Navigation.findNavController(getView()).navigate(R.id.outside_home_fragment);
    }


    private void setupObservers()
    {
        // Each list replaces the adapter data and scrolls back to the top, so new filter results
        // start at their first entry.
        viewModel.getFavoriteStoresLiveData().observe(getViewLifecycleOwner(),
                items -> {
                    mAdapter.setData(items);
                    mBinding.progressBar.setVisibility(View.GONE);
                    mBinding.chooseStoreRecycler.scrollToPosition(0);
                });
    }

    private void setupUI() {

        if (fromCreateAccount)
        {
            mBinding.btnNextDone.setText(getString(R.string.next));
        } else
        {
            mBinding.btnNextDone.setText(getString(R.string.done));
        }

        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning false keeps the SearchView's default
                // handling.
                viewModel.filterStore(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                viewModel.filterStore(query);
                return false;
            }
        });


        mBinding.setAdapter(mAdapter);

        mBinding.btnNextDone.setOnClickListener(
                view -> {
                    // Saved before navigating, so the choice is stored whichever branch follows.
                    viewModel.saveFavoriteStores();
                    if (fromCreateAccount)
                    {
                        // The home screen opened depends only on the view model's
                        // isInsideAProperty at the moment of the click.
                        if (viewModel.isInsideAProperty())
                        {
                            navigateToInsideMode();
                        } else
                        {
                            navigateToOutsideMode();
                        }
                    } else
                    {
                        if(getView() == null)
                            return;

                        // popUpTo profile_fragment with inclusive true clears the old profile
                        // entry and everything above it, so back does not return here.
                        NavOptions navOptions = new NavOptions.Builder()
                                .setEnterAnim(R.anim.nav_default_enter_anim)
                                .setExitAnim(R.anim.nav_default_exit_anim)
                                .setPopUpTo(R.id.profile_fragment, true)
                                .build();
                        Navigation.findNavController(getView()).navigate(R.id.profile_fragment, null,
                                navOptions);
                    }
                });
    }

    private ArrayList<POI> sortPriorityPOI(String matchingChars, ArrayList<POI> pois) {
        matchingChars = matchingChars.toUpperCase();
        matchingChars = "^" + matchingChars + ".+";
        ArrayList <POI> priorityPOI = new ArrayList<>();
        ArrayList <POI> nonPriorityPOI = new ArrayList<>();
        for (POI poi : pois) {
            String poiName = poi.getName().toUpperCase();
            if (poiName.matches(matchingChars) == true) {
                priorityPOI.add(poi);
            } else {
                nonPriorityPOI.add(poi);
            }
        }
        priorityPOI.addAll(nonPriorityPOI);
        return priorityPOI;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Application app = requireActivity().getApplication();
        // The factory supplies the constructor arguments, and the instance is scoped to this
        // fragment.
        viewModel = new ViewModelProvider(
                this,
                FavoritesStoresViewModel.createProvider(app, mapUiApi)).get(FavoritesStoresViewModel.class);

        propertyIds = activityViewModel.getPropertyIds();
        // Created in onCreate, so the same adapter is reused when the view is destroyed and
        // recreated.
        mAdapter = new FavoriteStoresAdapter((entityGroup, favorite) -> viewModel.updateStoreSelection(entityGroup, favorite));

        // Without arguments the flag stays false and the button shows done.
        if(getArguments() != null)
            fromCreateAccount = FavoriteStoresFragmentArgs.fromBundle(getArguments()).getFromCreateAccount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.favorite_stores_fragment,
                container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer and UI are set up before the fetch starts, and setupUI relies on the flag
        // read in onCreate.
        setupObservers();
        setupUI();

        // Runs on every view creation, so a recreated view fetches again.
        viewModel.fetchFavoriteStores(propertyIds);

        coreApi.analytics().updateScreen("FAVORITE_STORES");
    }
}
