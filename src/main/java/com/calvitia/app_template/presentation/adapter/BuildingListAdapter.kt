/*
 * Shows buildings in a RecyclerView, each row with the building name and an image loaded by Glide.
 * The adapter owns the list, and update replaces it wholesale and redraws every row. Each holder
 * reports a tap as an adapter position, and the adapter maps that position back to a Building for
 * the click callback.
 */
package com.calvitia.app_template.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.app_template.databinding.FragmentBuildingItemBinding
import com.calvitia.app_template.domain.model.Building
import com.calvitia.ui.utils.GlideUtils
import com.calvitia.ui_components.R

class BuildingListAdapter(
    private val onItemClick: ((Building) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list, cleared and refilled in place by update.
     */
    private var buildings = ArrayList<Building>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            FragmentBuildingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The lookup runs at tap time, so it sees the list as of the latest update.
        return BuildingHolder(binding) {
            onItemClick.invoke(buildings[it])
        }
    }

    override fun getItemCount(): Int = buildings.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BuildingHolder).bind(buildings[position])
    }


    fun update(newProperties: List<Building>) {
        buildings.clear()
        buildings.addAll(newProperties)
        notifyDataSetChanged()
    }

    class BuildingHolder(
        private val binding: FragmentBuildingItemBinding,
        onItemClicked: ((Int) -> Unit),
    ) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION when the holder is no longer bound or a data change
                // is still pending layout, and such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClicked.invoke(
                        position
                    )
                }
            }
        }

        fun bind(building: Building) {
            binding.buildingAddress.text = building.buildingName
            // A spinner shows while loading, a failed load shows img_not_dload, and a null URL
            // shows the default cover.
            Glide.with(binding.buildingImage.context)
                .load(building.buildingImageUrl)
                .placeholder(GlideUtils.getCircularProgressDrawable(binding.buildingImage.context))
                .error(R.drawable.img_not_dload)
                .fallback(R.drawable.default_property_cover_image)
                .into(binding.buildingImage)
        }
    }
}
