/*
 * Shows the user's properties as a searchable list of malls that can be marked as favorites, then
 * leaves the screen through a next or done button. The view model is built in onCreate;
 * onCreateView inflates the layout, creates an adapter whose toggles go to the view model, and
 * reads the fromCreateAccount argument. onViewCreated then registers the list observer, wires the
 * UI, and starts the asynchronous fetch. Every list the view model emits, whether full or
 * filtered, replaces the adapter's data and reveals the recycler in place of the progress bar.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.app.Application;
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
import com.calvitia.template_core.databinding.FavoriteMallsFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter;

public class FavoriteMallsFragment extends BaseFragment
{
    private FavoriteMallsViewModel viewModel;
    private FavoriteMallsFragmentBinding mBinding;
    private FavoriteMallsAdapter mAdapter;
    /**
     * Read from the navigation arguments in onCreateView and left false when there are none; it
     * picks both the button label and the button's destination.
     */
    private boolean fromCreateAccount = false;

    /**
     * Passes the flag on, so the stores screen continues the same flow and labels its own button
     * the same way.
     */
    private void navigateToFavoriteStores()
    {
        // With no view there is no NavController to look up, so navigation is skipped.
        if(getView() == null)
            return;

        Navigation.findNavController(getView()).navigate(FavoriteMallsFragmentDirections
                .actionFavoriteMallsFragmentToFavoriteStoresFragment()
                .setFromCreateAccount(fromCreateAccount));
    }

    private void setupObservers()
    {
        // Bound to the view lifecycle owner, so updates stop when the view is destroyed and resume
        // for a recreated view.
        viewModel.getFavoriteMallsLiveData().observe(
                getViewLifecycleOwner(),
                items ->
                {
                    mAdapter.setData(items);
                    mBinding.progressBar.setVisibility(View.GONE);
                    mBinding.chooseMallRecycler.setVisibility(View.VISIBLE);
                });
    }

    private void setupUI()
    {
        if (fromCreateAccount)
        {
            mBinding.chooseMallNext.setText(getString(R.string.next));
        } else
        {
            mBinding.chooseMallNext.setText(getString(R.string.done));
        }

        // Change and submit filter the same way, so the list narrows as the user types. Returning
        // false leaves the SearchView's default handling in place.
        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                viewModel.filterMall(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                viewModel.filterMall(query);
                return false;
            }
        });

        mBinding.setAdapter(mAdapter);
        mBinding.chooseMallNext.setOnClickListener(
                view ->
                {
                    // Saving happens first, so the selection is stored whichever destination
                    // follows.
                    viewModel.saveFavoriteMalls();
                    if(fromCreateAccount)
                    {
                        navigateToFavoriteStores();
                    }else
                    {
                        if (getView() == null)
                            return;

                        // popUpTo profile_fragment with inclusive true removes the existing
                        // profile entry and everything above it. The profile screen is then opened
                        // fresh, and back does not return here.
                        NavOptions navOptions = new NavOptions.Builder()
                                .setEnterAnim(com.calvitia.ui_components.R.anim.nav_default_enter_anim)
                                .setExitAnim(com.calvitia.template_core.R.anim.nav_default_exit_anim)
                                .setPopUpTo(R.id.profile_fragment, true)
                                .build();

                        Navigation.findNavController(getView()).navigate(R.id.profile_fragment, null,
                                navOptions);

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Application app = requireActivity().getApplication();
        // A factory is needed because the view model's constructor is private and takes the
        // Application and mapUiApi. The instance is scoped to this fragment.
        viewModel = new ViewModelProvider(this,
                FavoriteMallsViewModel.createProvider(app, mapUiApi)).get(FavoriteMallsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.favorite_malls_fragment, container,
                false);
        // A new adapter is made for each view. Each toggle reaches updateMallSelection, which
        // updates both lists and saves at once.
        mAdapter = new FavoriteMallsAdapter(
                (propertyId, favorite) -> viewModel.updateMallSelection(propertyId, favorite));

        // setupUI reads this flag later in onViewCreated, so it must be set here first.
        if(getArguments() != null){
            fromCreateAccount = FavoriteMallsFragmentArgs.fromBundle(getArguments()).getFromCreateAccount();
        }

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable
    Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Observers
        setupObservers();
        setupUI();
        // Property ids come from the activity-level view model. Results arrive later through the
        // LiveData observed above.
        viewModel.fetchFavoriteMalls(activityViewModel.getPropertyIds());

        coreApi.analytics().updateScreen("FAVORITE_MALLS");
    }
}
