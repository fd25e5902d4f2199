/*
 * Drives the account-creation screen. It validates an email and two password fields, sends a
 * registration through LoginViewModel, and offers Google and Facebook sign-up through
 * UserAccountManager. onCreate builds the account manager and view model, onCreateView inflates
 * the binding and wires the listeners, and onViewCreated attaches the LiveData observers. A
 * successful register response leads to a login request, and a successful login stores the id and
 * profile in PreferenceManager before navigating on. Error responses become toasts or an error
 * dialog, and a skip link navigates straight to a home screen.
 */
package com.calvitia.template_core.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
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

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.login.LoginRequest;
import com.calvitia.template_core.data.models.login.RegisterRequest;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.databinding.CreateAccountFragmentBinding;
import com.calvitia.template_core.managers.PreferenceManager;
import com.calvitia.template_core.managers.UserAccountManager;
import com.calvitia.template_core.ui.ActivityHandler;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.utils.NavigationHelper;

import java.util.List;
import java.util.Locale;

/**
 * Handles user SignIn / SignUp
 */
public class CreateAccountFragment extends BaseFragment
{
    /**
     * Scoped to this fragment. Its register and login calls feed the LiveData observed in
     * setupObservers, and it also holds the welcome-message flag and the inside-a-property state.
     */
    private LoginViewModel viewModel;

    /**
     * Built in onCreate from the inherited mapUiApi. It runs the Google and Facebook flows and
     * holds the social register requests that are read back when a social register response
     * arrives.
     */
    private UserAccountManager userAccountManager;

    /**
     * Created in setupFacebookLogin. onActivityResult forwards results to it so that the
     * registered FacebookCallback fires.
     */
    private CallbackManager mCallbackManager;

    // Binding instance variable to access the views on the layout.
    private CreateAccountFragmentBinding mViewDataBinding;

    /**
     * Holds the most recent dialog shown for a 409 error response, and is replaced each time one
     * is shown.
     */
    private CreateAccountErrorDialog createAccountErrorDialog;

    /**
     * Set only when the email form passes every check. The register observer needs it to log in
     * with the same email and password, so a non-social register response that arrives before any
     * form submission is not acted on.
     */
    private RegisterRequest mRegisterRequest;

