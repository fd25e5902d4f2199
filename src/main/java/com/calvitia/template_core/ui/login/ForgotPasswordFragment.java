/*
 * Shows a screen where the user types an email address to ask for a password reset. onCreate gets
 * a ProfileViewModel scoped to this fragment. onCreateView inflates the binding, wires the
 * buttons, and subscribes to the reset result. The reset button sends the email text to the view
 * model, and the reply comes back through getResetPasswordMessage. A reply with code 200 is shown
 * in a dialog and any other reply as a toast, while the back button returns to login.
 */
package com.calvitia.template_core.ui.login;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.ForgotPasswordFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.profile.ProfileViewModel;

public class ForgotPasswordFragment extends BaseFragment {
    // INITIALIZATION
    private ForgotPasswordFragmentBinding mBinding;
    /**
     * Created in onCreate before any view exists, because initViews and setupObservers both use
     * it.
     */
    private ProfileViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application app = requireActivity().getApplication();
        // ViewModelProvider with this fragment as owner returns the same instance across
        // configuration changes, and the factory from createProvider builds it from the
        // application and mapUiApi.
        viewModel = new ViewModelProvider(
                this,
                ProfileViewModel.createProvider(app, mapUiApi)
        ).get(ProfileViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.forgot_password_fragment,
                container,
                false
        );

        // Binding to the view lifecycle lets LiveData expressions in the layout update only while
        // the view is alive.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());

        // Both calls use mBinding, so they must run after the inflate above has assigned it.
        initViews();
        setupObservers();

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The soft keyboard opens with the screen and the window resizes so the email field stays
        // visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        coreApi.analytics().updateScreen("FORGOT_PASSWORD");
    }

    // === INTERNAL METHODS ===

    private void initViews() {
        mBinding.bResetPassword.setOnClickListener(
                v -> viewModel.resetPassword(mBinding.etEmail.getText().toString())
        );

        mBinding.bGoBack.setOnClickListener(
                v -> {
                    // getView is null once the view is destroyed, so a late click does nothing
                    // instead of failing to find a NavController.
                    if (getView() != null) {
                        Navigation.findNavController(getView())
                                .navigate(
                                        ForgotPasswordFragmentDirections
                                                .actionForgotPasswordFragmentToLoginFragment()
                                );
                    }
                }
        );
    }

    private void setupObservers() {
        // The observer follows the view lifecycle, so a recreated view registers a fresh observer
        // and the old one is removed.
        viewModel.getResetPasswordMessage().observe(
                getViewLifecycleOwner(),
                response -> {
                    // A null response is ignored, so neither a dialog nor a toast appears.
                    if (response != null) {
                        // Only code 200 shows a dialog that stays until OK is tapped, and every
                        // other code shows the server message as a long toast.
                        if (response.getCode() == 200) {
                            AlertDialog alertDialog = new AlertDialog
                                    .Builder(getContext())
                                    .create();
                            alertDialog.setMessage(response.getMessage());
                            alertDialog.setButton(
                                    AlertDialog.BUTTON_NEUTRAL,
                                    getString(android.R.string.ok),
                                    (dialog, which) -> dialog.dismiss()
                            );

                            alertDialog.show();
                        } else {
                            Toast
                                    .makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
        );
    }
}
