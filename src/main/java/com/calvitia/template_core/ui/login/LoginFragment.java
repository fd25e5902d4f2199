/*
 * Drives the login screen: it validates email and password input, starts email, Google or Facebook
 * sign-in, and reacts to results that arrive through LiveData on a view model scoped to the
 * activity. onCreate obtains the view model and account manager, then onCreateView inflates the
 * binding and wires listeners and observers, so both must run in that order before any click is
 * handled. A social registration response triggers a follow-up login built from the matching
 * register request. A login response carrying an id stores the id and profile in preferences and
 * shows a dialog whose button enters the home screen, which skipping also does directly.
 */
package com.calvitia.template_core.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.login.LoginRequest;
import com.calvitia.template_core.data.models.login.RegisterRequest;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.databinding.LoginFragmentBinding;
import com.calvitia.template_core.managers.PreferenceManager;
import com.calvitia.template_core.managers.UserAccountManager;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.utils.NavigationHelper;

import java.util.List;
import java.util.Locale;

public class LoginFragment extends BaseFragment {

    /**
     * View model shared through the activity.
     */
    private LoginViewModel viewModel;
    /**
     * Created in onCreate from the core API; starts the Google and Facebook flows and supplies the
     * register requests replayed after a social registration.
     */
    private UserAccountManager userAccountManager;
    /**
     * Set in onCreateView; every listener and observer reads the input fields and buttons through
     * it.
     */
    private LoginFragmentBinding mViewDataBinding;
    /**
     * Created by setupFacebookLogin and fed each activity result in onActivityResult, which is how
     * the registered Facebook callback gets its result; it stays null until initViews has run.
     */
    private CallbackManager mCallbackManager;
    private SureToSkipDialog sureToSkipDialog;


    /**
     * Shows the welcome toast at most once per view model, and since the view model is
     * activity-scoped the flag outlives this fragment instance. It then picks the inside or
     * outside home action from the view model. It does nothing without a view, and it navigates
     * only while the current destination is still the login fragment, so a repeated tap or a late
     * dialog button does not fire the action from another destination.
     */
    private void enterMallMapp() {

        if (getView() != null) {
            if (!viewModel.getIsWelcomeMessageShown()) {
                viewModel.setIsWelcomeMessageShown(true);
                Toast.makeText
                        (getActivity(), getResources().getString(R.string.welcome_to_mall_mapp),
                                Toast.LENGTH_LONG).show();
            }
            NavController controller = Navigation.findNavController(getView());
            if (controller.getCurrentDestination().getId() == R.id.login_fragment) {
                if (viewModel.isInsideAProperty()) {
                    NavigationHelper.navigateSafelyToAction(controller, LoginFragmentDirections.actionLoginFragmentToInsideHomeFragment());
                } else {
                    NavigationHelper.navigateSafelyToAction(controller, LoginFragmentDirections.actionLoginFragmentToOutsideHomeFragment());
                }
            }
        }
    }
    /**
     * Picks the most accurate cached fix among enabled providers, where a lower getAccuracy is
     * better; for example, fixes of 30 m and 12 m yield the 12 m one. Providers with no cached fix
     * are skipped, and null is returned if none has one.
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager)
                com.facebook.FacebookSdk.getApplicationContext().getSystemService
                        (Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        // Locations are read when either fine or coarse permission is granted; only when both are
        // denied does it ask for fine location with request code 101 and return null.
        if (!(
                ActivityCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED)) {
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101
            );
        }
        return bestLocation;
    }
    /**
     * activityHandler comes from BaseFragment and may be null, so both progress helpers check it
     * before use.
     */
    private void hideProgressBar() {
        if (activityHandler != null) {
            activityHandler.hideProgressBar();
        }
    }
    /**
     * Initializing the views.
     */
    private void initViews() {
        // Sign-up and forgot-password clicks need canClick() and a live view before navigating.
        mViewDataBinding.bSignUp.setOnClickListener(v -> {
            if (canClick()) {
                if (getView() != null) {
                    NavigationHelper.navigateSafelyToAction(getView(), LoginFragmentDirections.actionLoginFragmentToCreateAccountFragment());
                }
            }
        });

        // Skip enters the home screen directly, with no canClick() check and no sign-in.
        mViewDataBinding.tvSkip.setOnClickListener(v -> enterMallMapp());

        mViewDataBinding.btnSignIn.setOnClickListener(v -> {
            if (canClick()) {
                if (getActivity() == null) {
                    return;
                }
                // Only the email is trimmed; the password is sent exactly as typed.
                String emailId = mViewDataBinding.etEmail.getText().toString().trim();
                // Each failing check sets its error and takes focus, and the checks run in this
                // order, so when several fail the last one keeps focus; for example, an empty
                // email with a short password leaves focus on the email field.
                if (mViewDataBinding.etPassword.getText().toString().length() < 6) {
                    mViewDataBinding.etPassword.setError(getActivity().getResources().getString(R.string.minimum_pwd_requirement));
                    mViewDataBinding.etPassword.requestFocus();
                }
                // An empty password also fails the length check, so this message replaces the
                // minimum-length one on the same field.
                if (mViewDataBinding.etPassword.getText().toString().equals("")) {
                    mViewDataBinding.etPassword.setError(getActivity().getResources().getString(R.string.enter_pwd));
                    mViewDataBinding.etPassword.requestFocus();
                }
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                    mViewDataBinding.etEmail.setError(getActivity().getResources().getString(R.string.enter_valid_email));
                    mViewDataBinding.etEmail.requestFocus();
                }
                // An empty email also fails the pattern check, so this message replaces the
                // invalid-email one.
                if (mViewDataBinding.etEmail.getText().toString().equals("")) {
                    mViewDataBinding.etEmail.setError(getActivity().getResources().getString(R.string.enter_email));
                    mViewDataBinding.etEmail.requestFocus();
                }
                // The request goes out only when every check above passes; for example, six spaces
                // pass the length check but fail the trimmed-empty check.
                if (!(emailId.equals("")) && mViewDataBinding.etPassword.getText().toString().length() >= 6 && !(mViewDataBinding.etPassword.getText().toString().trim().equals("")) && android.util.Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                    showProgressBar();
                    // The device user id from the core API config is sent with the credentials;
                    // the last argument is null here, while the replayed social logins pass the
                    // register request's social value.
                    LoginRequest loginRequest = new LoginRequest(emailId, mViewDataBinding.etPassword.getText().toString(), mapUiApi.getMapApi().getCoreApi().config().getDeviceInfo
                            (getActivity()).getUserId(), null);
                    viewModel.login(loginRequest);
                }
            }
        });

