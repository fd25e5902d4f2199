package com.calvitia.ui.views.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.calvitia.map.MapApi
import com.calvitia.positioning.CoreApi
import com.calvitia.ui.MapUiApi

/**
 * [BaseFragment] provides base implementation for all fragments. Concrete classes need to provide
 * [.constructViewBinding] and [.init]
 *
 * Additionally, it provides methods to get [TProvider] and sets/gets [ViewBinding]
 */
abstract class BaseFragment<T> : Fragment() {

    /**
     * Top level [ViewBinding]
     * @return [ViewBinding]
     */
    abstract fun constructViewBinding(): ViewBinding?

    /**
     * Initialize the view and attach listeners
     * @param viewBinding [ViewBinding]
     */
    abstract fun init(viewBinding: ViewBinding)

    var coreApi: CoreApi? = null
    var mapApi: MapApi? = null
    var mapUiApi: MapUiApi? = null

    private var binding: ViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fresh binding is built on every view creation. init runs only for a non-null binding,
        // and a null binding means the fragment has no view.
        binding = constructViewBinding()
        binding?.let {
            init(it)
        }
        return binding?.root
    }

    /**
     * Fetch the [TProvider] required by searching the parent fragment, parent activity, and context.
     * @return [TProvider]
     * @throws [NullPointerException] if none of them implements [TProvider]
     */
    @Suppress("SameParameterValue")
    protected inline fun <reified TProvider> fetchProviderRequired(): TProvider {
        // The parent fragment is checked first, then the activity, then the context. The first
        // match wins.
        val provider =
            parentFragment as? TProvider
                ?: activity as? TProvider
                ?: context as? TProvider
       // The message names the primary navigation child fragment if one is set, otherwise this
       // fragment's class.
       return provider ?: throw NullPointerException(
           "${childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName
               ?: javaClass.simpleName} must implement ${TProvider::class.java.simpleName}"
       )
    }

    /**
     * Fetch the optional [TProvider] by searching the parent fragment, parent activity, and context.
     * @return [TProvider], or null if none of them implements it
     */
    @Suppress("SameParameterValue")
    protected inline fun <reified TProvider> fetchProviderOptional(): TProvider? {
        return parentFragment as? TProvider
            ?: activity as? TProvider
            ?:  context as? TProvider
    }

    /**
     * Get [ViewBinding]
     * @return [T]
     */
    fun getViewBinding(): T? {
        // This is null before onCreateView and after onDestroyView.
        @Suppress("UNCHECKED_CAST")
        return binding as? T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so this fragment no longer references the destroyed view hierarchy.
        this.binding = null
    }

     /*
     * Error handling
     */
    fun showError(@StringRes stringRes: Int) {
        // requireContext throws if the fragment is not attached.
        Toast.makeText(requireContext(), stringRes, Toast.LENGTH_SHORT).show()
    }

    /*
     * Loading handling
     */
    fun showLoading(view: View) {
        // This only shows the view; hiding it is left to the caller.
        view.visibility = View.VISIBLE
    }
}
