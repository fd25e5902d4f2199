/*
 * Lists saved routes, with a nested ViewPager2 in each row for stepping through that route's legs,
 * and narrows the list by name through a Filter. allRoutes holds the full set and displayedRoutes
 * the rows on screen. updateRoutes replaces both and updateListAfterDelete removes from both,
 * while filtering and reloadList rebuild only displayedRoutes from allRoutes. Each row decodes its
 * stored JSON twice, first into RouteData and then that object's itinerary string into
 * ItineraryItem values, and pairs consecutive stops into pages. Menu taps go out through
 * onMenuItemClicked, and each filter result reports through onEmptySearchList whether nothing
 * matched.
 */
package com.calvitia.ui.save_routes_ui.saved_route_list.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.calvitia.ui.data.local.db.savedroutes.RouteData
import com.calvitia.ui.data.local.db.savedroutes.RoutePageDestinations
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem
import com.calvitia.ui.databinding.SavedRouteItemBinding
import com.calvitia.ui.models.beans.map.ItineraryItem

class SavedRoutesListAdapter(
    private val onMenuItemClicked: (view: View, route: SavedRouteItem) -> Unit,
    private val onEmptySearchList : (isEmpty: Boolean) -> Unit
) : RecyclerView.Adapter<SavedRoutesListAdapter.RouteViewHolder>(), Filterable {

    /**
     * The filter reads from this set in every case, so a search never removes routes permanently.
     */
    private var allRoutes: ArrayList<SavedRouteItem> = ArrayList()
    private var displayedRoutes: ArrayList<SavedRouteItem> = ArrayList()

    inner class RouteViewHolder(private val binding: SavedRouteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // These are kept per holder because a recycled holder is bound again; bind releases the
        // previous mediator and callback so that old ones don't keep acting on this ViewPager2.
        private var tabMediator: TabLayoutMediator? = null
        private var pageCallback: ViewPager2.OnPageChangeCallback? = null

        fun bind(route: SavedRouteItem, position: Int) {
            binding.routeName.text = route.routeName

            // Only the row at the last displayed position hides its divider; with 3 displayed
            // routes, position 2 hides it and positions 0 and 1 show it.
            if (position == displayedRoutes.size-1)
                binding.dividerView.visibility = View.INVISIBLE
            else
                binding.dividerView.visibility = View.VISIBLE

            // Deserialize the outer JSON string
            val outerData = Gson().fromJson(route.itinerary, RouteData::class.java)

            // Deserialize the itinerary from the outer data; an empty stored itinerary gives no pages
            val innerData = outerData?.let { Gson().fromJson(it.itinerary, Array<ItineraryItem>::class.java) } ?: emptyArray()

            // Prepare the data for the ViewPager2
            val destinations = innerData.toList().zipWithNext().map {
                // zipWithNext turns stops A, B, C into pages A to B and B to C, so a route with
                // one stop or none gets no pages; a stop with a null name makes !! throw during
                // bind.
                RoutePageDestinations(it.first.name!!, it.second.name!!)
            }.toMutableList()

            // Drop the previous binding's mediator and page callback before swapping the adapter
            tabMediator?.detach()
            pageCallback?.let { binding.routeViewpager.unregisterOnPageChangeCallback(it) }

            // Create adapter and set to ViewPager2
            val adapter = RouteViewPagerAdapter(destinations)
            binding.routeViewpager.adapter = adapter
            // The mediator adds one tab per page, and the empty lambda leaves each tab's text
            // unset.
            tabMediator = TabLayoutMediator(binding.tabLayout, binding.routeViewpager) { _, _ ->
            }.also { it.attach() }

            binding.ibSaveRouteItemOptions.setOnClickListener {
                showOptions(this@SavedRoutesListAdapter, route, it)
            }

            // Handle ibPrev visibility when at first item
            binding.ibPrev.visibility = View.INVISIBLE

            // Set click listeners for next/prev buttons
            binding.ibNext.setOnClickListener { showNextPage(adapter, it) }
            // Prev starts hidden because a fresh adapter begins at page 0.
            binding.ibPrev.setOnClickListener { showPreviousPage(it) }

            // Observe changes to the currently visible item to update button visibility
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With 3 pages, position 0 hides Prev and position 2 hides Next; a single page
                    // hides both.
                    binding.ibPrev.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                    binding.ibNext.visibility = if (position == adapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
                }

                // Refresh the pages while sliding
                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                    super.onPageScrolled(position, offset, offsetPixels)
                    adapter.notifyDataSetChanged()
                }
            }
            // The callback is stored so that the next bind of this holder can unregister it.
            pageCallback = callback
            binding.routeViewpager.registerOnPageChangeCallback(callback)
        }
        private fun showOptions(
            adapter: SavedRoutesListAdapter,
            route: SavedRouteItem,
            view: View
        ) {
            adapter.onMenuItemClicked!!(view, route)
        }

        private fun showNextPage(viewPagerAdapter: RouteViewPagerAdapter, view: View) {
            val nextPosition = binding.routeViewpager.currentItem + 1
            // The check keeps the position inside the adapter's range, so a tap on Next from the
            // last page does nothing.
            if (nextPosition < viewPagerAdapter.itemCount) {
                binding.routeViewpager.setCurrentItem(nextPosition)
            }
        }

        private fun showPreviousPage(view: View) {
            val prevPosition = binding.routeViewpager.currentItem - 1
            // A tap on Prev from page 0 gives -1, which is ignored.
            if (prevPosition >= 0) {
                binding.routeViewpager.setCurrentItem(prevPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val binding =
            SavedRouteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RouteViewHolder(binding)
    }

    override fun getItemCount(): Int = displayedRoutes.size

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        // The position is passed so that bind can decide whether this row shows its divider.
        holder.bind(displayedRoutes[position], position)
    }

    fun reloadList(){
        // Shows every route again by copying allRoutes, without calling onEmptySearchList.
        displayedRoutes = ArrayList(allRoutes)
        notifyDataSetChanged()
    }

    fun updateRoutes(newRoutes: List<SavedRouteItem>) {
        // The incoming list is copied, so later changes to the caller's list don't reach
        // allRoutes; displayedRoutes is refilled in place.
        allRoutes = ArrayList(newRoutes)
        displayedRoutes.clear()
        displayedRoutes.addAll(allRoutes)
        notifyDataSetChanged()
    }

    fun updateListAfterDelete(routeId: Int) {
        // The row is found by routeId in displayedRoutes and removed from both lists.
        val position = displayedRoutes.indexOfFirst { it.routeId == routeId }
        if (position != -1) {
            displayedRoutes.removeAt(position)
            allRoutes.removeIf{it.routeId == routeId}
            notifyItemRemoved(position)
            // Rows from the removed position onward are rebound so their positions and dividers
            // update; for example, with 3 routes, deleting position 1 rebinds the route that is
            // now at position 1 and last, which hides its divider.
            notifyItemRangeChanged(position, displayedRoutes.size)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs performFiltering on a worker thread and publishResults on the main
             * thread, so only publishResults replaces displayedRoutes and notifies.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint?.toString() ?: ""
                // A null or empty query keeps every route; otherwise a route matches when its
                // routeName contains the query, ignoring case, so "park" matches "Central Park
                // Loop".
                val filtered = if (query.isEmpty()) {
                    ArrayList(allRoutes)
                } else {
                    allRoutes.filterTo(ArrayList<SavedRouteItem>()) {
                        it.routeName.contains(constraint.toString(), ignoreCase = true)
                    }
                }
                return FilterResults().apply { values = filtered }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Null results fall back to all routes, and an empty result reports true to
                // onEmptySearchList.
                displayedRoutes = results?.values?.let { it as ArrayList<SavedRouteItem> } ?: ArrayList(allRoutes)
                if(displayedRoutes.isEmpty()){
                    onEmptySearchList(true)
                }else{
                    onEmptySearchList(false)
                }
                notifyDataSetChanged()
            }
        }
    }
}
