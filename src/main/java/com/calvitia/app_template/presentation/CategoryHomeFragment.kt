/*
 * Shows the entities of one category within one property and lets the user open them on a map.
 * newInstance packs the property id and the Gson-serialized category into the fragment arguments,
 * and onCreate restores them. onViewCreated gets an activity-scoped CategoryHomeViewModel,
 * requests categories and observes the explore list, rebuilding the adapter on every non-empty
 * emission. Map navigation from "view" and "nearest" taps goes through CategoryRedirectHandler,
 * but only when the hosting activity implements it.
 */
package com.calvitia.app_template.presentation

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.app_template.databinding.FragmentCategoryHomeBinding
import com.calvitia.app_template.presentation.adapter.ExploreAdapter
import com.calvitia.app_template.presentation.category.CategoryHomeViewModel
import com.calvitia.app_template.presentation.category.CategoryViewModelHomeFactory
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.EntityZone
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.presentation.base.BaseFragment
import java.util.Objects
import kotlinx.coroutines.launch

class CategoryHomeFragment : BaseFragment<FragmentCategoryHomeBinding>() {

    /**
     * Holds -1 when no id was given, the same value newInstance stores for a null propertyId.
     */
    private var selectedPropertyId = -1

    private var selectedCategory: Category? = null

    /**
     * Starts as an empty string, then onCreate replaces it with the restored category's name,
     * which may be null; init shows it as the label.
     */
    private var selectedName: String? = ""

    /**
     * Replaced on every non-empty list emission, and the listener callbacks read this field, so
     * group toggles always act on the newest adapter.
     */
    private var exploreAdapter: ExploreAdapter? = null

    private lateinit var categoryHomeViewModel: CategoryHomeViewModel

    companion object {
        /**
         * The Category travels through the Bundle as JSON text, so the fragment gets a new,
         * equal-by-content object rather than the same instance.
         */
        fun newInstance(propertyId: Int?, category: Category) = CategoryHomeFragment().apply {
            arguments = Bundle().apply {
                putInt("propertyId", propertyId ?: -1)
                putString("category", Gson().toJson(category))
            }
        }
    }

