/*
 * Shows a property's categories as a horizontal strip, with the chosen category's children as an
 * expandable list beneath it, and opens category home or search screens from them. onCreate reads
 * the arguments, builds the strip adapter and gets a view model scoped to the activity. init then
 * calls initUI, which starts collecting the view model's state and requests the categories. A
 * success state reaches onCategoriesLoaded, which picks a category and renders its children
 * through setSubCategoryList. Each child row that has its own children gets a nested list from
 * setChildCategoryList.
 */
package com.calvitia.app_template.presentation.category

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.app_template.BR
import com.calvitia.app_template.R
import com.calvitia.app_template.databinding.FragmentCategoryListBinding
import com.calvitia.app_template.databinding.LayoutSubCategoryChildItemBinding
import com.calvitia.app_template.databinding.LayoutSubCategoryItemBinding
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.app_template.presentation.CategoryHomeFragment
import com.calvitia.app_template.presentation.adapter.CategoriesListAdapter
import com.calvitia.app_template.presentation.adapter.liveadapter.LiveAdapter
import com.calvitia.app_template.presentation.search.SearchFragment
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.presentation.base.BaseFragment
import kotlinx.coroutines.launch

class CategoryListFragment : BaseFragment<FragmentCategoryListBinding>() {

    /**
     * Notified first on each strip click, before the local selection state changes; while null,
     * nobody outside is told.
     */
    private var onCategoryItemClickListener: OnCategoryItemClickListener? = null

    fun showLoading() {}

    private var selectedCategory: Category? = null
    private var categoriesAdapter: CategoriesListAdapter? = null
    /**
     * Holds -1 when the fragment was created with a null property id; the value is passed
     * unchanged to getCategories, SearchFragment and CategoryHomeFragment.
     */
    var selectedPropertyId: Int = -1
    /**
     * Null or empty means no category was requested, so onCategoriesLoaded falls back to the first
     * category it receives.
     */
    private var selectedCategoryId: String? = ""
    private var selectedName: String? = ""


    /**
     * Assigned in onCreate only when coreApi is non-null; initUI reads it, so it must be set
     * before init runs.
     */
    lateinit var viewModel: CategoryListViewModel


    override fun constructViewBinding(): ViewBinding {
        return FragmentCategoryListBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        initUI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coreApi = (activity?.application as CalvitiaBaseApplication).getCoreApi(context)
        arguments?.let {
            // getInt yields 0 for a missing key, but both newInstance overloads always write this
            // key.
            selectedPropertyId = it.getInt(PROPERTY_ID)
            selectedCategoryId = it.getString(
                CATEGORY_ID
            )
            selectedName = it.getString(CATEGORY_NAME_ID)
        }
        // Strip click handler: tells the listener, records the new selection, relabels the header
        // and redraws the strip. It then rebuilds the children list from the clicked category,
        // treating null children as empty.
        categoriesAdapter = CategoriesListAdapter {
            onCategoryItemClickListener?.onCategorySelect(it)
            selectedCategoryId = it.categoryId
            selectedCategory = it
            categoriesAdapter?.setSelectedCategory(selectedCategoryId)
            viewBinding.categoryLabel.text = it.name ?: ""
            // Redraws every item, so the old selection loses its highlight and the new one gains
            // it.
            categoriesAdapter?.notifyDataSetChanged()
            setSubCategoryList(it.children ?: emptyList())
        }
        coreApi?.let {
            val topListFactory = CategoryListViewModelFactory(
                it,
                CoroutineDispatcherProvider()
            )
            // Scoping to the activity means fragments of that activity that use this call share
            // one view model instance and its state.
            viewModel =
                ViewModelProvider(requireActivity(), topListFactory).get(CategoryListViewModel::class.java)
        }
        // Passes the argument id to the adapter before any data exists, so the requested category
        // is highlighted once items arrive.
        categoriesAdapter?.setSelectedCategory(selectedCategoryId)
    }