    /**
     * Runs after onCreate, so userAccountManager and viewModel already exist when initViews wires
     * the listeners that use them.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        mViewDataBinding = DataBindingUtil
                .inflate(inflater, R.layout.create_account_fragment, container, false);

        // Specify the fragment view as the lifecycle owner of the binding.
        // This is used so that the binding can observe LiveData updates
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());

        // Must come after inflation, because every listener is attached to a view of the binding.
        initViews();

        return mViewDataBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mapUiApi is not declared in this class and is dereferenced here, so it must already be
        // set when onCreate runs.
        userAccountManager = new UserAccountManager(
                mapUiApi.getMapApi().getCoreApi());

        Application application = requireActivity().getApplication();
        // The factory receives the application and mapUiApi. Using this fragment as the provider
        // owner ties the view model instance to this fragment.
        ViewModelProvider.Factory factory = LoginViewModel.createProvider(application, mapUiApi);
        viewModel = new ViewModelProvider(this, factory).get(LoginViewModel.class);
    }

    private void initViews()
    {
        mViewDataBinding.bLogin.setOnClickListener(v ->
        {
            if (canClick() && getActivity() != null)
            {
                // Going back returns to whatever screen sits below this one on the back stack,
                // instead of navigating forward.
                getActivity().onBackPressed();
            }
        });

        // Skip Layout / Button - push user into Home Screen
        mViewDataBinding.tvSkip.setOnClickListener(v -> skipAccountEnterMallMapp());

        //Google SignIn Setup
        userAccountManager.setupGoogleLogin(requireActivity());

        //FB SignIn SetUp
        setupFacebookLogin();

        //  Button: register
        mViewDataBinding.btnCreateAccount.setOnClickListener(v ->
        {
            if (canClick())
            {
                if (getActivity() == null)
                {
                    return;
                }

                //create user on server
                String email = mViewDataBinding.etEmail.getText().toString().trim();

                // These checks run independently, so several can fail at once. Each later failure
                // takes the focus, and a later error on the same field replaces the earlier text.
                // For an empty password, this check sets the minimum-length message and the next
                // check overwrites it with the enter-password message.
                if (mViewDataBinding.etPassword.getText().toString().length() < 6)
                {
                    mViewDataBinding.etPassword.setError(getActivity().getResources().getString(R.string.minimum_pwd_requirement));
                    mViewDataBinding.etPassword.requestFocus();
                }
                if (mViewDataBinding.etPassword.getText().toString().equals(""))
                {
                    mViewDataBinding.etPassword.setError(getActivity().getResources().getString(R.string.enter_pwd));
                    mViewDataBinding.etPassword.requestFocus();
                }

                // The confirm field follows the same pattern: an empty value ends with the
                // enter-password message.
                if (mViewDataBinding.etConfirmPassword.getText().toString().length() < 6)
                {
                    mViewDataBinding.etConfirmPassword.setError(getActivity().getResources().getString(R.string.minimum_pwd_requirement));
                    mViewDataBinding.etConfirmPassword.requestFocus();
                }

                if (mViewDataBinding.etConfirmPassword.getText().toString().equals(""))
                {
                    mViewDataBinding.etConfirmPassword.setError(getActivity().getResources().getString(R.string.enter_pwd));
                    mViewDataBinding.etConfirmPassword.requestFocus();
                }

                // A mismatch is reported on the password field, not the confirm field, and it
                // replaces any error the password checks set above.
                if (!mViewDataBinding.etPassword.getText().toString().equals(mViewDataBinding.etConfirmPassword.getText().toString()))
                {
                    mViewDataBinding.etPassword.setError(getActivity().getResources().getString(R.string.password_confirm_password_identical));
                    mViewDataBinding.etPassword.requestFocus();
                }

                // The email checks run last, so an invalid email always ends with the focus on the
                // email field. An empty email fails the pattern too, and the next check swaps in
                // the enter-email message. A field holding only spaces trims to empty, so it fails
                // the pattern but not the next check.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                {
                    mViewDataBinding.etEmail.setError(getActivity().getResources().getString(R.string.enter_valid_email));
                    mViewDataBinding.etEmail.requestFocus();
                }
                if (mViewDataBinding.etEmail.getText().toString().equals(""))
                {
                    mViewDataBinding.etEmail.setError(getActivity().getResources().getString(R.string.enter_email));
                    mViewDataBinding.etEmail.requestFocus();
                }

                // The errors above only mark fields; this combined test repeats the rules and is
                // the only gate for sending. Both passwords need at least six characters, must not
                // be blank after trimming, and must be equal. The trimmed email must match the
                // platform email pattern. For example, "abc12" fails the length rule and "abc123"
                // passes it.
                if (!email.equals("") && (mViewDataBinding.etPassword.getText().toString().length() >= 6 && !mViewDataBinding.etPassword.getText().toString().trim().equals(""))
                        && (mViewDataBinding.etConfirmPassword.getText().toString().length() >= 6 && !mViewDataBinding.etConfirmPassword.getText().toString().trim().equals(""))
                        && Patterns.EMAIL_ADDRESS.matcher(email).matches() && mViewDataBinding.etPassword.getText().toString().equals(mViewDataBinding.etConfirmPassword.getText().toString()))
                {
                    // Hidden again by the login observer after a successful login, or by the error
                    // observer.
                    showProgressBar();

                    // Kept in the field so the register observer can reuse it for the follow-up
                    // login. The password is sent untrimmed, the switch state is passed along, and
                    // the user id comes from the core API's device info.
                    mRegisterRequest = new RegisterRequest(
                            email,
                            mViewDataBinding.etPassword.getText().toString(),
                            "",
                            mapUiApi.getMapApi().getCoreApi().config().getDeviceInfo(getActivity()).getUserId(),
                            mViewDataBinding.switchUpdates.isChecked(),
                            null);

                    viewModel.register(mRegisterRequest);
                }
            }
        });

        //  Edit password: show password
        mViewDataBinding.etPassword.setOnTouchListener((view, motionEvent) ->
        {
            if (canClick())
            {
                // In left-to-right locales the toggle icon is the right compound drawable (index
                // 2). A touch counts when its raw x is at least the view's right edge minus the
                // icon width: with right 600 and a 48-wide icon, x from 552 onward. That drawable
                // must be set, or this line throws.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR)
                {
                    if (motionEvent.getRawX() >= (mViewDataBinding.etPassword.getRight() - mViewDataBinding.etPassword.getCompoundDrawables()[2].getBounds().width()))
                    {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            // Only an input type of exactly TYPE_CLASS_TEXT counts as visible. Any
                            // other value, including the initial one, switches the field to plain
                            // text.
                            if (mViewDataBinding.etPassword.getInputType() == InputType.TYPE_CLASS_TEXT)
                            {
                                mViewDataBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                            else
                            {
                                mViewDataBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            // Puts the cursor back at the end of the text after the input type
                            // changes.
                            mViewDataBinding.etPassword.setSelection(mViewDataBinding.etPassword.getText().length());
                        }

                        // Returning true consumes every event inside the icon zone, so the field
                        // itself ignores the tap. Only ACTION_DOWN toggles, so one tap flips
                        // visibility once.
                        return true;
                    }
                }
                else
                {
                    // In right-to-left locales the icon is the left drawable (index 0). The zone
                    // is raw x up to abs((width − right) − icon width): a view spanning 0 to 600
                    // with a 48-wide icon gives abs(0 − 48) = 48, so x from 0 to 48 counts.
                    if (motionEvent.getRawX() <= Math.abs((mViewDataBinding.etPassword.getWidth() - mViewDataBinding.etPassword.getRight()) - mViewDataBinding.etPassword.getCompoundDrawables()[0].getBounds().width()))
                    {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            if (mViewDataBinding.etPassword.getInputType() == InputType.TYPE_CLASS_TEXT)
                            {
                                mViewDataBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                            else
                            {
                                mViewDataBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            mViewDataBinding.etPassword.setSelection(mViewDataBinding.etPassword.getText().length());
                        }

                        return true;
                    }
                }
            }

            // Touches outside the icon zone, or when canClick is false, fall through so the field
            // handles them normally.
            return false;
        });

        //  Edit confirm password: show confirm password
        mViewDataBinding.etConfirmPassword.setOnTouchListener((view, motionEvent) ->
        {
            // Same toggle logic for the confirm field, using its own icons and input type, so the
            // two fields toggle independently.
            if (canClick())
            {
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR)
                {
                    if (motionEvent.getRawX() >= (mViewDataBinding.etConfirmPassword.getRight() - mViewDataBinding.etConfirmPassword.getCompoundDrawables()[2].getBounds().width()))
                    {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            if (mViewDataBinding.etConfirmPassword.getInputType() == InputType.TYPE_CLASS_TEXT)
                            {
                                mViewDataBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                            else
                            {
                                mViewDataBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            mViewDataBinding.etConfirmPassword.setSelection(mViewDataBinding.etConfirmPassword.getText().length());
                        }

                        return true;
                    }
                }
                else
                {
                    if (motionEvent.getRawX() <= Math.abs((mViewDataBinding.etConfirmPassword.getWidth() - mViewDataBinding.etConfirmPassword.getRight()) - mViewDataBinding.etConfirmPassword.getCompoundDrawables()[0].getBounds().width()))
                    {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            if (mViewDataBinding.etConfirmPassword.getInputType() == InputType.TYPE_CLASS_TEXT)
                            {
                                mViewDataBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                            else
                            {
                                mViewDataBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            mViewDataBinding.etConfirmPassword.setSelection(mViewDataBinding.etConfirmPassword.getText().length());
                        }

                        return true;
                    }
                }
            }

            return false;
        });

        // Button: google sign up
        mViewDataBinding.btnGoogle.setOnClickListener(v ->
        {
            if (canClick())
            {
                // GOOGLE_REGISTER marks this Google flow as a sign-up rather than a sign-in.
                userAccountManager.startGoogleIntent(getActivity(), UserAccountManager.GOOGLE_REGISTER);
            }
        });

        //Button: facebook sign up
        mViewDataBinding.btnFacebook.setOnClickListener(v ->
        {
            if (canClick())
            {
                // The fragment itself is passed, and the Facebook result returns through this
                // fragment's onActivityResult into mCallbackManager.
                userAccountManager.startFacebookIntent(this);
            }
        });
    }

    private void setupFacebookLogin()
    {
        // Callback manager that receives the Facebook login result
        mCallbackManager = CallbackManager.Factory.create();

        // Callback registration
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>()
                {
                    @Override
                    public void onSuccess(LoginResult loginResult)
                    {
                        // Shown while the manager turns the Facebook result into a request through
                        // the view model. The observers hide it later.
                        showProgressBar();
                        userAccountManager.handleFacebookAccountAccessResult(loginResult, getActivity(), viewModel);
                    }

                    // Cancelling leaves the screen unchanged and shows no message.
                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onError(FacebookException exception)
                    {
                        // Shows the SDK's own error text. No progress bar is involved, because it
                        // is shown only on success.
                        Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Called from onViewCreated. Each observer uses the view lifecycle owner, so it stops when the
     * view is destroyed and is added again when the view is recreated.
     */
    private void setupObservers()
    {
        //register response and error handle
        viewModel.getRegisterResponseMutableLiveData().observe(getViewLifecycleOwner(), registerResponse ->
        {
            // A non-null calvitiaId marks a successful registration. Responses without one are
            // ignored here.
            if (registerResponse != null)
            {
                if (registerResponse.getCalvitiaId() != null)
                {
                    // MallMapp register call was initiated and user wasn't created previously with this configuration.
                    if (registerResponse.getSocial() == null && mRegisterRequest != null)
                    {
                        // Reuses the email, password, user id and social value of the register
                        // request, so the user does not type them again.
                        LoginRequest loginNowRequest = new LoginRequest(
                                mRegisterRequest.getEmailId(),
                                mRegisterRequest.getPassword(),
                                mRegisterRequest.getUserId(),
                                mRegisterRequest.getSocial());

                        // Not cancelable, so the only way out is the go-in button, which starts
                        // the login.
                        AlertDialog createAlertDialog = new AlertDialog.Builder(getContext()).create();
                        createAlertDialog.setMessage(getString(R.string.user_create_account_success));
                        createAlertDialog.setCancelable(false);
                        createAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.go_in),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        viewModel.login(loginNowRequest);
                                    }
                                });
                        createAlertDialog.show();
                    }
                    else if (registerResponse.getSocial() != null)
                    {
                        RegisterRequest registerRequest;

                        /*
                         * Since user created SocialAccount now check for the socialAccount signIn corresponding request.
                         * registerResponse's Social is null in case of MallMapp registration and set when google or facebook
                         */
                        if (registerResponse.getSocial().equals("facebook"))
                        {
                            // Any social value other than "facebook" is treated as Google.
                            registerRequest = userAccountManager.getFacebookRegisterRequest();
                        }
                        else
                        {
                            registerRequest = userAccountManager.getGoogleRegisterRequest();
                        }

                        // If the manager has no stored request for that provider, this response
                        // leads to no login.
                        if (registerRequest != null)
                        {
                            LoginRequest loginRequest = new LoginRequest(
                                    registerRequest.getEmailId(),
                                    registerRequest.getPassword(),
                                    registerRequest.getUserId(),
                                    registerRequest.getSocial());

                            viewModel.login(loginRequest);
                        }
                    }
                }
            }
        });

        //login()
        viewModel.getLoginResponseMutableLiveData().observe(getViewLifecycleOwner(), loginResponse ->
        {
            if (loginResponse != null)
            {
                // Only a response carrying a calvitiaId counts as signed in.
                if (loginResponse.getCalvitiaId() != null)
                {
                    // Hidden only once the response carries a calvitiaId.
                    hideProgressBar();

                    // Consume calvitiaId in preference
                    PreferenceManager.getInstance(getContext()).addCalvitiaIdPostLogin(loginResponse.getCalvitiaId());

                    // Consume logged in user profile in preference
                    UserProfile updatedProfile = new UserProfile(
                            loginResponse.getFirstName(), loginResponse.getLastName(), loginResponse.getEmail(), loginResponse.getCountryCode(),
                            loginResponse.getPhone(), loginResponse.getBio(), null, loginResponse.getBaseUrl(),
                            loginResponse.getProfileImageUrl());
                    // The profile is rebuilt from the login response fields, with null as the
                    // seventh argument. Both preference writes happen before enterMallMapp
                    // navigates away.
                    PreferenceManager.getInstance(getContext()).storeUserProfile(updatedProfile);

                    // Navigate to the favorite malls screen.
                    enterMallMapp();
                }
            }

        });

        //  Error handle
        viewModel.getErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), errorResponse ->
        {
            // Runs for every error emission, including null, before any message is chosen.
            hideProgressBar();

            // A server-supplied message takes priority over the code-based handling below.
            if (errorResponse != null && errorResponse.getErrorMessage() != null)
            {
                Toast.makeText(FacebookSdk.getApplicationContext(), errorResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
            else
            {
                // A code of 0 counts as no code, so such a response only hides the progress bar.
                // Codes other than 400, 401 and 409 likewise show nothing.
                if (errorResponse != null && errorResponse.getErrorCode() != 0)
                {
                    // A null social value marks an email-form request. 401 is mapped only on this
                    // branch, so a social 401 shows nothing.
                    if (errorResponse.getSocial() == null)
                    {
                        if (errorResponse.getErrorCode() == 401)
                        {
                            Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.invalid_creds), Toast.LENGTH_LONG).show();
                        }
                        else if (errorResponse.getErrorCode() == 400)
                        {
                            Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.invalid_registration_details), Toast.LENGTH_LONG).show();
                        }
                        else if (errorResponse.getErrorCode() == 409)
                        {
                            createAccountErrorDialog = CreateAccountErrorDialog.newInstance();
                            createAccountErrorDialog.setErrorMessage(getResources().getString(R.string.user_exists));
                            // Attached to this fragment's child fragment manager with no tag.
                            createAccountErrorDialog.show(getChildFragmentManager(), null);
                        }
                    }
                    else // social accounts.
                    {
                        if (errorResponse.getErrorCode() == 400)
                        {
                            Toast.makeText(FacebookSdk.getApplicationContext(), getResources().getString(R.string.invalid_registration_details), Toast.LENGTH_LONG).show();
                        }
                        else if (errorResponse.getErrorCode() == 409)
                        {
                            // userAccountManager.logout runs before the dialog is shown.
                            // requireContext throws if the fragment is detached.
                            userAccountManager.logout(requireContext());
                            createAccountErrorDialog = CreateAccountErrorDialog.newInstance();
                            createAccountErrorDialog.setErrorMessage(getResources().getString(R.string.user_exists_social));
                            createAccountErrorDialog.show(getChildFragmentManager(), null);
                        }
                    }
                }
            }
        });
    }

    private void skipAccountEnterMallMapp()
    {
        // Needs a view for navigation and a context for the resources; without either, the tap
        // does nothing.
        if (getView() != null && getContext() != null)
        {
            // The flag lives in the view model and is set before the toast, so the welcome toast
            // appears at most once per view model. enterMallMapp shares the same flag.
            if (!viewModel.getIsWelcomeMessageShown())
            {
                viewModel.setIsWelcomeMessageShown(true);
                Toast.makeText(getActivity(), this.getResources().getString(R.string.welcome_to_mall_mapp), Toast.LENGTH_LONG).show();
            }

            // The destination follows the view model's inside-property state: the inside home
            // screen or the outside home screen.
            if (viewModel.isInsideAProperty())
            {
                NavigationHelper.navigateSafelyToAction(getView(), CreateAccountFragmentDirections.actionCreateAccountFragmentToInsideHomeFragment());
            }
            else
            {
                NavigationHelper.navigateSafelyToAction(getView(), CreateAccountFragmentDirections.actionCreateAccountFragmentToOutsideHomeFragment());
            }
        }
    }

    /**
     * Reached only after a successful login. Unlike the skip path, it always goes to the favorite
     * malls screen.
     */
    private void enterMallMapp()
    {
        if (getView() != null)
        {
            if (!viewModel.getIsWelcomeMessageShown())
            {
                viewModel.setIsWelcomeMessageShown(true);
                Toast.makeText(getActivity(), this.getResources().getString(R.string.welcome_to_mall_mapp), Toast.LENGTH_LONG).show();
            }

            CreateAccountFragmentDirections.ActionCreateAccountFragmentToFavoriteMallsFragment navigationDirections =
                    CreateAccountFragmentDirections.actionCreateAccountFragmentToFavoriteMallsFragment();

            // Sets the fromCreateAccount argument on the action, so the destination can tell it
            // was reached from this screen.
            navigationDirections.setFromCreateAccount(true);

            NavigationHelper.navigateSafelyToAction(getView(), navigationDirections);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // mCallbackManager is null only before setupFacebookLogin has run. Every result is
        // forwarded, and the manager picks out the Facebook ones for the callback registered
        // above.
        if (mCallbackManager != null)
        {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the most accurate last known fix among the enabled providers, or null.
     */
    private Location getLastKnownLocation()
    {
        Location bestLocation = null;
        LocationManager locationManager =
                (LocationManager) FacebookSdk.getApplicationContext()
                        .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);

        // When neither fine nor coarse location is granted, it requests fine location with request
        // code 101 and returns null without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    101);
        }
        else
        {
            for (String provider : providers)
            {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null)
                {
                    continue;
                }
                // A smaller accuracy radius wins: a fix at 12 beats one at 40. Providers with no
                // fix are skipped, so the result stays null if none has one.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
                {
                    bestLocation = l;
                }
            }
        }
        return bestLocation;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Shows the keyboard on entry and resizes the window so the form stays above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A lifecycle observer added to an activity that is already created receives the missed
        // onCreate event right away. So this hides the bottom bar, map container and toolbar once,
        // and then removes itself.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver()
        {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner)
            {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null)
                {
                    activityHandler.hideBottombar();
                    activityHandler.hideMapContainer();
                    activityHandler.hideToolbar();
                }
            }
        });

        // Attached here rather than in onCreateView-time setup because the observers bind to
        // getViewLifecycleOwner, which needs the created view.
        setupObservers();
        // Reports this screen to analytics under the name "CREATE_ACCOUNT" through the inherited
        // coreApi.
        coreApi.analytics().updateScreen("CREATE_ACCOUNT");
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * activityHandler comes from the base class and may be null; in that case this helper and
     * hideProgressBar do nothing.
     */
    private void showProgressBar()
    {
        if (activityHandler != null)
        {
            activityHandler.showProgressBar();
        }
    }

    private void hideProgressBar()
    {
        if (activityHandler != null)
        {
            activityHandler.hideProgressBar();
        }
    }
}
