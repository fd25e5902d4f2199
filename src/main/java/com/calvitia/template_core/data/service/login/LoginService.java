/*
 * Sends login and registration requests through Retrofit, each tagged with the licence id from the
 * core API, and posts outcomes to the caller's LiveData. A response body with a non-null id counts
 * as success. Other responses become an ErrorResponse carrying the HTTP code, and transport
 * failures become one carrying the exception message. A single shared instance is created on first
 * use.
 */
package com.calvitia.template_core.data.service.login;

import androidx.lifecycle.MutableLiveData;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.data.models.login.ErrorResponse;
import com.calvitia.template_core.data.models.login.LoginRequest;
import com.calvitia.template_core.data.models.login.LoginResponse;
import com.calvitia.template_core.data.models.login.RegisterRequest;
import com.calvitia.template_core.data.models.login.RegisterResponse;
import com.calvitia.template_core.data.service.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginService {
    private ILoginService iLoginService;
    /**
     * Lazily created shared instance; getInstance guards its creation.
     */
    private static LoginService loginService;
    private final CoreApi coreApi;

    private  LoginService(CoreApi coreApi){
        // The Retrofit proxy is built once, inside the shared instance.
        iLoginService = RetrofitClientInstance.getRetrofitInstance("https://marketing.company.example/api/v1/interface/").create(ILoginService.class);
        this.coreApi = coreApi;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Only the coreApi from the
     * first call is kept, and later arguments are ignored.
     */
    public static synchronized LoginService getInstance(CoreApi coreApi){
        if(loginService == null){
            loginService = new LoginService(coreApi);
        }
        return loginService;
    }

    public void login(final LoginRequest loginRequest, final MutableLiveData<LoginResponse> loginResponseMutableLiveData, final MutableLiveData<ErrorResponse> errorResponseMutableLiveData ) {
        // Read on every call, so a changed licence id is picked up by the next request.
        String licence_id = coreApi.licence().getLicenceId();
        iLoginService.login(licence_id,loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
               // A body carrying a Calvitia id counts as success. Anything else is handled as an
               // error below.
               if(response.body()!= null && response.body().getCalvitiaId()!=null){
                 //successful response
                  loginResponseMutableLiveData.postValue(response.body());
               }else if(response.raw()!=null){
                   ErrorResponse errorResponse = new ErrorResponse();
                   // A 409 is posted to the login data, not the error data. The body posted here
                   // may be null or lack a Calvitia id, so observers must check it.
                   if(response.code()==409){
                       loginResponseMutableLiveData.postValue(response.body());
                   }else{
                       //custom failure
                       errorResponse.setErrorCode(response.code());
                       errorResponse.setSocial(loginRequest.getSocial());
                       errorResponseMutableLiveData.postValue(errorResponse);
                   }

               }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                //Network error or any code exception would be here
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorMessage(t.getMessage());
                errorResponse.setSocial(loginRequest.getSocial());
                errorResponseMutableLiveData.postValue(errorResponse);
                Logger.w(t, "onFailure: ");
            }
        });
    }
    public void register(final RegisterRequest registerRequest,
                   final MutableLiveData<RegisterResponse> registerResponseMutableLiveData,
                   final MutableLiveData<ErrorResponse> errorResponseMutableLiveData ) {
        String licence_id = coreApi.licence().getLicenceId();
        iLoginService.register(licence_id,registerRequest).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if(response.body()!= null && response.body().getCalvitiaId()!=null){
                    //successful response
                    if(registerRequest.getSocial()!=null && (registerRequest.getSocial().equals("google") || registerRequest.getSocial().equals("facebook"))) {
                        response.body().setSocial(registerRequest.getSocial());
                    }
                    registerResponseMutableLiveData.postValue(response.body());

                }else if(response.raw()!=null){
                    // Unlike login, every non-success code here, 409 included, goes to the error
                    // LiveData.
                    ErrorResponse errorResponse = new ErrorResponse();
                    //custom failure
                    errorResponse.setErrorCode(response.code());
                    errorResponse.setSocial(registerRequest.getSocial());
                    errorResponseMutableLiveData.postValue(errorResponse);
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                //Network error or any code exception would be here
                ErrorResponse errorResponse = new ErrorResponse();
                // Unlike login's failure path, the social value is not set on this error.
                errorResponse.setErrorMessage(t.getMessage());
                errorResponseMutableLiveData.postValue(errorResponse);
                Logger.w(t, "onFailure: ");
            }
        });
    }
}
