/*
 * Application subclass that, on creation, initializes Params with itself and then builds the
 * Dagger component whose module supplies the Calvitia APIs, keeping it for activities to inject
 * from. It also builds per-activity CustomParams and checks through the base application whether
 * an activity class is running.
 */
package com.calvitia.app_template

import androidx.appcompat.app.AppCompatActivity
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.app_template.di.AppTemplateComponent
import com.calvitia.app_template.di.DaggerAppTemplateComponent
import com.calvitia.app_template.di.CalvitiaApiModule
import com.calvitia.positioning.core.utils.common.Params
import com.calvitia.ui.CustomParams
import com.calvitia.ui.utils.common.Settings

class TemplateApplication : CalvitiaBaseApplication() {

  /**
   * Set only in onCreate; reading it before then throws.
   */
  lateinit var appTemplateComponent: AppTemplateComponent

  override fun onCreate() {
    super.onCreate()

    Params.initialize(this)

    // Dependency injection is set up with a Dagger component built from
    // CalvitiaApiModule, which provides the API instances.
    appTemplateComponent = DaggerAppTemplateComponent
      .builder()
      .calvitiaApiModule(
        CalvitiaApiModule(
          this
        )
      )
      .build()
  }

  /**
   * Builds a new CustomParams on each call; the map overlay is the only one of the four toggles
   * here that is enabled.
   */
  fun getCustomParams (activity: AppCompatActivity) = CustomParams
    .newBuilder(activity)
    .setEnablePropertyListSelection(false)
    .setEnableMapOverlayFeature(true)
    .setEnableStagingEnvironmentSettings(false)
    .setEnableBlueDotCustomizationSettings(false) // enable this to show blue dot customization settings.
    .setDefaultDistanceUnit(Settings.DistanceUnits.AUTO)
    .build()

  fun checkActivityRunning(targetActivity: Class<*>): Boolean{
    return this.isActivityRunning(targetActivity)
  }
}
