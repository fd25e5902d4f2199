/*
 * Keeps two lists: allBuildings, the full set that update replaces, and buildings, the rows
 * actually shown, which reloadList and the filter rebuild from it. Row clicks resolve their
 * position against the shown list, so a tap on a filtered row reports the filtered building.
 */
package com.calvitia.ui_components.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.ui_components.R
import com.calvitia.ui_components.databinding.FragmentBuildingUiItemBinding
import com.calvitia.ui_components.domain.model.Building

/**
 * The building list with a name filter: update sets the whole list, filter narrows the rows to the
 * buildings whose name contains the query, reloadList shows the whole list again.
 */
class BuildingListAdapter(
    private val onItemClick: ((Building) -> Unit)
) : RecyclerView.Adapter<BuildingListAdapter.BuildingHolder>(), Filterable {

    private val allBuildings = ArrayList<Building>()
    /**
     * This is always a separate list from allBuildings, so replacing the full set changes nothing
     * on screen until reloadList runs or a filter publishes.
     */
    private var buildings: List<Building> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildingHolder {
        val binding =
            FragmentBuildingUiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder passes back its adapter position, which is looked up in buildings at click
        // time, not at bind time.
        return BuildingHolder(binding) { onItemClick.invoke(buildings[it]) }
    }

    override fun getItemCount(): Int = buildings.size

    override fun onBindViewHolder(holder: BuildingHolder, position: Int) {
        holder.bind(buildings[position])
    }

    fun update(newBuildings: List<Building>) {
        allBuildings.clear()
        allBuildings.addAll(newBuildings)
        reloadList()
    }

    fun reloadList() {
        buildings = ArrayList(allBuildings)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Android runs performFiltering off the main thread and publishResults on it. The
            // query is trimmed, so "  " counts as empty and yields the whole list. Otherwise
            // "hall" matches any name containing it, in any letter case.
            val query = constraint?.toString()?.trim().orEmpty()
            val matches = if (query.isEmpty()) ArrayList(allBuildings)
            else allBuildings.filter { it.buildingName.contains(query, ignoreCase = true) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null or unexpected results clear the rows rather than keeping the previous ones.
            buildings = (results?.values as? List<Building>) ?: ArrayList()
            notifyDataSetChanged()
        }
    }

    class BuildingHolder(
        private val binding: FragmentBuildingUiItemBinding,
        onItemClicked: ((Int) -> Unit),
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // NO_POSITION arrives for a row that is being removed or is not yet laid out,
                // where indexing buildings would fail.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onItemClicked.invoke(bindingAdapterPosition)
            }
        }

        fun bind(building: Building) {
            binding.buildingName.text = building.buildingName
            binding.operationHours.text = building.operationHours?.status ?: ""
            Glide.with(binding.buildingImage.context)
                .load(building.buildingImageUrl)
                .placeholder(building.buildingPlaceholderImageUrl)
                .into(binding.buildingImage)
        }
    }
}
