package com.calvitia.positioning.cppObjects.modules.network.Login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.positioning.core.network.WebApiClient;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;

/**
 * Manager class responsible for managing authentication login.
 */
public class AuthenticationManager {

    /**
     * Every request goes through this client, and the asynchronous login call uses it too.
     */
    private final WebApiClient webApiClient;

    private final SharedPreferences preferences;

    private final static String KEY_AUTH_REQUEST = "AUTH_LOGIN_REQUEST";

    private final static String KEY_ALLOWED_PROPERTIES =
            "AUTH_LOGIN_ALLOWED_PROPERTIES";

    private AuthLogin.Request loginRequest = null;

    private AuthLogin.Response loginResponse = null;

    /**
     * Constructor to initialize the manager.
     *
     * @param context The application {@link Context}.
     */
    public AuthenticationManager(Context context,
                                 WebApiClient webApiClient) {
        this.webApiClient = webApiClient;
        // Both the last login request and the allowed property ids are kept in this private
        // preferences file. They stay there across restarts and onDestroy.
        this.preferences = context.getSharedPreferences("CALVITIA_PREFERENCES",
                Context.MODE_PRIVATE);
    }

    /**
     * Obtaining the last Login email.
     *
     * @return Login email.
     */
    public String getLoggedInUsername() {
        // This reads only the in-memory request. After a restart it returns null until login runs
        // again, even when a saved request exists.
        return loginRequest != null ? loginRequest.email:null;
    }

    /**
     * Checking wether user was logged in or not.
     *
     * @return {@code true} if user was previously logged in, otherwise
     *                      {@code false}.
     */
    public boolean isLoggedIn() {
        return getLoggedInUsername() != null;
    }

    /**
     * The active licence id.
     *
     * @return Licence id of the active license, otherwise returns empty.
     */
    public String getLicenceId() {
        // Returns "" rather than null before a response arrives, when the response was null, or
        // after onDestroy.
        return loginResponse != null ? loginResponse.licenceId:"";
    }

    /**
     * Making initial call to the login API.
     *
     * @param context {@link Context} for the call.
     * @param loginRequest The {@link AuthLogin.Request} to send.
     */
    public void login(Context context,
                      AuthLogin.Request loginRequest,
                      AuthLogin.Callback callback) {
        // The request is stored only after a successful call, so isLoggedIn does not turn true while
        // the call is still pending.
        new AuthLogin.AsyncApi(context, webApiClient, loginRequest, (response) -> {
            loginResponse = response;
            // The request is saved whatever the outcome, including a null response or a failing
            // result code.
            saveAuthLoginRequest(loginRequest);

            // Only results 0 and 1 replace the stored property ids and keep the request in memory.
            // Any other result leaves the previously saved ids in place.
            if (response != null && (response.getResult() ==0
                    || response.getResult() ==1)) {
                this.loginRequest = loginRequest;
                saveAllowedProperties(response.properties);
            } else {
                this.loginRequest = null;
            }

            if (callback != null) {
                callback.onAuthLoginResponse(response);
            }

        }).execute();
    }

    /**
     * Obtaining the last made dynamic authentication login request.
     *
     * @return An instance of{@link AuthLogin.Request}
     */
    public AuthLogin.Request getAuthLoginRequest() {
        String jsonReq = preferences.getString(KEY_AUTH_REQUEST, null);

        if (jsonReq != null) {
            return new Gson().fromJson(jsonReq,
                    AuthLogin.Request.class);

        }

        return null;
    }

    /**
     * Saving the dynamic authentication request.
     *
     * @param request The last made request to be saved.
     */
    public void saveAuthLoginRequest(AuthLogin.Request request) {
        String requestJson = new Gson().toJson(request);

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(KEY_AUTH_REQUEST, requestJson).apply();
    }

    /**
     * Obtaining list of properties.
     *
     * @return List of property ids, otherwise {@code null}.
     */
    public HashSet<Integer> getAllowedProperties() {
        String propertiesJson = preferences.getString(KEY_ALLOWED_PROPERTIES,
                null);

        if (propertiesJson != null) {
            Type listType = new TypeToken<HashSet<Integer>>() {
            }.getType();

            // A JSON array saved from a list is read back as a set, so duplicates collapse. For
            // example, [3,3,7] becomes {3,7}.
            return new Gson().fromJson(propertiesJson, listType);
        }

        // Null means no ids were ever saved, which is different from an empty saved list.
        return null;
    }

    /**
     * Saving list of property identifiers.
     *
     * @param properties List of properties.
     */
    public void saveAllowedProperties(List<Integer> properties) {
        String propertiesJson = new Gson().toJson(properties);

        preferences.edit().putString(KEY_ALLOWED_PROPERTIES,
                propertiesJson).apply();
    }

    /**
     * Clears the current login request and response.
     */
    public void onDestroy() {
        // Only memory is cleared. The saved request and property ids stay in preferences.
        loginRequest = null;
        loginResponse = null;
    }

}
