/*
 * Shows the app's full-screen menu. Each row either asks the host activity to open another
 * fragment or pops the back stack. The host activity is captured in onAttach as a FragmentLauncher
 * and as a LocationShareHandler, and both references are cleared in onDetach. The share and
 * stop-share rows appear only when the handler reports View.VISIBLE for them. That decision is
 * made once, when BaseFragment calls init.
 */
package com.calvitia.app_template.presentation.menu

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.calvitia.alerts.ui.AlertsSimpleListDialogFragment
import com.calvitia.app_template.FragmentLauncher
import com.calvitia.app_template.databinding.FragmentMenuBinding
import com.calvitia.template_core.ui.favorites.FavoritesFragment
import com.calvitia.template_core.ui.settings.SettingsFragment
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteListFragment
import com.calvitia.ui_components.presentation.EventsListFragment
import com.calvitia.ui_components.presentation.base.BaseFragment

class MenuFragment : BaseFragment<FragmentMenuBinding>() {

    /**
     * Set only when the attached context implements FragmentLauncher, so the navigation rows do
     * nothing for a host without it.
     */
    private var fragmentLauncher: FragmentLauncher? = null

    /**
     * Implemented by the host activity, which starts and stops location sharing and decides,
     * through View visibility constants, which of the two share rows to show.
     */
    interface LocationShareHandler {
        fun startLocationShare()
        fun stopLocationShare()
        fun getStartLocationShareMenuVisibility(): Int
        fun getStopLocationShareMenuVisibility(): Int
    }

    /**
     * Stays null when the host does not implement LocationShareHandler, in which case both share
     * rows are hidden.
     */
    private var locationShareCallback: LocationShareHandler? = null

    private lateinit var binding: FragmentMenuBinding

    override fun constructViewBinding(): ViewBinding {
        return FragmentMenuBinding.inflate(layoutInflater)
    }

    /**
     * Stores the binding that BaseFragment passes in before wiring the UI, because every later
     * step reads the binding field.
     */
    override fun init(viewBinding: ViewBinding) {
        binding = viewBinding as FragmentMenuBinding
        initUi()
        setupClickListeners()
    }

    private fun initUi() {
        // The close button pops only the top back-stack entry, which removes this menu.
        binding.titleMenu.crossView.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun setupClickListeners() {
        binding.menuList.llEventNews.setOnClickListener {
            fragmentLauncher?.launchFragment(EventsListFragment::class.java)
        }

        binding.menuList.llChooseProperty.setOnClickListener {
            // Popping with a null name and the inclusive flag clears the whole back stack, which
            // returns to the screen beneath every fragment entry.
            activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        binding.menuList.llSetting.setOnClickListener {
            fragmentLauncher?.launchFragment(SettingsFragment::class.java)
        }

        binding.menuList.llFavourite.setOnClickListener {
            fragmentLauncher?.launchFragment(FavoritesFragment::class.java)

        }

        binding.menuList.llAlert.setOnClickListener {
            fragmentLauncher?.launchFragment(AlertsSimpleListDialogFragment::class.java)

        }
        binding.menuList.llSavedRoute.setOnClickListener {
            fragmentLauncher?.launchFragment(SavedRouteListFragment::class.java)

        }

        // Row visibility is read once here. A later change in sharing state is not reflected until
        // init runs again.
        if (locationShareCallback?.getStartLocationShareMenuVisibility() == View.VISIBLE) {
            binding.menuList.llShareLocation.visibility = View.VISIBLE
            binding.menuList.llShareLocation.setOnClickListener {
                locationShareCallback?.startLocationShare()
                // After sharing starts, the menu closes itself by popping one back-stack entry.
                requireActivity().supportFragmentManager.popBackStack()
            }
        } else {
            binding.menuList.llShareLocation.visibility = View.GONE

        }

        if (locationShareCallback?.getStopLocationShareMenuVisibility() == View.VISIBLE) {
            binding.menuList.llStopShareLocation.visibility = View.VISIBLE

            binding.menuList.llStopShareLocation.setOnClickListener {
                locationShareCallback?.stopLocationShare()
                // Stopping mirrors starting: the handler is called first and then the menu is
                // popped.
                requireActivity().supportFragmentManager.popBackStack()
            }
        } else {
            binding.menuList.llStopShareLocation.visibility = View.GONE
        }

    }

    /**
     * Both roles are checked independently, so one context can fill both.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentLauncher) {
            fragmentLauncher = context
        }
        if (context is LocationShareHandler) {
            locationShareCallback = context
        }
    }

    /**
     * Dropping the host references here keeps a detached fragment from calling into its former
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        fragmentLauncher = null
        locationShareCallback = null
    }
}
