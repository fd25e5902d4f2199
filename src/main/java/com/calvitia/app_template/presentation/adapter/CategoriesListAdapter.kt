/*
 * Shows categories as tappable rows with a name and an icon, highlighting the row whose id matches
 * the stored selection. The adapter owns both the list and the selected id. A tap passes back the
 * adapter position, which is turned into a Category for the callback. setSelectedCategory only
 * records the id, so rows change their look on their next bind, such as the full redraw triggered
 * by update.
 */
package com.calvitia.app_template.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.app_template.R
import com.calvitia.app_template.databinding.LayoutCategoriesListBinding
import com.calvitia.positioning.core.network.property_metadata.model.Category

class CategoriesListAdapter(
    private val onItemClick: ((Category) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories = ArrayList<Category>()
    /**
     * Id compared against each category's categoryId during bind.
     */
    private var selectedCategory:String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutCategoriesListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoriesHolder(binding) {
            onItemClick.invoke(categories[it])
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoriesHolder).bind(categories[position],selectedCategory)
    }

    /**
     * This does not notify the adapter, so the caller must trigger a rebind (for example through
     * update) before the highlight moves.
     */
    fun setSelectedCategory(categoryId: String?) {
        selectedCategory = categoryId
    }

    fun update(newProperties: List<Category>) {
        categories.clear()
        categories.addAll(newProperties)
        notifyDataSetChanged()
    }

    class CategoriesHolder(
        private val binding: LayoutCategoriesListBinding,
        onItemClicked: ((Int) -> Unit),
    ) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClicked.invoke(
                        bindingAdapterPosition
                    )
                }
            }
        }

        fun bind(category: Category,selectedCategory: String?) {
            // With nullable equals, a null selection matches only a category whose id is also
            // null; otherwise the two ids are compared as strings.
            if (selectedCategory.equals(category.categoryId)) {
                binding.categoryContainer.setBackgroundResource(R.drawable.rounded_corners_blue)
                binding.categoryName.setTextColor(binding.categoryName.context.resources.getColor(R.color.category_text_color_selected, null))

            }else {
                // The else branch must reset both the background and the text color, because
                // recycled holders may still carry the selected look.
                binding.categoryContainer.setBackgroundResource(R.drawable.categories_list_background)
                binding.categoryName.setTextColor(binding.categoryName.context.resources.getColor(R.color.category_text_color_unselected, null))
            }
            binding.categoryName.text = category.name
            Glide.with(binding.categoryIcon.context)
                .load(category.imageUrl)
                .into(binding.categoryIcon)
        }
    }
}
