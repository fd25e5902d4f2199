/*
 * Asks the positioning data API through Retrofit whether a package at a given version code must
 * update, and delivers the answer asynchronously to the caller's callback.
 */
package com.calvitia.template_core.data.service.force_update;

import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse;
import com.calvitia.template_core.data.service.BaseUri;
import com.calvitia.template_core.data.service.RetrofitClientInstance;

import retrofit2.Callback;

public class ForceUpdateServiceImpl {

    /**
     * The proxy is built when each instance is created.
     */
    private IForceUpdateService iForceUPdateService = RetrofitClientInstance.getRetrofitInstance(BaseUri.POSITIONING_DATA_API).create(IForceUpdateService.class);

    public void isForceUpdateRequired(String appPackageName, long appVersionCode, Callback<ForceUpdateResponse> callback){
        iForceUPdateService.isForceUpdateRequired(appPackageName, appVersionCode).enqueue(callback);
    }
}
