/*
 * Shows properties in a RecyclerView, with an optional header row at position 0 when
 * showHeaderView is set, and filters them by search text. Two lists work together:
 * propertiesListFiltered keeps the full list given to update, and properties is what the rows
 * display. Filtering and reloadList swap the properties reference, and updateItemById edits
 * download state on Property objects that both lists share. Holders report click positions, and
 * PropertyHolder subtracts one for the header so the adapter can index properties directly.
 */
package com.calvitia.ui_components.presentation.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.positioning.core.models.internal.DownloadStatus
import com.calvitia.ui.utils.GlideUtils
import com.calvitia.ui_components.R
import com.calvitia.ui_components.databinding.FragmentPropertyItemBinding
import com.calvitia.ui_components.databinding.FragmentPropertySelectItemBinding
import com.calvitia.ui_components.domain.model.Property

class PropertyListAdapter(private val onItemClick: (Property) -> Unit, private val showHeaderView: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * These are the displayed rows. The filter and reloadList replace this reference, so it may be
     * a subset of propertiesListFiltered or the very same object.
     */
    private var properties: ArrayList<Property> = ArrayList()
    /**
     * This holds the full list last passed to update: the caller's own object, not a copy. The
     * filter searches it, and reloadList and empty results fall back to it.
     */
    var propertiesListFiltered: ArrayList<Property> = ArrayList()
    /**
     * VIEW_PROPERTY_SELECT is 0, and it serves both as the header's view type and as the header's
     * row position.
     */
    private val VIEW_PROPERTY = 1
    private var VIEW_PROPERTY_SELECT = 0

    /**
     * Example: 3 properties with the header give 4 rows. Positions 1 to 3 map to properties[0] to
     * properties[2].
     */
    override fun getItemCount(): Int {
        return if (showHeaderView) {
            properties.size + 1
            //+1 for header property search select view
        } else properties.size
    }

    override fun getItemViewType(position: Int): Int {
        if (showHeaderView) {
            if (position == VIEW_PROPERTY_SELECT) {
                return VIEW_PROPERTY_SELECT
            }
            return VIEW_PROPERTY
        } else {
            return VIEW_PROPERTY
        }
    }

    /**
     * This searches the displayed list, so a property hidden by the current filter returns null.
     */
    fun getPropertyById(propertyId:Int): Property? {
        return properties.find { it?.propertyId == propertyId }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (showHeaderView) {
            if (position == VIEW_PROPERTY_SELECT) {
                // getOrNull covers an empty list. PropertySelectHolder.bind does nothing with the
                // property.
                properties.getOrNull(position)?.let { (holder as PropertySelectHolder).bind(it) }
            } else {
                (holder as PropertyHolder).bind(
                    properties[position - 1],
                    (position == properties.size)
                )
            }
        } else {
            (holder as PropertyHolder).bind(properties[position], (position == properties.size-1))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_PROPERTY_SELECT) {
            // The header holder reports position 0, so a header click passes properties[0] to
            // onItemClick.
            PropertySelectHolder(
                FragmentPropertySelectItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) { position -> onItemClick(properties[position]) }
        } else {
            // PropertyHolder has already removed the header offset, so the position indexes
            // properties directly.
            PropertyHolder(
                FragmentPropertyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                showHeaderView
            ) { position -> onItemClick(properties[position]) }
        }
    }

    /**
     * Afterwards both fields point to one list object, so changes made through either one are seen
     * by the other.
     */
    fun reloadList() {
        properties = propertiesListFiltered
        notifyDataSetChanged()
    }

    fun update(newProperties: List<Property>) {
        // newProperties must be an ArrayList at runtime, or the cast throws ClassCastException.
        // properties gets a copy of the items.
        propertiesListFiltered = newProperties as ArrayList<Property>

        properties.clear()
        properties.addAll(newProperties)
        notifyDataSetChanged()
    }

    /**
     * properties holds the same Property objects, through addAll or filter results, so changing
     * them here also changes the displayed rows. An unknown propertyId gives index -1 and nothing
     * happens. notifyDataSetChanged redraws every row, not just the changed one.
     */
    fun updateItemById(propertyId: Int, downloadStatus: DownloadStatus,currentDownloadProgress:Int) {
        // Find the index of the item with the given ID
        val index = propertiesListFiltered.indexOfFirst { it.propertyId == propertyId }

        // Update the item at the specified index
        if (index != -1) {
            propertiesListFiltered[index].mapDownloadStatus = downloadStatus
            propertiesListFiltered[index].currentDownloadProgress = currentDownloadProgress
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matching is a case-insensitive substring test on name or address. It runs over the
             * full list, so each query is independent of the previous result. An empty or null
             * query restores the full list.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint?.toString() ?: ""
                // Filter runs performFiltering on a worker thread. For an empty query, the full
                // list object itself is returned, not a copy.
                val filteredList = if (charString.isEmpty()) {
                    propertiesListFiltered

                } else {
                    val resultList: ArrayList<Property> = ArrayList()

                    for (row in propertiesListFiltered) { // here we are looping through the array list
                        // constraint cannot be null here, because a null constraint yields an
                        // empty charString and takes the branch above.
                        if (row.propertyName.contains(constraint!!, true) || row.propertyAddress.contains(
                                constraint,
                                true
                            )
                        ) { // Search in both property name and address
                            resultList.add(row) // if the searched data matches the item, add it to the results
                        }
                    }
                    resultList // return the filtered list
                }
                val filterResults = FilterResults()
                // A query with no matches shows the full list rather than an empty one. Example:
                // "zzz" matching nothing restores every property.
                filterResults.values =
                    if (filteredList.size == 0) propertiesListFiltered else filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // publishResults runs on the main thread, so the properties swap and the redraw
                // happen there.
                properties = (if (results?.values == null) propertiesListFiltered else results.values) as ArrayList<Property>
                notifyDataSetChanged()
            }
        }
    }

    class PropertyHolder(
        val binding: FragmentPropertyItemBinding,
        private val showHeader_: Boolean,
        onItemClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // Example: with the header shown, a click on adapter position 2 reports index 1,
                // the second property.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (showHeader_) onItemClicked(bindingAdapterPosition - 1)
                else onItemClicked(bindingAdapterPosition)
            }
        }

        private fun displayPropertyDownloadStatus(property: Property) {
            // Status 2 shows the progress panel, and every other value, including null, shows the
            // text panel.
            if (property.mapDownloadStatus?.status == 2.toShort()) {
                binding.updateMap.clTextStatus.visibility = View.GONE
                binding.updateMap.clProgressStatus.visibility = View.VISIBLE
            } else {
                binding.updateMap.clTextStatus.visibility = View.VISIBLE
                binding.updateMap.clProgressStatus.visibility = View.GONE
            }

            // A null or unlisted status matches no branch. The text, icon and card clickability
            // then keep whatever a previous binding of this recycled holder set.
            when (property.mapDownloadStatus?.status) {
                (1.toShort()) -> {
                    binding.updateMap.tvDownloadStatus.text =
                        itemView.context.getString(R.string.download_property)
                    binding.updateMap.ivDownloadStatus.setImageResource(com.calvitia.ui_components.R.drawable.property_download_available)
                    binding.card.isClickable = true
                }
                ((-1).toShort()) -> {
                    binding.updateMap.tvDownloadStatus.text =
                        itemView.context.getString(R.string.download_property)
                    binding.updateMap.ivDownloadStatus.setImageResource(com.calvitia.ui_components.R.drawable.property_download_available)
                    binding.card.isClickable = true
                }
                (4.toShort()) -> {
                    binding.updateMap.tvDownloadStatus.text =
                        itemView.context.getString(R.string.updateAvailable)
                    binding.updateMap.ivDownloadStatus.setImageResource(com.calvitia.ui_components.R.drawable.ic_update_property)
                    binding.card.isClickable = true
                }
                (2.toShort()) -> {
                    // Example: a progress of 45 shows "45%". The !! throws if
                    // currentDownloadProgress is null.
                    binding.updateMap.tvProgressPercent.text =
                        property.currentDownloadProgress.toString() + "%"
                    binding.updateMap.pvPropertyDownload.progress = property.currentDownloadProgress!!
                    // The card stops being clickable while status is 2, and the other listed
                    // statuses make it clickable again.
                    binding.card.isClickable = false
                }
                (3.toShort()) -> {
                    binding.updateMap.tvDownloadStatus.text =
                        itemView.context.getString(R.string.property_up_to_date)
                    binding.updateMap.ivDownloadStatus.setImageResource(com.calvitia.ui_components.R.drawable.property_up_to_date)
                    binding.card.isClickable = true
                }
            }
        }

        fun bind(property: Property, isLastItem: Boolean) {
            binding.propertyName.text = property.propertyName
            binding.propertyAddress.text = property.propertyAddress
            displayPropertyDownloadStatus(property)
            // Glide uses fallback when propertyImageUrl is null and error when loading fails. The
            // placeholder shows while loading.
            Glide.with(binding.propertyImage.context)
                .load(property.propertyImageUrl)
                .placeholder(GlideUtils.getCircularProgressDrawable(binding.propertyImage.context))
                .error(com.calvitia.ui_components.R.drawable.ic_image_not_downloaded)
                .fallback(com.calvitia.ui_components.R.drawable.default_property_cover_image)
                .into(binding.propertyImage)

            // Only the last row gets a 64dp bottom margin, for example 128px at density 2.0. Other
            // rows are reset to 0 because a recycled holder may have been the last row before.
            val layoutParams = binding.card.layoutParams as ViewGroup.MarginLayoutParams
            if (isLastItem) {
                layoutParams.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64F,
                    binding.card.context.resources.displayMetrics
                ).toInt() // 64dp to pixels
            } else {
                layoutParams.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0F,
                    binding.card.context.resources.displayMetrics
                ).toInt()
            }
            binding.card.layoutParams = layoutParams
        }
    }

    class PropertySelectHolder(
        val binding: FragmentPropertySelectItemBinding,
        onItemClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // This reports the raw adapter position, which is 0 for the header, with no header
                // offset taken off.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onItemClicked(bindingAdapterPosition)
            }
        }

        /**
         * This does nothing, so the header row shows only what its layout defines.
         */
        fun bind(get: Property) {

        }
    }

}