    private fun initUI() {
        // Starts collection in a coroutine tied to the view lifecycle, then asks the view model to
        // load this property's categories.
        fetchCategoryList()
        viewModel.getCategories(selectedPropertyId)

        val rv = viewBinding.categoriesList.categoriesRv
        val layoutManager =
            LinearLayoutManager((rv.context)).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        rv.layoutManager = layoutManager
        rv.adapter = categoriesAdapter
        viewBinding.categoryLabel.text = selectedName
        // Search replaces the whole template container and goes on the back stack, so Back returns
        // to this list.
        viewBinding.searchBar.setOnClickListener {

            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(
                    R.id.app_template_container, SearchFragment.newInstance(selectedPropertyId, false)
                )
                ?.addToBackStack(null)
                ?.commit()

        }
    }



    /**
     * Normalises null categories to an empty list, then toggles the empty view and chooses the
     * selected category. It hands the full list to the strip and the selected category's children
     * to the lower list.
     */
    fun onCategoriesLoaded(homeCategoriesItemUiState: CategoriesListUiState) {
        homeCategoriesItemUiState.categories = (homeCategoriesItemUiState.categories ?: emptyList())
        if (homeCategoriesItemUiState.categories.isNullOrEmpty()) {
            viewBinding.categoryListNoItems.visibility = View.VISIBLE
            viewBinding.exploreRecycler.visibility = View.GONE
        } else {
            viewBinding.categoryListNoItems.visibility = View.GONE
            viewBinding.exploreRecycler.visibility = View.VISIBLE
            // With no requested id, the first category is chosen and highlighted. With id "12",
            // the category whose categoryId is "12" is chosen; if none matches, selection is null,
            // its children count as empty and the no-items view shows. first() cannot throw here
            // because this branch runs only for a non-empty list.
            selectedCategory =
                if (selectedCategoryId.isNullOrEmpty())
                    homeCategoriesItemUiState.categories?.let {
                        categoriesAdapter?.setSelectedCategory(
                            it.first().categoryId
                        )
                        it.first()
                    }
                else homeCategoriesItemUiState.categories?.firstOrNull {
                    it.categoryId == selectedCategoryId
                }

            // Updates the strip only after the selection is set, so the highlight and the items
            // agree.
            categoriesAdapter?.update(homeCategoriesItemUiState.categories ?: emptyList())
            setSubCategoryList(selectedCategory?.children ?: emptyList())
        }
    }

    private fun fetchCategoryList() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on the next start, so
            // a returning screen renders the latest state again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {

                        is CategoryListViewModel.CategoryListUiState.CategoriesListLoadedSuccess -> {
                            // Handles an empty success here as well, so onCategoriesLoaded only
                            // ever gets a non-empty list from this path.
                            if (it.categoriesListUiState.categories.isNullOrEmpty()) {
                                viewBinding.categoryListNoItems.visibility = View.VISIBLE
                                viewBinding.exploreRecycler.visibility = View.GONE
                            } else {
                                onCategoriesLoaded(it.categoriesListUiState)
                            }
                        }

