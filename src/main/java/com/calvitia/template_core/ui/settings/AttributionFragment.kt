/*
 * Shows the app's open source attribution screen by building an AboutLibraries fragment and
 * placing it in the fl_attribution container as a child fragment. It also prepares the rvLibraries
 * list with a layout manager and a LibraryAdapter over libs. onAttach must run before init,
 * because setupLibraries and the layout manager both read mContext. The app's version name, when
 * it can be read, is added to the about header.
 */
package com.calvitia.template_core.ui.settings

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.template_core.R
import com.calvitia.ui.databinding.FragmentAttributionBinding
import com.calvitia.ui.views.adapters.LibraryAdapter
import com.calvitia.ui.views.adapters.LibraryItem
import com.calvitia.ui_components.presentation.base.BaseFragment
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment

/**
 * [AttributionFragment] shows all the open source libraries which are used in building
 * this app.
 *
 */
class AttributionFragment : BaseFragment<FragmentAttributionBinding>() {

    /**
     * Assigned in onAttach; reading this lateinit field before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * The list handed to LibraryAdapter in init.
     */
    private val libs = ArrayList<LibraryItem>()

    /**
     * Builds the AboutLibraries fragment and swaps it into fl_attribution. replace removes any
     * fragment already in that container, so repeated calls do not stack fragments. commit only
     * schedules the transaction, so the child fragment appears on a later frame.
     */
    private fun setupLibraries() {
        val libsBuilder = LibsBuilder()

        // Get the version name
        try {
            // Flag 0 requests basic package info only. If the package cannot be found, the catch
            // below logs the error and the builder continues without a version string.
            val version = mContext.packageManager
                .getPackageInfo(mContext.packageName, 0).versionName
            // An empty version name leaves the version string unset. For example, versionName
            // "2.3.1" produces the header text "Version 2.3.1".
            if (version!!.isNotEmpty()) {
                libsBuilder.withAboutVersionShown(true)
                libsBuilder.withAboutVersionString("Version $version")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e, "setupLibraries: ")
        }

        // Add the libraries
        val fragment: LibsSupportFragment = libsBuilder
            .withFields(R.string::class.java.fields)
            .withAutoDetect(true)
            .withLibraries(
                "AndroidSlidingUpPanel",
                "circularimageview",
                "zxing",
                "taptargetview",
                "androidimagecropper",
                "searchablespinner",
                "androiddevicenames"
            )
            .withAboutAppName(getString(R.string.app_name))
            .withLicenseShown(true)
            .withAboutIconShown(true)
            .withAboutVersionShown(true)
            .supportFragment()

        // Replace the old library fragment in AttributionFragment
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_attribution, fragment)
            .commit()
    }

    override fun constructViewBinding(): ViewBinding {
        return FragmentAttributionBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        val binding = viewBinding as FragmentAttributionBinding
        binding.rvLibraries.run {
            layoutManager = LinearLayoutManager(mContext)
            // The child fragment is set up after the layout manager but before the adapter, so the
            // libraries screen is requested before the list gets its data.
            setupLibraries()
            adapter = LibraryAdapter(libs)
        }
        // view is null until onCreateView has returned; in that case the safe call makes this line
        // do nothing.
        view?.visibility = View.VISIBLE
        // This reports the screen name only when coreApi is non-null.
        coreApi?.analytics()?.updateScreen("ATTRIBUTION")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
