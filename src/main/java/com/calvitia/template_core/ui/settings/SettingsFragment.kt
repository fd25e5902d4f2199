/*
 * Builds the settings screen, where the user picks distance units, time format and route
 * constraints, may see staging and blue-dot options, and opens child screens. onAttach requires
 * the host to implement SettingsFragmentLauncher and keeps it for the navigation rows. init stores
 * the binding and runs initViews, which restores every control from PreferenceManager first and
 * only then attaches listeners, so restoring writes nothing back. The accessibility box and the
 * stairs, elevators and escalators boxes are kept consistent by setAccessibilityOption and
 * setRouteOptions. Each of those builds a fresh RouteOptions from the current state and saves it.
 */
package com.calvitia.template_core.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.viewbinding.ViewBinding
import com.calvitia.map.views.BlueDotParams
import com.calvitia.map.views.MapParams
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.template_core.databinding.SettingsFragmentBinding
import com.calvitia.ui.R
import com.calvitia.ui.UiParams
import com.calvitia.ui.managers.PreferenceManager
import com.calvitia.ui.models.beans.map.RouteOptions
import com.calvitia.ui.utils.IconTool
import com.calvitia.ui.utils.common.Settings
import com.calvitia.ui_components.presentation.base.BaseFragment
import java.util.Locale

class SettingsFragment : BaseFragment<SettingsFragmentBinding>() {

    /**
     * Assigned in onAttach. It is nullable, so the click handlers use safe calls and do nothing
     * while it is unset.
     */
    private var fragmentLauncher: SettingsFragmentLauncher? = null
    /**
     * Assigned in init before initViews runs. The route helpers read it only from listeners
     * attached inside initViews, so it is set by the time they run.
     */
    private lateinit var binding: SettingsFragmentBinding

    /*
    * Settings Screen views
    */

