/*
 * Displays an editable profile bound to a ProfileViewModel and reacts to its connectivity and
 * save-status streams. The ViewModel is built in onCreate, bound into the layout in onCreateView
 * (which also asks for a profile load), and observed from onViewCreated, so that call order
 * matters. A keepEditData flag on the binding decides whether onDestroyView discards unsaved
 * edits. The favourite-mall and favourite-store buttons set the flag before leaving, so edits
 * survive the trip there and back. A successful save hides the keyboard, shows a toast and moves
 * to one of two home screens.
 */
package com.calvitia.template_core.ui.profile;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.ProfileFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;


public class ProfileFragment extends BaseFragment {

    /**
     * Created in onCreate and scoped to this fragment, so it outlives view recreation and keeps
     * edits between views.
     */
    private ProfileViewModel viewModel;
    /**
     * Assigned in onCreateView; the observers and click listeners read it, so they must run after
     * inflation.
     */
    private ProfileFragmentBinding mBinding;
    private String oldCountryCode = null;


    private void setupObservers() {

        // The done button is usable only while connected, and the no-connection sign is shown in
        // the opposite case.
        viewModel.getConnectionLiveData().observe(getViewLifecycleOwner(), isConnected -> {
            if (isConnected) {
                mBinding.noConnectionSign.setVisibility(View.GONE);
                mBinding.bProfileDone.setEnabled(true);
            } else {
                mBinding.noConnectionSign.setVisibility(View.VISIBLE);
                mBinding.bProfileDone.setEnabled(false);
            }
        });

        // getProfileStatusChanges hands back a fresh LiveData on each call, so a recreated view
        // never replays an earlier OK status and navigates home a second time.
        viewModel.getProfileStatusChanges().observe(getViewLifecycleOwner(), profileStatuses -> {
            String message = "";
            // Single-element arrays carry progress or a final outcome. Validation failures arrive
            // as a five-slot array, so they take the else branch.
            if (profileStatuses.length == 1) {
                if (profileStatuses[0] == ProfileViewModel.ProfileStatus.IN_PROGRESS) {
                    mBinding.pbProfileLoading.setVisibility(View.VISIBLE);
                    // Returning early keeps the spinner visible until a later status reaches the
                    // hide call below.
                    return;
                } else if (profileStatuses[0] == ProfileViewModel.ProfileStatus.TECHNICAL_ISSUES) {
                    message = getString(R.string.technical_issues);
                } else if (profileStatuses[0] == ProfileViewModel.ProfileStatus.OK) {
                    AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
                    message = getString(R.string.profile_updated);
                    if(getView()!=null) {
                        // The destination depends on the ViewModel's inside-a-property state: the
                        // inside or the outside home screen.
                        if(viewModel.isInsideAProperty()) {
                            Navigation.findNavController(getView()).navigate(R.id.inside_home_fragment);
                        } else {
                            Navigation.findNavController(getView()).navigate(R.id.outside_home_fragment);
                        }
                    }
                }
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

            } else {
                // Validation statuses currently add no message text
                StringBuilder sb = new StringBuilder();
                for (ProfileViewModel.ProfileStatus status : profileStatuses) {
                }
                if (sb.length() > 0) {
                    Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_LONG).show();
                }
            }
            // Reached for every status except IN_PROGRESS, so the spinner clears after success,
            // failure or validation.
            mBinding.pbProfileLoading.setVisibility(View.GONE);
        });

    }

    private void setupUI() {
        mBinding.llProfileImageContainer.setOnClickListener(view ->  {
        });

        mBinding.bProfileFavoriteMalls.setOnClickListener( view -> {
            if(getView()!=null) {
                // Set before navigating so onDestroyView keeps the current edits instead of
                // reloading the stored profile.
                mBinding.setKeepEditData(true);
                AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
                // Popping up to profile_fragment (non-inclusive) leaves the profile screen
                // directly beneath the favourites screen, so Back returns to it.
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopUpTo(R.id.profile_fragment, false)
                        .build();
                Navigation.findNavController(getView()).navigate(R.id.favorite_malls_fragment, null, navOptions);
            }
        });
        mBinding.bProfileFavoriteStores.setOnClickListener( view -> {
            if(getView()!=null) {
                mBinding.setKeepEditData(true);
                AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopUpTo(R.id.profile_fragment, false)
                        .build();
                Navigation.findNavController(getView()).navigate(R.id.favorite_stores_fragment, null, navOptions);
            }
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = requireActivity().getApplication();
        // mapUiApi is inherited, not declared here. Using the factory is required because the
        // ViewModel constructor is private.
        ViewModelProvider.Factory factory = ProfileViewModel.createProvider(application, mapUiApi);
        this.viewModel = new ViewModelProvider(this, factory).get(ProfileViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false);
        mBinding.setViewModel(viewModel);
        // Starts each new view in discard mode; only the favourites buttons switch it on.
        mBinding.setKeepEditData(false);
        setupUI();
        // Only fills the profile when the ViewModel holds no value yet and no image was just
        // picked, so existing edits are not overwritten.
        viewModel.retrieveUserProfile();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the flag still false, the edit copy is dropped and reloaded from the data manager,
        // which discards unsaved changes.
        if (!mBinding.getKeepEditData()) {
            viewModel.resetProfile();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity is already past CREATED when this runs, so the lifecycle registry calls
        // onCreate right away. The observer removes itself, so the bars are hidden once per view.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if(activityHandler != null) {
                    activityHandler.hideToolbar();
                    activityHandler.hideMapContainer();
                    activityHandler.hideBottombar();
                }
            }
        });
        setupObservers();
        // Reports this screen to analytics each time a view is created.
        coreApi.analytics().updateScreen("PROFILE");
    }



}
