/*
 * Shows a searchable list of properties, lets the user download a property's map or open one that
 * is already downloaded, and replays supported deep links from the activity intent. onCreate reads
 * the arguments, gets the core API and an activity-scoped view model, and builds the adapter. init
 * wires the list and search view, may set a country code first, and then collects the view model's
 * UI state and asks for the list. Loaded states fill the adapter and replay the deep link, which
 * onResume also does. A tap routes on the row's download status, and results leave through the two
 * listener interfaces.
 */
package com.calvitia.ui_components.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.positioning.core.map_download.PropertyDownloadManager
import com.calvitia.positioning.core.models.internal.DownloadStatus
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.ui.UiParams
import com.calvitia.ui.map.ProcessMapDeepLink
import com.calvitia.ui_components.common.CommonUtil
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.databinding.FragmentPropertyItemListBinding
import com.calvitia.ui_components.domain.model.Property
import com.calvitia.ui_components.presentation.adapter.PropertyListAdapter
import com.calvitia.ui_components.presentation.base.BaseFragment
import com.calvitia.ui_components.property.PropertyItemUiState
import com.calvitia.ui_components.property.PropertyViewModel
import kotlinx.coroutines.launch

class PropertyListFragment : BaseFragment<FragmentPropertyItemListBinding>(), SearchView.OnQueryTextListener {

    /**
     * Read from the "showHeader" argument in onCreate and passed to the adapter there.
     */
    private var showHeader = false

    /**
     * Called when the search icon is clicked, before the title logo is hidden.
     */
    interface OnSearchSelectListener {
        fun onSearchSelect()
    }

    /**
     * Gets a downloaded property with hideMenu false, or null with hideMenu true from onResume.
     */
    interface OnPropertySelectListener {
        fun onPropertySelect(property: Property?, hideMenu: Boolean, isMultiBuildingProperty: Boolean)
    }

    lateinit var propertyViewModel: PropertyViewModel
    private lateinit var propertyAdapter: PropertyListAdapter

    /**
     * Query lengths 1 to 3 are ignored by both query callbacks, so filtering starts at four
     * characters.
     */
    private val range = 1..3

    var onItemClickListener: OnPropertySelectListener? = null
    var onSearchSelectListener: OnSearchSelectListener? = null