    private fun initViews() {
        // === Update Drawable direction ===
        // Update drawable
        val locale: Locale = Locale.getDefault()
        // Only right-to-left locales change the arrows; in left-to-right layouts the drawables
        // keep whatever the layout gives them.
        val layoutDirection: Int = TextUtilsCompat.getLayoutDirectionFromLocale(locale)
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val sourceIcon: Bitmap = BitmapFactory.decodeResource(requireContext().resources, R.drawable.ic_arrow_right_small)
            // The arrow is turned 180 degrees and placed in the relative end slot. In
            // right-to-left layouts that slot is on the left, so the arrow points away from the
            // text.
            val targetIcon: Bitmap = IconTool.rotateBitmapIcon(sourceIcon, 180F)
            val rightDrawable: Drawable = BitmapDrawable(resources, targetIcon)

            // One drawable instance is shared by all four rows.
            binding.tvPrivacyPolicy.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)
            binding.tvTermOfUserPolicy.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)
            binding.tvAttributions.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)
            binding.tvSendFeedback.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)
        }

        // Each row asks the host to open a screen by class; showing it is left to the launcher.
        binding.tvPrivacyPolicy.setOnClickListener {
            fragmentLauncher?.launchFragment(PrivacyPolicyFragment::class.java)
        }
        binding.tvTermOfUserPolicy.setOnClickListener {
            fragmentLauncher?.launchFragment(TermsOfUserPolicyFragment::class.java)
        }
        binding.tvAttributions.setOnClickListener {
            fragmentLauncher?.launchFragment(AttributionFragment::class.java)
        }
        binding.tvSendFeedback.setOnClickListener {
            fragmentLauncher?.launchFragment(FeedbackFragment::class.java)
        }
        binding.tvDeleteMyData.setOnClickListener {
            fragmentLauncher?.launchFragment(DeleteDataFragment::class.java)
        }

        // Restored before the listeners attach, so restoring never writes a value back. Any
        // stored value other than AUTO or METRIC shows feet.
        val units = PreferenceManager.getInstance(context).distancePreference
        // For example, a stored METRIC checks rbMeter, and a stored IMPERIAL falls to the else
        // branch and checks rbFeet.
        when (units) {
            Settings.DistanceUnits.AUTO -> binding.rbAuto.isChecked = true
            Settings.DistanceUnits.METRIC -> binding.rbMeter.isChecked = true
            else -> binding.rbFeet.isChecked = true
        }

        val timePattern = PreferenceManager.getInstance(context).timeFormatPreference
        // Anything other than the exact 12-hour pattern selects 24h.
        if (timePattern == "h:mm a") {
            binding.rb12h.isChecked = true
        } else {
            binding.rb24h.isChecked = true
        }

        // The route listeners attach below, so restoring the boxes leaves the stored route
        // options as they are.
        val routeOptions = PreferenceManager.getInstance(context).routeOptions
        // When accessibility is stored, the stairs and escalators boxes are shown unchecked and
        // all three are disabled. The elevators box still shows the stored value rather than a
        // forced true.
        val accessibilityRequired = routeOptions.isAccessibilityRequired
        binding.routeOptionsAccessibility.isChecked = accessibilityRequired

        // Set UI presentation for route options
        if (accessibilityRequired) {
            binding.routeOptionsStairs.isChecked = false
            binding.routeOptionsElevators.isChecked = routeOptions.isAllowElevators
            binding.routeOptionsEscalators.isChecked = false
            binding.routeOptionsStairs.isEnabled = false
            binding.routeOptionsElevators.isEnabled = false
            binding.routeOptionsEscalators.isEnabled = false
        } else {
            // Without accessibility, each box mirrors its stored flag and stays editable.
            binding.routeOptionsStairs.isChecked = routeOptions.isAllowStairs
            binding.routeOptionsElevators.isChecked = routeOptions.isAllowElevators
            binding.routeOptionsEscalators.isChecked = routeOptions.isAllowEscalators

            binding.routeOptionsStairs.isEnabled = true
            binding.routeOptionsElevators.isEnabled = true
            binding.routeOptionsEscalators.isEnabled = true
        }

        // Set listener on radio group for Distance unit
        binding.rgDistanceUnits.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == com.calvitia.template_core.R.id.rb_auto) {
                // The codes must match the restore mapping above.
                PreferenceManager.getInstance(context).setDistancePreferences(Settings.DistanceUnits.AUTO)
            } else if (checkedId == com.calvitia.template_core.R.id.rb_meter) {
                PreferenceManager.getInstance(context).setDistancePreferences(Settings.DistanceUnits.METRIC)
            } else if (checkedId == com.calvitia.template_core.R.id.rb_feet) {
                // Feet saves IMPERIAL, which the restore step maps back to rbFeet.
                PreferenceManager.getInstance(context).setDistancePreferences(Settings.DistanceUnits.IMPERIAL)
            }
        }

        // Set listener on radio group for Time format
        binding.rgTimeFormat.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == com.calvitia.template_core.R.id.rb_12h) {
                // This is Current Timepattern property, thus select new pattern immediately
                Settings.DateTimePattern.current = "h:mm a"
                // The saved string must be exactly this pattern, or the next restore checks 24h
                // instead.
                PreferenceManager.getInstance(context).setTimePatternPreferences("h:mm a")
            } else if (checkedId == com.calvitia.template_core.R.id.rb_24h) {
                Settings.DateTimePattern.current = "HH:mm"
                PreferenceManager.getInstance(context).setTimePatternPreferences("HH:mm")
            } else {
                // Reached for any other id, such as the -1 that RadioGroup reports when its check
                // is cleared. Nothing is saved in that case.
                Logger.w("initViews: unknown state")
            }
        }

        // Set route options
        binding.routeOptionsAccessibility.setOnCheckedChangeListener { _, isChecked -> setAccessibilityOption(isChecked) }

        // Each box saves the whole set through setRouteOptions whenever its checked state changes,
        // whether the user or code changes it.
        binding.routeOptionsStairs.setOnCheckedChangeListener { _, _ -> setRouteOptions() }
        binding.routeOptionsElevators.setOnCheckedChangeListener { _, _ -> setRouteOptions() }
        binding.routeOptionsEscalators.setOnCheckedChangeListener { _, _ -> setRouteOptions() }

        // The staging controls are only made visible and wired when the flag is on; otherwise they
        // keep their layout visibility and no listener is attached.
        if (UiParams.enableStagingEnvironmentSettings) {
            binding.stagingEnv.visibility = View.VISIBLE
            binding.stagingSubtitle.visibility = View.VISIBLE
            binding.stagingSeparator.visibility = View.VISIBLE

            val stagingEnv = PreferenceManager.getInstance(context).stagingPreference
            binding.stagingEnv.isChecked = stagingEnv
            binding.stagingEnv.setOnCheckedChangeListener { _, isChecked ->
                PreferenceManager.getInstance(context).setStagingPreferences(isChecked)
            }
        }

        // Blue Dot Custom Settings
        if (UiParams.enableBlueDotCustomizationSettings) {
            binding.blueDotCustomSubtitle.visibility = View.VISIBLE
            binding.dynamicErrorBoundary.visibility = View.VISIBLE
            binding.redDotForOutdoorsOnProperty.visibility = View.VISIBLE
            binding.redDotForOutdoorsOffProperty.visibility = View.VISIBLE
            binding.blueDotSeparator.visibility = View.VISIBLE

            // One manager instance is captured by all three listeners below.
            val preferenceManager = PreferenceManager.getInstance(context)

            // Restoring only sets the box. MapParams is updated only when the listener fires on a
            // later change.
            binding.dynamicErrorBoundary.isChecked = preferenceManager.dynamicErrorBoundaryPreference
            binding.dynamicErrorBoundary.setOnCheckedChangeListener { _, isChecked ->
                preferenceManager.setDynamicErrorBoundaryPreferences(isChecked)
                // Checked selects the dynamic error boundary and unchecked the static one,
                // changing the live map setting alongside the stored flag.
                MapParams.userPositionErrBoundaryStyle = if (isChecked) BlueDotParams.DYNAMIC_ERR_BOUNDARY else BlueDotParams.STATIC_ERR_BOUNDARY
            }

            binding.redDotForOutdoorsOnProperty.isChecked = preferenceManager.redDotForOutdoorsOnPropertyPreference
            binding.redDotForOutdoorsOnProperty.setOnCheckedChangeListener { _, isChecked ->
                preferenceManager.setRedDotForOutdoorsOnPropertyPreferences(isChecked)
                // Checked gives outdoor-on-property positions the red scheme; unchecked returns
                // them to the blue one.
                MapParams.setUserPositionColourSchemes(BlueDotParams.OUTDOORS_ON_PROPERTY, if (isChecked) BlueDotParams.RED_DOT else BlueDotParams.BLUE_DOT)
            }

            binding.redDotForOutdoorsOffProperty.isChecked = preferenceManager.redDotForOutdoorsOffPropertyPreference
            binding.redDotForOutdoorsOffProperty.setOnCheckedChangeListener { _, isChecked ->
                preferenceManager.setRedDotForOutdoorsOffPropertyPreferences(isChecked)
                // Same mapping as above, for outdoor positions off the property.
                MapParams.setUserPositionColourSchemes(BlueDotParams.OUTDOORS_OFF_PROPERTY, if (isChecked) BlueDotParams.RED_DOT else BlueDotParams.BLUE_DOT)
            }
        }
    }

    /**
     * Builds a new RouteOptions from scratch, so earlier stair or escalator choices are not kept.
     * For example, checking accessibility gives stairs false, elevators true, escalators false.
     * Unchecking it resets all three to true and enables the boxes.
     */
    private fun setAccessibilityOption(isChecked: Boolean) {
        val routeOptions = RouteOptions()
        routeOptions.isAccessibilityRequired = isChecked
        if (isChecked) {
            routeOptions.isAllowStairs = false
            routeOptions.isAllowElevators = true
            routeOptions.isAllowEscalators = false

            // Forcibly set RouteOptions compound items
            binding.routeOptionsStairs.isChecked = false
            binding.routeOptionsElevators.isChecked = true
            binding.routeOptionsEscalators.isChecked = false

            binding.routeOptionsStairs.isEnabled = false
            binding.routeOptionsElevators.isEnabled = false
            binding.routeOptionsEscalators.isEnabled = false
        } else {
            routeOptions.isAllowStairs = true
            routeOptions.isAllowElevators = true
            routeOptions.isAllowEscalators = true

            // Forcibly set RouteOptions compound items
            binding.routeOptionsStairs.isChecked = true
            binding.routeOptionsElevators.isChecked = true
            binding.routeOptionsEscalators.isChecked = true

            binding.routeOptionsStairs.isEnabled = true
            binding.routeOptionsElevators.isEnabled = true
            binding.routeOptionsEscalators.isEnabled = true
        }
        // Saved after the boxes are updated, with the full set of four flags.
        PreferenceManager.getInstance(context).addRouteOptions(routeOptions)
    }

    /**
     * Reads the four boxes as they are now and derives the accessibility flag from the three route
     * boxes. It then sets the enabled state of those boxes to match and saves the result.
     */
    private fun setRouteOptions() {
        val routeOptions = RouteOptions()
        val actualAccessibilityRequired = binding.routeOptionsAccessibility.isChecked
        val allowStairs = binding.routeOptionsStairs.isChecked
        val allowElevators = binding.routeOptionsElevators.isChecked
        val allowEscalators = binding.routeOptionsEscalators.isChecked

        routeOptions.isAllowStairs = allowStairs
        routeOptions.isAllowElevators = allowElevators
        routeOptions.isAllowEscalators = allowEscalators

        // Only the exact combination of no stairs, elevators and no escalators, with accessibility
        // unchecked, is promoted to accessibility. For example, unchecking stairs and then
        // escalators, with elevators on, checks the accessibility box and locks the three route
        // boxes.
        if (!actualAccessibilityRequired && !allowStairs && allowElevators && !allowEscalators) {
            binding.routeOptionsAccessibility.isChecked = true
            routeOptions.isAccessibilityRequired = true
            binding.routeOptionsStairs.isEnabled = false
            binding.routeOptionsElevators.isEnabled = false
            binding.routeOptionsEscalators.isEnabled = false
        } else {
            // In every other case accessibility is cleared and the three route boxes are left
            // editable.
            binding.routeOptionsAccessibility.isChecked = false
            routeOptions.isAccessibilityRequired = false
            binding.routeOptionsStairs.isEnabled = true
            binding.routeOptionsElevators.isEnabled = true
            binding.routeOptionsEscalators.isEnabled = true
        }
        PreferenceManager.getInstance(context).addRouteOptions(routeOptions)
    }

    // ============== Fragment ================//
    override fun constructViewBinding(): ViewBinding {
        // Inflated without a parent, using the fragment's own inflater.
        return SettingsFragmentBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        // The cast fails with an exception if any other binding type is passed in.
        binding = viewBinding as SettingsFragmentBinding
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the screen name only when both coreApi and its analytics are present; the safe
        // calls skip it otherwise.
        coreApi?.analytics()?.updateScreen("SETTINGS")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here surfaces a wrong host at attach time, before any row click could need the
        // launcher.
        if (context !is SettingsFragmentLauncher) {
            throw RuntimeException("$context must implement SettingsFragmentLauncher")
        }
        fragmentLauncher = context
    }
}
