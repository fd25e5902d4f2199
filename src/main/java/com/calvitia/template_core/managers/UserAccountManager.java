/*
 * Runs Facebook and Google sign-in and turns each provider result into a RegisterRequest or
 * LoginRequest sent to LoginViewModel. For Google, setupGoogleLogin builds the client first, then
 * startGoogleIntent launches sign-in with GOOGLE_SIGN_IN or GOOGLE_REGISTER. The activity result
 * is then handed to handleGoogleAccountAccessResult with that same code, which decides between
 * login and register. For Facebook, startFacebookIntent asks for email permission, and the
 * LoginResult is passed to handleFacebookAccountAccessResult. That method fetches the email
 * through the Graph API and only ever registers. The last register request built for each provider
 * is kept for the getters, and logout clears the stored id and profile before signing out of both
 * providers.
 */
package com.calvitia.template_core.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.login.LoginRequest;
import com.calvitia.template_core.data.models.login.RegisterRequest;
import com.calvitia.template_core.ui.login.LoginViewModel;

import java.util.Arrays;

import org.json.JSONObject;

public class UserAccountManager {
  /**
   * Request codes passed to startActivityForResult and back into handleGoogleAccountAccessResult;
   * 10 leads to login, 20 to registration.
   */
  public static final int GOOGLE_SIGN_IN = 10;
  public static final int GOOGLE_REGISTER = 20;
  /**
   * Provider tags sent as the last argument of each request so the receiver knows which token type
   * it gets.
   */
  public static final String FACEBOOK = "facebook";
  public static final String GOOGLE = "google";

  private static UserAccountManager mUserAccountManager;

  /**
   * Null until the matching handler builds a register request; after that it holds the last
   * request sent, for callers to read back.
   */
  private RegisterRequest mFacebookRegisterRequest;
  private RegisterRequest mGoogleRegisterRequest;

  private final CoreApi coreApi;
  /**
   * Null until setupGoogleLogin runs on this instance.
   */
  private GoogleSignInClient mGoogleSignInClient;

  public UserAccountManager(CoreApi coreApi) {
    this.coreApi = coreApi;
  }

  public RegisterRequest getFacebookRegisterRequest() {
    return mFacebookRegisterRequest;
  }

  public RegisterRequest getGoogleRegisterRequest() {
    return mGoogleRegisterRequest;
  }

  // Handle Facebook account access result
  public void handleFacebookAccountAccessResult(final LoginResult loginResult, Context context, final LoginViewModel loginViewModel) {
    // The Graph "me" request is asynchronous, so registration happens later in this callback, not
    // before the method returns.
    GraphRequest request = GraphRequest.newMeRequest(
        loginResult.getAccessToken(),
        new GraphRequest.GraphJSONObjectCallback() {
          @Override
          public void onCompleted(
              JSONObject object,
              GraphResponse response) {
            // On a Graph error the callback does nothing: no registration and no message.
            if (response.getError() == null) {
              String email = object.optString("email");
              String userId = coreApi.config().getDeviceInfo(context).getUserId();

              // Facebook registration carries the raw access token string, whereas the Google path
              // sends an id token.
              mFacebookRegisterRequest = new RegisterRequest(email, loginResult.getAccessToken().getToken(), "",
                  userId, false, FACEBOOK);
              loginViewModel.register(mFacebookRegisterRequest);
            }
          }
        });

    Bundle parameters = new Bundle();
    // Only the email field is requested; optString above yields an empty string if the user
    // withheld it.
    parameters.putString("fields", "email");
    request.setParameters(parameters);
    request.executeAsync();

  }

  // Handle Google account access result
  public void handleGoogleAccountAccessResult(Context context, Intent data, LoginViewModel loginViewModel, int requestCode) {
    try {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      // getResult rethrows a failed sign-in as ApiException, which the catch below logs and
      // reports with a toast.
      GoogleSignInAccount account = task.getResult(ApiException.class);
      if (account != null) {
        String userId = coreApi.config().getDeviceInfo(context).getUserId();
        // Any request code other than the two constants is silently ignored, even with a valid
        // account.
        if (requestCode == GOOGLE_REGISTER) {
          mGoogleRegisterRequest = new RegisterRequest(account.getEmail(), account.getIdToken(), "",
              userId, false, GOOGLE);
          loginViewModel.register(mGoogleRegisterRequest);
        } else if (requestCode == GOOGLE_SIGN_IN) {
          LoginRequest loginRequest = new LoginRequest(account.getEmail(), account.getIdToken(), userId, GOOGLE);
          loginViewModel.login(loginRequest);
        }
      } else {
        // The same registration_failed message is shown on the sign-in path as well.
        Toast.makeText(context, context.getResources().getString(R.string.registration_failed), Toast.LENGTH_LONG).show();
      }

    }
    catch (ApiException e) {
      Logger.w(e, "handleGoogleAccountAccessResult: ");
      Toast.makeText(context, context.getResources().getString(R.string.registration_failed), Toast.LENGTH_LONG).show();
    }

  }

  // Returns true if user has logged in via facebook
  public boolean isLoggedInViaFacebook() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // An expired token counts as logged out even though one is still held.
    return accessToken != null && !accessToken.isExpired();
  }

  // Returns true if user has logged in via google
  public boolean isLoggedInViaGoogle(Context context) {
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
    return account != null;
  }

  // 1. Clears the calvitia id from preferences.
  // 2. Clears the current user profile
  // 3. Logs out from google and facebook.
  public void logout(Context context) {
    // Clearing the stored id and profile first means later reads see a logged-out state even if
    // the provider sign-outs are slow.
    PreferenceManager.getInstance(context.getApplicationContext()).addCalvitiaIdPostLogin(null);
    PreferenceManager.getInstance(context.getApplicationContext()).storeUserProfile(null);
    // Google sign-out is skipped when setupGoogleLogin never ran on this instance.
    if (mGoogleSignInClient != null) {
      mGoogleSignInClient.signOut();
    }
    LoginManager.getInstance().logOut();
  }

  // Set up google signIn client to ask for google profile and e-mail
  public void setupGoogleLogin(Activity activity) {
    // requestIdToken with the web client id is what makes getIdToken return a token later;
    // requestEmail makes getEmail available.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(activity.getResources().getString(R.string.web_client_id))
        .requestEmail()
        .build();
    mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
  }

  // Signs out of google
  public void signOutGoogleAccount() {
    // Requires setupGoogleLogin to have run first, since the client is used without a null check
    // here.
    mGoogleSignInClient.signOut();
  }

  public void startFacebookIntent(Fragment fragment) {
    // Facebook reports the result back through its callback, which should then be routed to
    // handleFacebookAccountAccessResult.
    LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email"));
  }

  // Starts google sign in intent
  public void startGoogleIntent(Activity activity, int requestCode) {
    try {
      // If setupGoogleLogin has not run, the failure here is caught below and only logged.
      Intent signInIntent = mGoogleSignInClient.getSignInIntent();
      // With a null activity no sign-in screen is started and nothing is reported.
      if (activity != null) {
        activity.startActivityForResult(signInIntent, requestCode);
      }
    } catch (Exception e) {
      Logger.e(e, "startGoogleIntent: ");
    }
  }
}
