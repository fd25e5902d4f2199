/*
 * Fragment that relies on its host activity implementing ActivityMapHandler: it checks this on
 * attach, asks the activity to show the map container while started and hide it once stopped, and
 * installs a back handler that first pops its own child fragments.
 */
package com.calvitia.app_template.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.calvitia.positioning.core.utils.Logger

class AppTemplateMapFragment : Fragment() {

    private var activityMapHandler: ActivityMapHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to any other activity throws, so the handler below is set whenever attach
        // succeeds.
        if (activity !is ActivityMapHandler) {
            throw IllegalStateException("activity must implement " + ActivityMapHandler::class.java)
        }
        activityMapHandler = activity as ActivityMapHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("onCreate: savedInstanceState=%s,  ", savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        activityMapHandler?.showMapContainer()
    }

    override fun onStop() {
        super.onStop()
        activityMapHandler?.hideMapContainer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d("onViewCreated: view=%s, savedInstanceState=%s,  ", view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setupOnBackPressed()
    }

    private fun setupOnBackPressed() {
        val onBackPressedDispatcher = this@AppTemplateMapFragment.activity
            ?.onBackPressedDispatcher
        // Tied to this fragment's lifecycle, so it is active only while the fragment is started
        // and is removed on destroy. Back pops the child back stack while it has entries, and
        // otherwise passes on to the activity.
        onBackPressedDispatcher?.addCallback(this@AppTemplateMapFragment) {
            val childFm = childFragmentManager
            if (childFm.backStackEntryCount > 0) {
                childFm.popBackStack()
            } else {
                // Disabling this callback before re-dispatching lets the dispatcher reach the next
                // enabled callback or the activity's default back handling instead of this one
                // again; it is re-enabled for the next press.
                isEnabled = false
                onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Contract the host activity must fulfil; this fragment calls only showMapContainer and
     * hideMapContainer.
     */
    interface ActivityMapHandler {
        fun navigateToMapContainer()

        fun showMapContainer()

        fun hideMapContainer()
    }
}