    override fun constructViewBinding(): ViewBinding {
        return FragmentCategoryHomeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting application must be a CalvitiaBaseApplication and the fragment must be
        // attached, or this cast throws.
        coreApi = (activity?.application as CalvitiaBaseApplication).getCoreApi(context)
        arguments?.let {
            selectedPropertyId = it.getInt("propertyId")
            // If the "category" key is absent, getString yields null, Gson returns null, and
            // selectedCategory and selectedName both stay null.
            selectedCategory = Gson().fromJson(it.getString("category"), Category::class.java)
            selectedName = selectedCategory?.name
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        coreApi?.also {
            // Scoping the provider to the activity shares one ViewModel with other fragments of
            // that activity and keeps it across this fragment's view recreation.
            categoryHomeViewModel = ViewModelProvider(
                this.requireActivity(),
                CategoryViewModelHomeFactory(it, CoroutineDispatcherProvider())
            )[CategoryHomeViewModel::class.java]
        }

        // The lateinit ViewModel used here and in fetchEntityInfo is only assigned when coreApi
        // was non-null above.
        categoryHomeViewModel.getCategories(selectedPropertyId)

        fetchEntityInfo(viewBinding)
    }

    override fun init(viewBinding: ViewBinding) {
        this.viewBinding.categoryLabel.text = selectedName
        fetchPropertyInfo()
    }

    private fun fetchEntityInfo(binding: FragmentCategoryHomeBinding) {

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed; a
        // null or empty list shows the empty-state view instead of the recycler.
        categoryHomeViewModel.getExploreListLiveData().observe(viewLifecycleOwner) { it ->
            if (it?.isNotEmpty() == true) {
                binding.categoryListNoItems.visibility = View.GONE
                binding.exploreRecycler.visibility = View.VISIBLE

                // createDataItems may return null, so an empty mutable list is used and the
                // adapter always receives a list.
                exploreAdapter = ExploreAdapter(ExploreAdapter.createDataItems(it, categoryHomeViewModel.coreApi) ?: mutableListOf())

                exploreAdapter?.setListener(object: ExploreAdapter.ExploreAdapterListener {
                    override fun expandGroup(groupData: ExploreAdapter.ExpandableGroupData, isChecked: Boolean) {
                        // Posting defers the toggle to the recycler's message queue, so the
                        // adapter changes after the current click callback returns.
                        viewBinding.exploreRecycler.post {
                            exploreAdapter?.toggleGroup(groupData)
                        }
                    }
                    override fun onChooseClicked(searchEntity: ISearchable, buildingId: Int) { }
                    override fun onNearestClicked(searchEntity: ISearchable) {
                        val api = categoryHomeViewModel.coreApi
                        // Ranking uses this single snapshot of the position, so every zone is
                        // compared against the same point.
                        val lastKnownPosition = api.locations().lastKnownPosition
                        // Check last known position
                        if (lastKnownPosition == null) {
                            AlertDialog.Builder(context)
                                .setCancelable(true)
                                .setTitle(context!!.getString(com.calvitia.template_core.R.string.error))
                                .setMessage(context!!.getString(com.calvitia.template_core.R.string.not_determine_position))
                                .setPositiveButton(
                                    com.calvitia.ui.R.string.ok
                                ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                .show()
                        } else {
                            // Find the entity zone closest to the user
                            val closestEntityZone = searchEntity?.entityZones?.stream()?.filter { obj: EntityZone? -> Objects.nonNull(obj) }
                                ?.filter { entityZone: EntityZone -> entityZone.location != null }
                                ?.min { entityZone1: EntityZone, entityZone2: EntityZone ->
                                    // Compare two entity zones distance
                                    (api.utilities()
                                        .getDistance(lastKnownPosition!!, entityZone1.location)).compareTo(
                                        api.utilities()
                                            .getDistance(lastKnownPosition!!, entityZone2.location)
                                    )
                                }?.orElse(null)

                            // Reached only with a known position; zones that are null or lack a
                            // location were dropped, and the rest were ranked by getDistance from
                            // the user, e.g. distances of 40 and 15 select the 15 zone, while no
                            // remaining zone leaves an empty Optional and a null result.
                            Logger.d("onNearestClicked: searchEntity=%s,  closestEntityZone=%s", searchEntity?.name, closestEntityZone)

                            if (closestEntityZone !== null) {
                                // When the host activity does not implement the handler, a found
                                // zone leads to no navigation and no message.
                                if(requireActivity() is CategoryRedirectHandler) {
                                    (requireActivity() as CategoryRedirectHandler).redirectToMap(closestEntityZone.getPropertyId(), closestEntityZone.getBuildingId(), closestEntityZone.getFloorId(), closestEntityZone.getEntityId())
                                }

                            } else {
                                // The message is the could_not_find_nearest text followed directly
                                // by the entity name, with no separator added here.
                                AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle(context!!.getString(com.calvitia.template_core.R.string.error))
                                    .setMessage(
                                        context!!.getString(com.calvitia.template_core.R.string.could_not_find_nearest) + searchEntity?.name
                                    )
                                    .setPositiveButton(
                                        com.calvitia.ui.R.string.ok
                                    ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .show()
                            }
                        }
                    }

                    override fun onViewClicked(
                        propertyId: Int,
                        buildingId: Int,
                        floorId: Int,
                        entityId: Int
                    ) {
                        // Forwards the ids unchanged; a host without the handler makes this tap do
                        // nothing.
                        if(requireActivity() is CategoryRedirectHandler) {
                            (requireActivity() as CategoryRedirectHandler).redirectToMap(propertyId, buildingId, floorId, entityId)
                        }
                    }

                })

                // Attaching the new adapter and scrolling to position 0 makes each new list start
                // at its first item; any exception here is only logged.
                try {
                    exploreAdapter?.let {
                        viewBinding.exploreRecycler.adapter = exploreAdapter
                        viewBinding.exploreRecycler.scrollToPosition(0)
                    }
                } catch (e: Exception) {
                    Logger.d("fetchEntityInfo", e.message)
                }
            } else {
                binding.categoryListNoItems.visibility = View.VISIBLE
                binding.exploreRecycler.visibility = View.GONE
            }
        }

    }

    private fun fetchPropertyInfo() {
        // repeatOnLifecycle runs the block each time the view lifecycle reaches STARTED and
        // cancels it when it falls below, so fetchEntitiesAsync is called again after every return
        // to the started state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                categoryHomeViewModel.fetchEntitiesAsync(selectedCategory)
            }
        }
    }

    private fun showLoading() {}

    /**
     * The hosting activity implements this to receive the property, building, floor and entity ids
     * for map navigation; this fragment checks for it with an is test before each call.
     */
    interface CategoryRedirectHandler{
        fun redirectToMap(
            propertyId: Int,
            buildingId: Int,
            floorId: Int,
            entityId: Int)

    }
}
