/*
 * Turns a deeplink URI into a property download, then either selects a location or starts routing,
 * and reveals the map once it settles. onCreate gets the core, UI and map APIs from the host
 * activity and wraps the activity-scoped MapViewModel in a MapDownloadUtil. onViewCreated parses
 * the URI and, for a positive property id, downloads and selects that property. The download
 * callback acts on the feature path, reveals the map view and sets awaitingMapEvent. The map event
 * listener, registered in onCreateView and removed in onDestroyView, then waits for MAP_IDLE to
 * show the deeplink map and remove this fragment.
 */
package com.calvitia.ui.map

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.calvitia.map.MapApi
import com.calvitia.map.models.events.MapEvent
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.CalvitiaMapUiApiProvider
import com.calvitia.ui.R

class DeeplinkLauncherFragment : Fragment() {

    private var progressBar: ProgressBar? = null
    private var mapViewModel: MapViewModel? = null
    private var mapApi: MapApi? = null
    private var mapDownloadUtil: MapDownloadUtil? = null
    /**
     * True from a successful download until the deeplink map is shown, so MAP_IDLE events before
     * the download are ignored.
     */
    private var awaitingMapEvent: Boolean = false
    private var mapUiApi: MapUiApi? = null
    private var coreApi: CoreApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = activity?.application
        // The host activity must implement CalvitiaMapUiApiProvider; these casts throw otherwise.
        coreApi = (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaCoreApi()
        mapUiApi = (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaUiApi()
        mapApi = (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaMapApi()
        // The view model comes from the activity's store, so its lifetime is not tied to this
        // fragment.
        val owner = requireActivity() as ViewModelStoreOwner
        mapViewModel =
            ViewModelProvider(owner, MapViewModel.createProvider(app, mapUiApi)).get(MapViewModel::class.java)
        mapViewModel?.let {
            // If no view model was obtained, mapDownloadUtil stays null and every later download
            // or show call is skipped through the safe calls.
            mapDownloadUtil = MapDownloadUtil(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_deeplink, container, false)
        progressBar = view.findViewById(R.id.progressBarDL)
        // Registered once per created view and paired with removal in onDestroyView, so a
        // recreated view does not add a second copy.
        mapApi?.mapView()?.addMapEventListener(mapEventListener)
        return view
    }

    /**
     * onAttach runs before onCreate, so the value set here is replaced by the lookup in onCreate.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CalvitiaMapUiApiProvider) {
            mapUiApi = context.provideCalvitiaUiApi()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads back the string that newInstance stored under DEEPLINK_URI_KEY.
        val deeplinkUri = Uri.parse(arguments?.getString(DEEPLINK_URI_KEY))
        progressBar?.visibility = View.VISIBLE
        coreApi?.parseDeeplink(deeplinkUri) { deeplinkData ->        // parse deeplinkUri
            if (deeplinkData.propertyId > 0) {
                // takeIf skips the download when the fragment is no longer attached when the parse
                // callback runs.
                mapDownloadUtil?.takeIf { context != null }?.downloadAndSelectProperty(deeplinkData.propertyId)
                { success ->
                    onPropertyDownloaded(deeplinkData, success)
                }
            } else {
                // A property id of zero or below has nothing to download, so only the spinner is
                // hidden and the map is not revealed here.
                progressBar?.visibility = View.INVISIBLE
            }
        }
    }

    companion object {

        @JvmStatic
        private fun showMapOnUi(deeplinkFragment: DeeplinkLauncherFragment) {
            deeplinkFragment.mapUiApi?.customUi()?.setMapViewVisibility(View.VISIBLE)
        }
        private const val DEEPLINK_URI_KEY = "deeplinkuri_key"

        fun newInstance(deepLinkUri: Uri): DeeplinkLauncherFragment {
            val fragment = DeeplinkLauncherFragment()
            val b = Bundle()
            b.putString(DEEPLINK_URI_KEY, deepLinkUri.toString())
            fragment.arguments = b
            return fragment
        }
    }

    override fun onDestroyView() {
        mapApi?.mapView()?.removeMapEventListener(mapEventListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapViewModel = null
        super.onDestroy()
    }

    // Once the deeplinked map is ready (MAP_IDLE), show it and remove this fragment
    private val mapEventListener =
        MapApi.MapEventListener { event ->
            if (awaitingMapEvent && event.eventType == MapEvent.MAP_IDLE) {
                // Reached only after onPropertyDownloaded has set awaitingMapEvent.
                showDeeplinkMap()
                activity?.let {
                    val ft = it.supportFragmentManager.beginTransaction()
                    // Removing the fragment leads to onDestroyView, which unregisters this
                    // listener.
                    ft.remove(this)
                    ft.commit()
                }
            }
        }

    /**
     * Locks on the fragment instance, so overlapping calls run one at a time.
     */
    @Synchronized
    private fun showDeeplinkMap() {
        mapViewModel?.let {
            it.showDeeplinkMap()
            // Cleared only when the view model is still held, so later MAP_IDLE events will not
            // show the map again.
            awaitingMapEvent = false
        }
    }

    private fun onPropertyDownloaded(deeplinkData: DeeplinkData, success: Boolean) {
        progressBar?.visibility = View.INVISIBLE

        // On failure awaitingMapEvent stays false, so this fragment never reveals the map.
        if (success) {
            when {
                // Other feature paths skip this step but still reveal the map and wait for
                // MAP_IDLE.
                deeplinkData.featurePath == "/map/select" -> {
                    val propertyId = deeplinkData.propertyId
                    val buildingId = deeplinkData.buildingId
                    val floorId = deeplinkData.floorId
                    val entityId = deeplinkData.entityId
                    mapDownloadUtil?.showMap(propertyId, buildingId, floorId, entityId)
                    { }

                }

                deeplinkData.featurePath == "/map/routing" -> {
                    mapDownloadUtil?.showRoutingOnMap(context, deeplinkData.destinations)
                }
            }
            // Show map view
            activity?.runOnUiThread {
                showMapOnUi(this@DeeplinkLauncherFragment)
            }
            // The next MAP_IDLE event after this completes the flow in mapEventListener.
            awaitingMapEvent = true

        }
    }
}
