/*
 * Retrofit calls for login and registration, each posting a Gson body to a path under the given
 * licence id.
 */
package com.calvitia.template_core.data.service.login;

import com.calvitia.template_core.data.models.login.LoginRequest;
import com.calvitia.template_core.data.models.login.LoginResponse;
import com.calvitia.template_core.data.models.login.RegisterRequest;
import com.calvitia.template_core.data.models.login.RegisterResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ILoginService {
    /**
     * The relative paths have no leading slash, so they resolve under the base URL's path instead
     * of the host root.
     */
    @POST("{licenceId}/users/login")
    Call<LoginResponse> login(@Path("licenceId") String licenceId, @Body LoginRequest loginRequest);

    @POST("{licenceId}/users/register")
    Call<RegisterResponse> register(@Path("licenceId") String licenceId, @Body RegisterRequest registerRequest);
}
