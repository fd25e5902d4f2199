/*
 * Shows the explore list for one property and an optional category, grouped into expandable
 * groups, and hands navigation requests to the hosting activity. onAttach reads the arguments
 * written by newInstance and resolves the property id, onCreate obtains the view model, and
 * onViewCreated initialises the view model with that id and category before starting the
 * observers. Each emission of the item list builds a new adapter. That adapter takes its state
 * from the previous adapter or, if none exists yet, from the bundle kept in onViewStateRestored.
 * Item clicks either navigate directly, open a dialog to choose an entity in a building, or
 * navigate to the entity zone closest to the last known position.
 */
package com.calvitia.template_core.ui.explore

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import com.calvitia.positioning.AnalyticsImpl
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.EntityZone
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.positioning.util.AndroidCoreHelper
import com.calvitia.template_core.R
import com.calvitia.template_core.ui.base.BaseFragment
import com.calvitia.ui.map.explore.ChooseEntityInABuildingDialogFragment
import com.calvitia.ui_components.databinding.ExploreFragmentBinding
import com.calvitia.ui_components.explore.ExploreAdapter
import com.calvitia.ui_components.explore.ExploreViewModel
import kotlinx.coroutines.launch

/**
 * Also acts as the building-entity dialog's Listener, so a zone picked in that dialog arrives in
 * onViewClicked below.
 */
class ExploreFragment : BaseFragment(), ChooseEntityInABuildingDialogFragment.Listener {
    /**
     * Assigned in onAttach from the host context; reading it before attach throws because it is
     * lateinit.
     */
    internal lateinit var exploreCallbacksProvider: ExploreCallbacksProvider
    internal var mBinding: ExploreFragmentBinding? = null
    private var category: Category? = null
    /**
     * -1 means no property chosen yet; onAttach and onCreate each try to replace it before the
     * view model is initialised.
     */
    private var propertyId = -1
    internal var mExploreAdapter: ExploreAdapter? = null
    internal var viewModel: ExploreViewModel? = null
    /**
     * Holds the restored bundle so the first adapter built after recreation, when mExploreAdapter
     * is still null, can take the saved state.
     */
    private var savedAdapterState: Bundle? = null