        // Toggles password visibility when the touch lands on the trailing drawable: index 2
        // (right) in left-to-right locales, index 0 (left) otherwise.
        mViewDataBinding.etPassword.setOnTouchListener((v, event) -> {

            int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());

            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // Compares the raw screen x with the field's right edge minus the icon width; for
                // example, a right edge of 1000 and an icon of 48 make any x at or above 952 a
                // hit.
                if (event.getRawX() >= (mViewDataBinding.etPassword.getRight() -
                        mViewDataBinding.etPassword
                                .getCompoundDrawables()[2].getBounds().width())) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Plain text switches to password and any other type switches to plain
                        // text, then the cursor is put back at the end of the text.
                        if (mViewDataBinding.etPassword.getInputType() == InputType.TYPE_CLASS_TEXT) {
                            mViewDataBinding.etPassword.setInputType(
                                    InputType.TYPE_CLASS_TEXT |
                                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            mViewDataBinding.etPassword.setInputType(
                                    InputType.TYPE_CLASS_TEXT);
                        }
                        mViewDataBinding.etPassword.setSelection(mViewDataBinding.etPassword.getText().length());

                    }
                    // Touches in the icon zone are consumed for every action, not only
                    // ACTION_DOWN, so the field does not also handle them; other touches return
                    // false and reach the field.
                    return true;
                }
            } else {
                // In right-to-left locales the hit zone is x up to |width - right - icon width|;
                // for example, width 1000, right 1000 and icon 48 give a zone up to 48.
                if (event.getRawX() <=
                        Math.abs(mViewDataBinding.etPassword.getWidth() -
                                mViewDataBinding.etPassword.getRight() -
                                mViewDataBinding.etPassword
                                        .getCompoundDrawables()[0].getBounds().width())) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        if (mViewDataBinding.etPassword.getInputType() == InputType.TYPE_CLASS_TEXT) {
                            mViewDataBinding.etPassword.setInputType(
                                    InputType.TYPE_CLASS_TEXT |
                                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            mViewDataBinding.etPassword.setInputType(
                                    InputType.TYPE_CLASS_TEXT);
                        }
                        mViewDataBinding.etPassword.setSelection(mViewDataBinding.etPassword.getText().length());

                    }
                    return true;
                }
            }
            return false;
        });
        mViewDataBinding.tvForgotPwd.setOnClickListener(v -> {
            if (canClick()) {
                if (getView() != null) {
                    NavigationHelper.navigateSafelyToAction(getView(), LoginFragmentDirections.actionLoginFragmentToForgotPasswordFragment());
                }
            }
        });


        // Both social sign-ins are set up each time the view is created, before their buttons can
        // be clicked.
        userAccountManager.setupGoogleLogin(requireActivity());
        setupFacebookLogin();

        mViewDataBinding.btnGoogle.setOnClickListener(v -> {
            showProgressBar();
            // The request code passed for the Google sign-in result.
            userAccountManager.startGoogleIntent(getActivity(), UserAccountManager.GOOGLE_SIGN_IN);
        });
        // Facebook does not show the progress bar here; onSuccess shows it once a login result
        // arrives.
        mViewDataBinding.btnFacebook.setOnClickListener(v -> userAccountManager.startFacebookIntent(this));
    }

    /**
     * Each call creates a new callback manager and registers it with the shared LoginManager
     * instance; results reach it only through the forwarding in onActivityResult.
     */
    private void setupFacebookLogin() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                hideProgressBar();
            }

            @Override
            public void onError(@NonNull FacebookException e) {
                // The SDK's own error message is shown as is.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                hideProgressBar();
            }

            @Override
            public void onSuccess(@NonNull LoginResult loginResult) {
                showProgressBar();
                // Progress stays up while the account manager handles the result together with the
                // view model.
                userAccountManager.handleFacebookAccountAccessResult(loginResult, getActivity(), viewModel);
            }
        });
    }

    /**
     * Observers are tied to the view lifecycle, so each new view registers fresh ones and the old
     * ones stop with the old view.
     */
    private void setupObservers() {

        // Any error hides progress and signs out of Google first. A server message takes
        // precedence; otherwise a 401 without a social source means bad credentials, a 400 means
        // bad registration details either way, and other codes show no toast.
        viewModel.getErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), errorResponse -> {
            hideProgressBar();
            userAccountManager.signOutGoogleAccount();
            if (errorResponse != null && errorResponse.getErrorMessage() != null) {
                Toast.makeText(getContext(), errorResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
            } else if (errorResponse != null && errorResponse.getErrorCode() != 0) {
                if (errorResponse.getSocial() == null) {
                    if (errorResponse.getErrorCode() == 401) {
                        Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), getResources().getString(R.string.invalid_creds), Toast.LENGTH_LONG).show();
                    } else if (errorResponse.getErrorCode() == 400) {
                        Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), getResources().getString(R.string.invalid_registration_details), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (errorResponse.getErrorCode() == 400) {
                        Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), getResources().getString(R.string.invalid_registration_details), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // A registration is acted on only when it has a Calvitia id and a social source. The
        // Facebook or Google register request is chosen by whether the source equals "facebook",
        // and it is replayed as a login. A registration without a social source leads to no login
        // here.
        viewModel.getRegisterResponseMutableLiveData().observe(getViewLifecycleOwner(), registerResponse -> {
            if (registerResponse != null && registerResponse.getCalvitiaId() != null) {
                if (registerResponse.getSocial() != null) {
                    RegisterRequest registerRequest;
                    if (registerResponse.getSocial().equals("facebook")) {
                        registerRequest = userAccountManager.getFacebookRegisterRequest();
                    }else {
                        registerRequest = userAccountManager.getGoogleRegisterRequest();
                    }
                    if (registerRequest != null) {
                        LoginRequest loginRequest = new LoginRequest(registerRequest.getEmailId(), registerRequest.getPassword(), registerRequest.getUserId(), registerRequest.getSocial());
                        viewModel.login(loginRequest);
                    }
                }
            }
        });

        viewModel.getLoginResponseMutableLiveData().observe(getViewLifecycleOwner(),loginResponse -> {
            // Only a response carrying a Calvitia id counts as a successful login.
            if (loginResponse != null && loginResponse.getCalvitiaId() != null) {
                hideProgressBar();
                // The id is saved first, then a profile built from the login response, with an
                // empty string in its seventh field.
                PreferenceManager.getInstance(getContext()).addCalvitiaIdPostLogin(loginResponse.getCalvitiaId());
                UserProfile userProfile = new UserProfile(loginResponse.getFirstName(),
                        loginResponse.getLastName(),
                        loginResponse.getEmail(),
                        loginResponse.getCountryCode(),
                        loginResponse.getPhone(),
                        loginResponse.getBio(),
                        "",
                        loginResponse.getBaseUrl(),
                        loginResponse.getProfileImageUrl()
                );
                PreferenceManager.getInstance(getContext()).storeUserProfile(userProfile);
                // Entering the app waits for the dialog's single button, which calls
                // enterMallMapp.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setMessage(getString(R.string.login_successful));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.go_in),
                        (dialog, which) -> enterMallMapp());
                alertDialog.show();
            }
        });
    }

    private void showProgressBar() {
        if (activityHandler != null) {
            activityHandler.showProgressBar();
        }
    }
    /**
     * Every result is forwarded to the Facebook callback manager, which acts only on the request
     * codes it recognises.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManager != null){
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * The view model comes from the activity's store through a factory built on the application
     * and mapUiApi, so fragments of the same activity share it; the account manager is created
     * anew for each fragment instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = requireActivity().getApplication();
        viewModel = new ViewModelProvider(requireActivity(), LoginViewModel.createProvider(application, mapUiApi)).get(LoginViewModel.class);
         userAccountManager = new UserAccountManager(mapUiApi.getMapApi().getCoreApi());
    }

    /**
     * Listeners and observers need the binding, and the observers need the view lifecycle owner,
     * so they run only after inflate and setLifecycleOwner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false);
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        initViews();
        setupObservers();
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An observer added after the activity is created still receives onCreate when it is
        // added, so the toolbar, map, bottom bar and notification bar are hidden right away; the
        // observer then removes itself, so this runs once per view.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    activityHandler.hideToolbar();
                    activityHandler.hideMapContainer();
                    activityHandler.hideBottombar();
                    activityHandler.enableInAppNotificationBar(false);
                }
            }
        });

        // Keeps the keyboard shown and resizes the window around it, so the input fields stay
        // visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reports this screen to analytics under the name LOGIN.
        mapUiApi.getMapApi().getCoreApi().analytics().updateScreen("LOGIN");
    }

}
