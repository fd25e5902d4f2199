/*
 * Configures the shared template main activity with this app's feature flags, and restarts the
 * whole app whenever the device configuration changes.
 */
package com.calvitia.cowboy_museum.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast

import com.calvitia.app_template.AppTemplateMainActivity
import com.calvitia.cowboy_museum.R
import com.calvitia.ui.CustomParams
import com.calvitia.ui.utils.common.Settings

import kotlin.system.exitProcess

class MainActivity : AppTemplateMainActivity() {
    private fun getCustomParams(): CustomParams {
        return CustomParams.newBuilder(this)
            .setEnablePropertyListSelection(false)
            .setEnableMapOverlayFeature(true)
            .setEnableStagingEnvironmentSettings(false)
            .setEnableBlueDotCustomizationSettings(false)
            .setDefaultDistanceUnit(Settings.DistanceUnits.AUTO)
            .setMapPanType(20)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The params are handed to the template before super.onCreate runs, so they are already in
        // place during its creation.
        super.setCustomParams(getCustomParams())
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Toast.makeText(this, getString(R.string.optimizing_the_app_for_the_new_configurations), Toast.LENGTH_SHORT).show()
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task and starting a new one replaces every existing activity with a single
        // fresh MainActivity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        super.onConfigurationChanged(newConfig)
        finishAffinity()
        // finishAffinity closes this task's activities and exitProcess(0) then ends the process,
        // so the new MainActivity starts in a fresh process.
        exitProcess(0)
    }
}