    private fun setupObservers() {
        Logger.d("setupObservers: ")
        // Both collectors run in the view's lifecycle scope and repeatOnLifecycle stops them below
        // STARTED and restarts them on return; asFlow re-emits the current LiveData value on each
        // restart, so returning to the screen rebuilds the adapter again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This title replaces the category name set in onViewCreated once a non-empty
                // value arrives; a null or empty value hides the title row.
                viewModel!!.titleLiveData.asFlow().collect { title: String? ->
                    if (!TextUtils.isEmpty(title)) {
                        mBinding!!.title.text = title
                        mBinding!!.title.visibility = View.VISIBLE
                    } else {
                        mBinding!!.title.visibility = View.GONE
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel!!.exploreListLiveData.asFlow().collect { exploreItemsNullable ->
                    Logger.d("setupObservers: getExploreListLiveData  %s", exploreItemsNullable?.size ?: -1)
                    // Three display states: null means still loading, an empty list means nothing
                    // matched, and anything else shows the recycler.
                    if (exploreItemsNullable == null) {
                        //show progressbar and hide rv if data is null
                        mBinding!!.exploreRecycler.visibility = View.GONE
                        mBinding!!.exploreNoItems.visibility = View.GONE
                        mBinding!!.progressBar.visibility = View.VISIBLE
                    } else if (exploreItemsNullable.isEmpty()) {
                        //show noItemsText and hide rv if data is empty
                        mBinding!!.exploreRecycler.visibility = View.GONE
                        mBinding!!.exploreNoItems.visibility = View.VISIBLE
                        mBinding!!.progressBar.visibility = View.GONE
                    } else {
                        //hide noItemsText, show rv if data is not empty
                        mBinding!!.exploreNoItems.visibility = View.GONE
                        mBinding!!.exploreRecycler.visibility = View.VISIBLE
                        mBinding!!.progressBar.visibility = View.GONE
                    }

                    val groupDataList =
                        ExploreAdapter.createDataItems(
                            exploreItemsNullable, viewModel!!.getCoreApi()
                        )
                    // State comes from the live adapter first and falls back to the saved bundle;
                    // e.g. the first emission after rotation has no adapter, so savedAdapterState
                    // is used, while a later emission copies the previous adapter's state.
                    val adapterState = mExploreAdapter?.let { adapter ->
                        Bundle().also { adapter.onSaveInstanceState(it) }
                    } ?: savedAdapterState
                    // A fresh adapter per emission, so the listener must be attached again each
                    // time.
                    mExploreAdapter = ExploreAdapter(groupDataList)
                    adapterState?.let { mExploreAdapter!!.onRestoreInstanceState(it) }
                    mExploreAdapter!!.setListener(object : ExploreAdapter.ExploreAdapterListener {
                        override fun expandGroup(groupData: ExploreAdapter.ExpandableGroupData, isChecked: Boolean) {
                            // Posting defers the toggle until the current work on the UI thread
                            // finishes, so the adapter changes outside this click callback.
                            mBinding!!.exploreRecycler.post { mExploreAdapter!!.toggleGroup(groupData) }
                        }

                        override fun onViewClicked(
                            propertyId: Int, buildingId: Int, floorId: Int, entityId: Int
                        ) {
                            exploreCallbacksProvider.navigateFromExploreToMapUsingData(
                                propertyId, buildingId, floorId, entityId
                            )
                        }

                        override fun onChooseClicked(
                            searchEntity: ISearchable, buildingId: Int
                        ) {
                            // Shown in the child fragment manager; the entity picked there comes
                            // back through this fragment's onViewClicked override.
                            ChooseEntityInABuildingDialogFragment
                                .newInstance(
                                    searchEntity, buildingId
                                )
                                .show(childFragmentManager, null)
                        }

                        override fun onNearestClicked(searchEntity: ISearchable) {
                            val core = viewModel!!.getCoreApi()
                            val lastKnownPosition = core.locations().lastKnownPosition
                            // Without a known position no distance can be computed, so an error
                            // dialog is shown and nothing navigates.
                            if (lastKnownPosition == null) {
                                AlertDialog.Builder(
                                    context
                                )
                                    .setCancelable(true)
                                    .setTitle(context!!.getString(R.string.error))
                                    .setMessage(context!!.getString(R.string.not_determine_position))
                                    .setPositiveButton(
                                        com.calvitia.ui.R.string.ok
                                    ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .show()
                                return
                            }
                            // Skips null zones and zones without a location, then keeps the
                            // smallest distance; e.g. zones at 12.0 and 5.5 give the 5.5 zone, and
                            // no remaining zone gives null.
                            val closestEntityZone = searchEntity.entityZones
                                .asSequence()
                                .filter { entityZone -> entityZone != null }
                                .filter { entityZone -> entityZone.location != null }
                                .minWithOrNull { o1, o2 ->
                                    java.lang.Double.compare(
                                        core.utilities()
                                            .getDistance(lastKnownPosition, o1.location),
                                        core.utilities()
                                            .getDistance(lastKnownPosition, o2.location)
                                    )
                                }
                            Logger.d(
                                "onNearestClicked: searchEntity=%s,  closestEntityZone=%s",
                                searchEntity.name, closestEntityZone
                            )
                            // Reached when the entity has no zone with a location; the entity's
                            // name is appended to the error text.
                            if (closestEntityZone == null) {
                                val message =
                                    context!!.getString(R.string.could_not_find_nearest) + searchEntity.name
                                AlertDialog.Builder(
                                    context
                                )
                                    .setCancelable(true)
                                    .setTitle(context!!.getString(R.string.error))
                                    .setMessage(message)
                                    .setPositiveButton(
                                        com.calvitia.ui.R.string.ok
                                    ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .show()
                                return
                            }
                            // Navigates with the chosen zone's own ids, which may belong to a
                            // different building or floor than the list row.
                            exploreCallbacksProvider.navigateFromExploreToMapUsingData(
                                closestEntityZone.propertyId,
                                closestEntityZone.buildingId,
                                closestEntityZone.floorId,
                                closestEntityZone.entityId
                            )
                        }
                    })
                    // Replacing the adapter drops the old one; its state was already copied into
                    // adapterState above.
                    mBinding!!.exploreRecycler.adapter = mExploreAdapter
                    // Without any earlier state, the list goes back to the top.
                    if (adapterState == null) mBinding!!.exploreRecycler.scrollToPosition(0)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            // newInstance writes a null category as the JSON literal null, which Gson parses back
            // to a null category.
            category = Gson().fromJson(arguments!!.getString("categoryJson", ""), Category::class.java)
            propertyId = arguments!!.getInt("propertyId", -1)
        }
        // Falls back to the map's selected property when the argument was missing or -1; with no
        // mapApi the id stays -1.
        if (propertyId == -1) {
            propertyId = if (mapApi == null) -1 else mapApi!!.data().selectedPropertyId
        }
        // The host activity must implement ExploreCallbacksProvider, otherwise attaching fails
        // immediately with an exception naming the context class.
        exploreCallbacksProvider = if (context is ExploreCallbacksProvider) {
            context
        } else {
            throw IllegalStateException(
                context::class.java.simpleName
                        + " must implement "
                        + ExploreCallbacksProvider::class.java
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application
        val factory = ExploreViewModel.createProvider(application, mapUiApi)
        // Scoped to this fragment, so the same view model survives view recreation and
        // configuration changes.
        viewModel = ViewModelProvider(this, factory)[ExploreViewModel::class.java]
        // Second attempt to resolve the property id, made after the base class's onCreate has run.
        if (propertyId == -1) {
            propertyId = mapApi.data().selectedPropertyId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Not attached to the container; the fragment manager adds the returned root itself.
        val exploreFragmentBinding: ExploreFragmentBinding? =
            DataBindingUtil.inflate(inflater, com.calvitia.ui_components.R.layout.explore_fragment, container, false)
        mBinding = exploreFragmentBinding
        return exploreFragmentBinding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The adapter writes its state into the fragment's outState; that same bundle later
        // reaches onViewStateRestored.
        mExploreAdapter?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called from the building-entity dialog with the zone the user picked; navigation uses the
     * zone's ids.
     */
    override fun onViewClicked(entityZone: EntityZone, searchEntity: ISearchable) {
        exploreCallbacksProvider.navigateFromExploreToMapUsingData(
            entityZone.propertyId,
            entityZone.buildingId,
            entityZone.floorId,
            entityZone.entityId
        )
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        AndroidCoreHelper.hideKeyboard(activity)
        // Initial title from the category, shown until the title LiveData emits.
        if (category != null) {
            mBinding!!.title.text = category!!.name
            mBinding!!.title.visibility = View.VISIBLE
        } else {
            mBinding!!.title.visibility = View.GONE
        }
        // A divider decoration is added on every view creation; the recycler itself is new each
        // time the view is inflated.
        mBinding!!.exploreRecycler.addItemDecoration(
            DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
        )
        // The view model is initialised with the resolved id and category before the observers
        // start collecting its LiveData.
        viewModel!!.init(propertyId, category)
        setupObservers()
        // Reports the screen to analytics together with the property id.
        coreApi.analytics().updateScreen(
            "INDOOR:EXPLORE_LIST",
            AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(propertyId).build()
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Passes the bundle to whatever adapter exists at this point, and keeps it for the
        // adapter built on the next emission.
        mExploreAdapter?.onRestoreInstanceState(savedInstanceState)
        // Null on a first creation, so the first emission then has no state and scrolls the list
        // to the top.
        savedAdapterState = savedInstanceState
    }

    /**
     * Implemented by the hosting activity so this ExploreFragment can ask it to navigate to the map,
     * without this Fragment and the hosting Activity having a direct dependency on each other.
     */
    interface ExploreCallbacksProvider {
        /**
         * Every id defaults to -1, so a caller may leave out the ids it does not know.
         */
        fun navigateFromExploreToMapUsingData(
            propertyId: Int = -1,
            buildingId: Int = -1,
            floorId: Int = -1,
            entityId: Int = -1
        )
    }

    companion object {
        /**
         * Writes the property id and the category as JSON into the arguments; onAttach reads both
         * back under the same keys.
         */
        fun newInstance(propertyId: Int, category: Category?): ExploreFragment? {
            Logger.d("newInstance: category=%s,  ", category)
            val exploreFragment = ExploreFragment()
            val args = Bundle()
            args.putInt("propertyId", propertyId)
            args.putString("categoryJson", Gson().toJson(category))
            exploreFragment.arguments = args
            return exploreFragment
        }
    }
}