    companion object {

        /**
         * The flag travels in the fragment arguments, which Android restores when it recreates the
         * fragment, unlike a constructor parameter.
         */
        fun newInstance(showHeader: Boolean = false): PropertyListFragment {
            val args = Bundle()
            args.putBoolean("showHeader", showHeader)

            val fragment = PropertyListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each call launches another collector on the view lifecycle scope, which is cancelled when
     * the view is destroyed; unmatched states are ignored.
     */
    private fun fetchProperties() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                propertyViewModel.uiState.collect { uiState ->
                    when (uiState) {
                        is PropertyViewModel.PropertyUiState.Error -> showError(uiState.errorMessage)
                        is PropertyViewModel.PropertyUiState.Loading -> showLoading()
                        is PropertyViewModel.PropertyUiState.Loaded -> onLoaded(uiState.propertyUiState)
                        else -> {}
                    }
                }
            }
        }
    }

    override fun constructViewBinding(): ViewBinding {
        return FragmentPropertyItemListBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the application extends
        // CalvitiaBaseApplication.
        coreApi = ((activity?.application) as CalvitiaBaseApplication).getCoreApi(context)
        arguments?.let {
            showHeader = it.getBoolean("showHeader")
        }
        // Initialize view model with core api
        coreApi?.let {
            // Scoped to the activity, so other fragments of the same activity get this same
            // PropertyViewModel instance. It is only created when coreApi is non-null, and every
            // later use of propertyViewModel assumes it was.
            propertyViewModel = ViewModelProvider(requireActivity(), ViewModelFactory(it, CoroutineDispatcherProvider())).get(PropertyViewModel::class.java)
        }
        propertyAdapter = PropertyListAdapter(::onItemClick, showHeader)
    }

    override fun init(viewBinding: ViewBinding) {
        initUi()

        // With the locale flag on, the country code is set before the list is requested. It comes
        // from the last known position if location permission is granted and a position exists,
        // otherwise from the device locale.
        if (UiParams.enableFilterPropertyByLocale.get()) {

            val permission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)

            if (permission == PackageManager.PERMISSION_GRANTED) {
                coreApi?.locations()?.lastKnownPosition?.let { location ->
                    CommonUtil.getUserCountryCode(location.x, location.y, requireActivity()) {
                        propertyViewModel.updateCountryCode(it)
                        // Runs inside the callback, so the list request waits until the country
                        // code has been looked up.
                        fetchPropertiesListing()
                    }
                } ?: run {
                    propertyViewModel.updateCountryCode(CommonUtil.countryCodeByLocale)
                    fetchPropertiesListing()
                }
            } else {
                propertyViewModel.updateCountryCode(CommonUtil.countryCodeByLocale)
                fetchPropertiesListing()
            }
        } else {
            fetchPropertiesListing()
        }
    }

    /**
     * Starts collecting uiState, then requests the list, whose states reach onLoaded or showError
     * through that collector.
     */
    fun fetchPropertiesListing() {
        fetchProperties()
        propertyViewModel.getPropertyList()
    }

    /**
     * Calls predicate only when every element is non-null, e.g. ifNotNull(a, b) passes listOf(a,
     * b), while ifNotNull(a, null) does nothing.
     */
    fun <T : Any> ifNotNull(vararg elements: T?, predicate: (List<T>) -> Unit) {
        if (elements.all { it != null }) predicate(elements.mapNotNull { it } )
    }


    private fun initSearchView(searchView: SearchView, titleLogo: TextView) {
        searchView.setOnQueryTextListener(this)
        // Returning false keeps SearchView's default close behaviour of clearing the query and
        // collapsing.
        searchView.setOnCloseListener {
            titleLogo.visibility = View.VISIBLE
            propertyAdapter.reloadList()
            false
        }
        searchView.setOnSearchClickListener {
            onSearchSelectListener?.onSearchSelect()
            titleLogo.visibility = View.GONE
        }
    }

    private fun initUi() {
        val propertyListRv = viewBinding.propertyListRv
        propertyListRv.layoutManager = LinearLayoutManager(propertyListRv.context)
        propertyListRv.adapter = propertyAdapter
        val searchView = viewBinding.titleProperty.searchView
        val titleLogo = viewBinding.titleProperty.titleLogo
        initSearchView(searchView, titleLogo)
    }

    /**
     * Does nothing if the intent has no data, the link is unsupported, DeeplinkData throws (the
     * exception is swallowed) or the property is not yet in the adapter, which is why onLoaded
     * calls this again.
     */
    private fun navigateUsingDeepLinkDataIfDataExist() {
        if (activity?.intent?.data != null) {
            val isRequiredData = ProcessMapDeepLink.isCalvitiaSupportedDeeplink(activity?.intent?.data)
            if (isRequiredData) {
                var deeplinkData: DeeplinkData? = null
                try {
                    deeplinkData = DeeplinkData(activity?.intent?.data)
                } catch (e: Exception) {
                }
                deeplinkData?.let { deeplinkData ->
                    val property = propertyAdapter.getPropertyById(deeplinkData.propertyId)
                    // onLoaded and onResume both replay the link: a row already downloading (2) is
                    // the link's own download, which a second click would cancel as a tap does.
                    property?.takeIf { it.mapDownloadStatus?.status != 2.toShort() }?.let { property ->
                        onItemClick(property)
                    }
                }
            }
        }
    }

    /**
     * stringRes is a string resource id, shown as a short toast.
     */
    private fun showError(stringRes: Int) {
        Toast.makeText(requireContext(), stringRes, Toast.LENGTH_SHORT).show()
    }

    private fun showLoading() {
    }

    private fun onLoaded(homeItemUiState: PropertyItemUiState) {
        // The loaded list replaces the adapter's items; the link is replayed afterwards because
        // only then can getPropertyById find the row.
        viewBinding?.run {
            progressRv.visibility = View.GONE
            propertyListRv.visibility = View.VISIBLE
            propertyAdapter.update(homeItemUiState.properties)
        }
        navigateUsingDeepLinkDataIfDataExist()
    }

    fun onItemClick(property: Property?) {
        property?.run {
            val status = this.mapDownloadStatus?.status
            // 3: downloaded, 2: downloading, 1: not downloaded
            if (status == 3.toShort()) {
                // Falls back to false when coreApi or propertyId is null.
                val isMultiBuildingProperty = coreApi?.let { coreAPi ->
                    property.propertyId?.let { propertyId ->
                        propertyViewModel.isMultiBuildingProperty(coreAPi, propertyId)
                    }
                }?: run{
                    false
                }
                onItemClickListener?.onPropertySelect(property, false, isMultiBuildingProperty ?: false)
            } else if (status == 2.toShort()) {
                // Cancelling returns the row to not downloaded with zero progress.
                propertyViewModel.stopPropertyDownload(property.propertyId!!)
                propertyAdapter.updateItemById(property.propertyId, DownloadStatus(1), 0)
            } else {
                // The row shows downloading at 0% before the download is even requested, so a
                // second tap reaches the cancel branch; rows with status 1 or null land here.
                propertyAdapter.updateItemById(property.propertyId!!, DownloadStatus(2), 0)
                //start map download
                propertyViewModel.startPropertyDownload(requireContext(), property.propertyId!!, object : PropertyDownloadManager.Listener {
                    override fun onProgress(propertyId: Int, current: Int, total: Int) {
                        // Float division gives a percentage, e.g. current 3 of total 12 gives 0.25
                        // * 100 = 25.
                        val progress = ((current.toFloat() / total.toFloat()) * 100).toInt()
                        propertyAdapter.updateItemById(propertyId, DownloadStatus(2), progress)
                    }

                    override fun onComplete(propertyId: Int) {
                        propertyAdapter.updateItemById(propertyId, DownloadStatus(3), 100)
                        // For a supported deep link, the finished property is opened at once,
                        // using the clicked property rather than the callback's propertyId.
                        if (activity?.intent?.data != null) {
                            // process map deep link
                            val isRequiredData = ProcessMapDeepLink.isCalvitiaSupportedDeeplink(activity?.intent?.data)
                            if (isRequiredData) {
                                val isMultiBuildingProperty = coreApi?.let { coreAPi ->
                                    propertyViewModel.isMultiBuildingProperty(coreAPi, property.propertyId!!)
                                }?: run{
                                    false
                                }
                                onItemClickListener?.onPropertySelect(property, false, isMultiBuildingProperty ?: false)
                            }
                        }
                    }

                    override fun onFail(propertyId: Int, e: Exception) {
                        // A failure resets the row to not downloaded so it can be tapped again.
                        propertyAdapter.updateItemById(propertyId, DownloadStatus(1), 0)
                    }
                })
            }
        }

    }

    /**
     * Returning false lets SearchView run its default submit action. Empty text reloads the full
     * list before filtering, and a null query skips the length checks and is passed to the filter
     * as is.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            if (query.length in range) {
                return false
            } else if (query.isEmpty()) {
                propertyAdapter.reloadList()
            }
        }
        propertyAdapter.filter.filter(query)
        return false
    }

    /**
     * Same rules as onQueryTextSubmit: "ab" is ignored, "" reloads then filters, "abcd" filters.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            if (newText.length in range) {
                return false
            } else if (newText.isEmpty()) {
                propertyAdapter.reloadList()
            }
        }
        propertyAdapter.filter.filter(newText)
        return false
    }

    override fun onResume() {
        super.onResume()
        // Tells the listener no property is selected and the menu should be hidden, before any
        // deep link reselects one.
        onItemClickListener?.onPropertySelect(null, true, false)
        navigateUsingDeepLinkDataIfDataExist()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val propertyListRv = viewBinding.propertyListRv
        propertyListRv.layoutManager = LinearLayoutManager(propertyListRv.context)
        // false because the list's size can change with the adapter's contents.
        propertyListRv.setHasFixedSize(false)
    }
}
