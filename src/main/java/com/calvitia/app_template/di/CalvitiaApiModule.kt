/*
 * Dagger module that supplies the application as both Context and Application, and builds the APIs
 * in a chain: MapApi is made from CoreApi, and MapUiApi from MapApi. Every provider is
 * application-scoped, so each component creates each object once.
 */
package com.calvitia.app_template.di

import android.app.Application
import android.content.Context
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.map.MapApi
import com.calvitia.map.CalvitiaMapApi
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.CalvitiaCoreApi
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.core.utils.helpers.ErrorHelper
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.CalvitiaMapUiApi
import dagger.Module
import dagger.Provides

/**
 * Dagger module to provide CoreApi, MapApi and MapUiApi Api
 */
@Module
class CalvitiaApiModule(private val application: Application) {

  @ApplicationScope
  @Provides
  fun getCoreApi(context: Context): CoreApi? {
    // With a CalvitiaBaseApplication, the CoreApi stored there is reused; otherwise a new one is
    // created and stored, and if storing throws, the error is logged and the new instance is still
    // returned.
    return if (application is CalvitiaBaseApplication) {
      var coreApi: CoreApi? = application.getCoreApi(context)
      if (coreApi == null) {
        coreApi = CalvitiaCoreApi.newInstance(context)
        try {
          application.setCoreApi(coreApi)
        } catch (e: Exception) {
          Logger.e(ErrorHelper.getError(e))
        }
      }
      coreApi
    } else {
      // Any other Application type gets a fresh instance that is not stored.
      CalvitiaCoreApi.newInstance(context)
    }
  }

  @ApplicationScope
  @Provides
  fun getMapApi(context: Context, coreApi: CoreApi): MapApi {
    return CalvitiaMapApi.newInstance(context, coreApi)
  }

  @ApplicationScope
  @Provides
  fun getMapUiApi(context: Context, mapApi: MapApi): MapUiApi {
    return CalvitiaMapUiApi.newInstance(context, mapApi)
  }

  @ApplicationScope
  @Provides
  fun providesApplicationContext(): Context = application

  @ApplicationScope
  @Provides
  fun providesApplication(): Application = application
}
