/*
 * Lets the login UI sign in and register. Each call hands its request to the shared LoginService
 * together with a result holder for that call and one error holder shared by both calls. The
 * screen observes three holders and no result is returned directly. The constructor is private, so
 * instances come only from the factory built by createProvider. A separate flag records whether a
 * dialog has already been shown, and it lasts as long as the view model does.
 */
package com.calvitia.template_core.ui.login;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.template_core.data.models.login.ErrorResponse;
import com.calvitia.template_core.data.models.login.LoginRequest;
import com.calvitia.template_core.data.models.login.LoginResponse;
import com.calvitia.template_core.data.models.login.RegisterRequest;
import com.calvitia.template_core.data.models.login.RegisterResponse;
import com.calvitia.template_core.data.service.login.LoginService;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.ui.SingleLiveEvent;
import com.calvitia.ui.MapUiApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoginViewModel extends AppBaseViewModel {

    /**
     * Atomic, so a value written on one thread is seen by reads on another. It starts false until
     * setDialogShown(true) is called.
     */
    private AtomicBoolean dialogShown = new AtomicBoolean(false);

    private LoginService mLoginService;

    private SingleLiveEvent<RegisterResponse> registerResponseMutableLiveData;
    private SingleLiveEvent<LoginResponse> loginResponseMutableLiveData;

    /**
     * Login and register both report failures here, so this holder alone does not say which call
     * failed.
     */
    private SingleLiveEvent<ErrorResponse> errorResponseMutableLiveData;

    private LoginViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        // getCoreApi comes from the base view model, so the service can only be looked up after
        // super() has run.
        mLoginService = LoginService.getInstance(getCoreApi());
        registerResponseMutableLiveData = new SingleLiveEvent<>();
        loginResponseMutableLiveData = new SingleLiveEvent<>();
        errorResponseMutableLiveData = new SingleLiveEvent<>();
    }

    /**
     * The factory keeps application and mapUiApi. It builds a LoginViewModel when the requested
     * class is LoginViewModel or a supertype of it, and throws IllegalArgumentException for any
     * other class.
     */
    public static ViewModelProvider.Factory createProvider(final Application application, MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.isAssignableFrom(LoginViewModel.class)) {
                    return (T)new LoginViewModel(application, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * The getters return the MutableLiveData type, so callers can also set values into these
     * holders.
     */
    public MutableLiveData<ErrorResponse> getErrorResponseMutableLiveData() {
        return errorResponseMutableLiveData;
    }

    public MutableLiveData<LoginResponse> getLoginResponseMutableLiveData() {
        return loginResponseMutableLiveData;
    }

    public MutableLiveData<RegisterResponse> getRegisterResponseMutableLiveData() {
        return registerResponseMutableLiveData;
    }

    public boolean isDialogShown() {
        return dialogShown.get();
    }

    /**
     * Results come back through the holders passed in, not as a return value. Success goes to the
     * login holder and failures go to the shared error holder.
     */
    public void login(LoginRequest loginRequest) {
        mLoginService.login(loginRequest, loginResponseMutableLiveData, errorResponseMutableLiveData);
    }

    public void register(RegisterRequest registerRequest) {
        mLoginService.register(registerRequest, registerResponseMutableLiveData, errorResponseMutableLiveData);
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown.set(dialogShown);
    }
}
