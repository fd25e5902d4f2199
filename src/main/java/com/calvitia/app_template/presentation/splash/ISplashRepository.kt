/*
 * Contract for obtaining a Retrofit call that asks whether this app version must update.
 */
package com.calvitia.app_template.presentation.splash

import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse

import retrofit2.Call

interface ISplashRepository {
    fun isForceUpdateRequired(packageName: String, versionCode: Long): Call<ForceUpdateResponse>
}
