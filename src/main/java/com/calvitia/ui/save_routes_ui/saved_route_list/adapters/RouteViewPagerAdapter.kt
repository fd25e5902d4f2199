package com.calvitia.ui.save_routes_ui.saved_route_list.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvitia.ui.data.local.db.savedroutes.RoutePageDestinations
import com.calvitia.ui.databinding.RoutePagerLocationItemBinding

/**
 * One page per leg: each RoutePageDestinations item becomes a page with its source on top and its
 * destination below. The list is never changed after construction.
 */
class RouteViewPagerAdapter(
    private val routePageDestinations: List<RoutePageDestinations>
) : RecyclerView.Adapter<RouteViewPagerAdapter.LocationViewHolder>() {

    // ViewHolder class to bind the data
    inner class LocationViewHolder(private val binding: RoutePagerLocationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(routePageDestinations: RoutePageDestinations) {
            binding.topTextView.text = routePageDestinations.sourceName
            binding.bottomTextView.text = routePageDestinations.destinationName
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding = RoutePagerLocationItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LocationViewHolder(binding)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        // position ranges from 0 to routePageDestinations.size - 1.
        holder.bind(routePageDestinations[position])
    }

    // Return the size of the dataset (invoked by the layout manager)
    override fun getItemCount() = routePageDestinations.size
}
