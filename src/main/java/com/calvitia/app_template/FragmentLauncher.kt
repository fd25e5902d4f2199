package com.calvitia.app_template

import androidx.fragment.app.Fragment

/**
 * Interface for launching a fragment/screen
 */
interface  FragmentLauncher {

    /**
     * launch the fragment
     * @param instance the fragment class
     */
    fun launchFragment(instance: Class<out Fragment>)
}