                        is CategoryListViewModel.CategoryListUiState.Loading -> {
                            // Every state besides success and loading is ignored and leaves the
                            // current views as they are.
                            showLoading()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * An empty list shows the no-items view and hides the lower list. Otherwise a fresh adapter is
     * built on each call and replaces the lower recycler's adapter, binding each Category to the
     * item variable.
     */
    private fun setSubCategoryList(list: List<Category>) {
        if (list.isEmpty()) {
            viewBinding.categoryListNoItems.visibility = View.VISIBLE
            viewBinding.exploreRecycler.visibility = View.GONE
        } else {
            viewBinding.categoryListNoItems.visibility = View.GONE
            viewBinding.exploreRecycler.visibility = View.VISIBLE

            LiveAdapter(list, BR.item)
                .map<Category, LayoutSubCategoryItemBinding>(R.layout.layout_sub_category_item) {
                    onBind {
                        val it = it.binding
                        // Each bind starts the row collapsed, so a recycled view does not keep
                        // another row's expanded state.
                        it.rvSubcategory.isVisible = false
                        if (it.item?.children?.isNotEmpty() == true) {
                            it.ivExpand.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_arrow_expand
                                )
                            )
                            // The nested adapter is attached at bind time while still hidden; the
                            // expand button only toggles its visibility.
                            setChildCategoryList(it.item?.children ?: emptyList(), it.rvSubcategory)
                        } else {
                            it.ivExpand.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_arrow_right
                                )
                            )
                            // Clears any nested adapter left from an earlier row bound to this
                            // recycled view.
                            it.rvSubcategory.adapter = null
                        }
                        // With children, the button toggles the nested list: the expand icon shows
                        // while collapsed and the collapse icon while open. Without children, it
                        // opens the category home screen, like tapping the row.
                        it.ivExpand.setOnClickListener { _ ->
                            it.item?.let { category ->
                                if (category.children?.isNotEmpty() == true) {
                                    if (it.rvSubcategory.isVisible) {
                                        it.ivExpand.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                requireContext(),
                                                R.drawable.ic_arrow_expand
                                            )
                                        )
                                        it.rvSubcategory.isVisible = false
                                    } else {
                                        it.ivExpand.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                requireContext(),
                                                R.drawable.ic_arrow_collapse
                                            )
                                        )
                                        it.rvSubcategory.isVisible = true
                                    }
                                } else {
                                    it.item?.let { category ->
                                        activity?.supportFragmentManager?.beginTransaction()
                                            ?.replace(
                                                R.id.app_template_container,
                                                CategoryHomeFragment.newInstance(selectedPropertyId, category)
                                            )
                                            ?.addToBackStack(null)
                                            ?.commit()
                                    }
                                }
                            }


                        }
                    }
                    // Tapping a row opens that category's home screen in the shared container and
                    // adds it to the back stack.
                    onClick {
                        it.binding.item?.let { category ->
                            activity?.supportFragmentManager?.beginTransaction()
                                ?.replace(
                                    R.id.app_template_container,
                                    CategoryHomeFragment.newInstance(selectedPropertyId, category)
                                )
                                ?.addToBackStack(null)
                                ?.commit()

                        }
                    }
                }.into(viewBinding.exploreRecycler)
        }
    }


    /**
     * Binds grandchildren into the given nested recycler; tapping one opens its category home
     * screen, the same way a row tap does in the list above.
     */
    fun setChildCategoryList(list: List<Category>, rv: RecyclerView) {

        LiveAdapter(list, BR.item)
            .map<Category, LayoutSubCategoryChildItemBinding>(R.layout.layout_sub_category_child_item) {
                onClick {
                    it.binding.item?.let { category ->
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.replace(
                                R.id.app_template_container,
                                CategoryHomeFragment.newInstance(selectedPropertyId, category)
                            )
                            ?.addToBackStack(null)
                            ?.commit()

                    }
                }
            }.into(rv)

    }

    companion object {
        private const val PROPERTY_ID = "propertyId"
        private const val CATEGORY_ID = "categoryId"
        private const val CATEGORY_NAME_ID = "categoryNameId"

        /**
         * Leaves out the category keys, so onCreate reads a null category id and a null name: the
         * first loaded category gets selected and the label starts with no text.
         */
        fun newInstance(propertyId: Int?) = CategoryListFragment().apply {
            arguments = Bundle().apply {
                putInt(PROPERTY_ID, propertyId ?: -1)
            }
        }

        /**
         * Seeds the selection and header label from the category, so it is preselected once the
         * list loads.
         */
        fun newInstance(propertyId: Int?, category: Category) = CategoryListFragment().apply {
            arguments = Bundle().apply {
                putInt(PROPERTY_ID, propertyId ?: -1)
                putString(CATEGORY_ID, category.categoryId)
                putString(CATEGORY_NAME_ID, category.name)
            }
        }
    }

    /**
     * Single callback run with the category clicked in the strip.
     */
    interface OnCategoryItemClickListener {
        fun onCategorySelect(property: Category)
    }
}
