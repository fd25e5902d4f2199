/*
 * Implements the force-update check by building a Retrofit service against the positioning data
 * API base and returning its call.
 */
package com.calvitia.app_template.presentation.splash

import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse
import com.calvitia.template_core.data.service.BaseUri
import com.calvitia.template_core.data.service.RetrofitClientInstance
import com.calvitia.template_core.data.service.force_update.IForceUpdateService

import retrofit2.Call

class SplashRepositoryImpl : ISplashRepository {

    /**
     * The service is created once, when the repository is constructed, not on each check.
     */
    private val iForceUPdateService = RetrofitClientInstance.getRetrofitInstance(BaseUri.POSITIONING_DATA_API).create(
        IForceUpdateService::class.java)

    override fun isForceUpdateRequired(
        packageName: String,
        versionCode: Long
    ): Call<ForceUpdateResponse> {
        // The call is returned without being executed; the caller decides when and how to run it.
        return iForceUPdateService.isForceUpdateRequired(packageName, versionCode)
    }

}
