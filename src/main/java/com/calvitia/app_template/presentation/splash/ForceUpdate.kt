/*
 * Thin use-case wrapper that forwards a package name and version code to the repository's
 * force-update call.
 */
package com.calvitia.app_template.presentation.splash

import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse

import retrofit2.Call

class ForceUpdate(private val splashRepositoryImpl: SplashRepositoryImpl) {
    fun execute(packageName: String, versionCode: Long) : Call<ForceUpdateResponse>? {
        return splashRepositoryImpl.isForceUpdateRequired(packageName, versionCode)
    }
}
