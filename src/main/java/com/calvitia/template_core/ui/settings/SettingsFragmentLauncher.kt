package com.calvitia.template_core.ui.settings

import androidx.fragment.app.Fragment

/**
 * [SettingsFragmentLauncher] interface is used to launch the Settings
 * based UI fragments.
 */
interface SettingsFragmentLauncher {
    /**
     * Takes the fragment class rather than an instance, so the implementer creates the fragment.
     */
    fun launchFragment(instance: Class<out Fragment>)
}
