/*
 * Shows a searchable list of one property's buildings and reports a tapped building's id to the
 * host. newInstance puts the property id in the arguments, onCreate reads it and builds
 * BuildingViewModel from the application's core API, and init wires the list and search view,
 * starts collecting uiState, then requests the buildings. Loaded states fill BuildingListAdapter,
 * error states show a toast, and query text filters the adapter.
 */
package com.calvitia.ui_components.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.calvitia.CalvitiaBaseApplication
import com.calvitia.ui_components.common.CommonViewModelFactory
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.databinding.FragmentBuildingItemListBinding
import com.calvitia.ui_components.presentation.adapter.BuildingListAdapter
import com.calvitia.ui_components.presentation.base.BaseFragment

import kotlinx.coroutines.launch

private const val ARG_PROPERTY_ID = "propertyId"

class BuildingListFragment : BaseFragment<FragmentBuildingItemListBinding>(),
    SearchView.OnQueryTextListener {

    /**
     * Stays -1 when the arguments are missing or newInstance was given null.
     */
    private var propertyId: Int = -1
    lateinit var buildingViewModel: BuildingViewModel
    // Queries of this length are ignored by the search view
    private val range = 1..3
    var onItemClickListener: OnBuildingClickListener? = null

    /**
     * A building with a null id is reported as -1, and taps before onAttach has set the listener
     * report nothing.
     */
    private var buildingAdapter: BuildingListAdapter =
        BuildingListAdapter(onItemClick = { building ->
            onItemClickListener?.onBuildingSelect(building.buildingId ?: -1)
        })

    companion object {
        fun newInstance(propertyId: Int?) =
            BuildingListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PROPERTY_ID, propertyId ?: -1)
                }
            }
    }

    override fun constructViewBinding(): ViewBinding {
        return FragmentBuildingItemListBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        initUi()
        fetchBuildingCollector()
        buildingViewModel.getBuildingList(propertyId, activity?.application)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnBuildingClickListener, or this cast throws a
        // ClassCastException.
        onItemClickListener = context as OnBuildingClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must be a CalvitiaBaseApplication, or this cast throws.
        coreApi = (activity?.application as CalvitiaBaseApplication).getCoreApi(context)
        arguments?.let {
            propertyId = it.getInt(ARG_PROPERTY_ID)
        }
        // buildingViewModel is assigned only when coreApi is non-null. ViewModelProvider reuses
        // the instance already kept for this fragment and uses the factory only to create the
        // first one.
        coreApi?.let { core ->
            val commonViewModelFactory = CommonViewModelFactory(
                core,
                coroutineDispatcherProvider = CoroutineDispatcherProvider(),
            )
            buildingViewModel =
                ViewModelProvider(this, commonViewModelFactory)[BuildingViewModel::class.java]
        }
    }

    private fun fetchBuildingCollector() {
        // The scope ends with the view, and repeatOnLifecycle cancels collection when the view
        // drops below STARTED and restarts it on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                buildingViewModel.uiState.collect { buildingUiState ->
                    when (buildingUiState) {
                        is BuildingViewModel.BuildingUiState.Loaded -> {
                            onLoaded(buildingUiState.buildingUiState)
                        }
                        is BuildingViewModel.BuildingUiState.Error -> showError(buildingUiState.errorMessage)
                        is BuildingViewModel.BuildingUiState.Loading -> showLoading()
                    }
                }
            }
        }
    }

    private fun showLoading() {

    }

    private fun showError(errorMessage: Int) {
        // errorMessage is a string resource id, as this Toast.makeText overload takes an Int
        // resource.
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    private fun onLoaded(homeItemUiState: BuildingItemUiState) {
        // The progress view is hidden on every Loaded state, even one with no buildings, and a
        // null list is shown as empty.
        viewBinding.progressRv.visibility = View.GONE
        viewBinding.buildingListRv.visibility = View.VISIBLE
        buildingAdapter.update(homeItemUiState.buildings ?: ArrayList())
    }

    /**
     * Submitting follows the same length rules as typing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            if (it.length in range) {
                return false
            }
            if (it.isEmpty()) {
                buildingAdapter.reloadList()
            }
        }
        buildingAdapter.filter.filter(query)
        return false
    }

    /**
     * A null query skips the checks and goes to the filter. Lengths 1 to 3 return early, so "ab"
     * keeps the rows of the last filter; an empty query reloads the full list and then filters
     * with ""; "abcd" and longer are filtered. Returning false leaves the SearchView's default
     * handling in place.
     */
    override fun onQueryTextChange(query: String?): Boolean {
        query?.let {
            if (it.length in range) {
                return false
            }
            if (it.isEmpty()) {
                buildingAdapter.reloadList()
            }
        }
        buildingAdapter.filter.filter(query)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.buildingListRv.layoutManager =
            LinearLayoutManager(viewBinding.buildingListRv.context)
        // false lets the RecyclerView re-measure itself when the adapter's contents change.
        viewBinding.buildingListRv.setHasFixedSize(false)
    }

    private fun initUi() {
        viewBinding.buildingListRv.layoutManager =
            LinearLayoutManager(viewBinding.buildingListRv.context)
        viewBinding.buildingListRv.adapter = buildingAdapter
        val searchView = viewBinding.titleBuilding.searchView
        val titleLogo = viewBinding.titleBuilding.titleBuilding
        initSearchView(searchView, titleLogo)
    }

    private fun initSearchView(searchView: SearchView, titleLogo: View) {
        searchView.setOnQueryTextListener(this)
        // Returning false keeps the SearchView's default close behaviour after the title
        // reappears.
        searchView.setOnCloseListener {
            titleLogo.visibility = View.VISIBLE
            false
        }
        searchView.setOnSearchClickListener {
            titleLogo.visibility = View.GONE
        }
    }

    /**
     * The host receives -1 for a building without an id.
     */
    interface OnBuildingClickListener {
        fun onBuildingSelect(buildingId: Int)
    }
}
