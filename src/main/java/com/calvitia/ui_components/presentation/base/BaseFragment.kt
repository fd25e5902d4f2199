package com.calvitia.ui_components.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.calvitia.positioning.CoreApi
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.CalvitiaMapUiApiProvider

abstract class BaseFragment<T> : Fragment() {

    private var binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    val viewBinding: T
        get() = binding as T

    var mapUiApi: MapUiApi? = null
    var coreApi: CoreApi? = null

    abstract fun constructViewBinding(): ViewBinding?

    abstract fun init(viewBinding: ViewBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity does not implement
        // CalvitiaMapUiApiProvider, so every host activity must provide it.
        mapUiApi = (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaUiApi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return constructViewBinding().also {
            binding = it
        }?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on viewBinding yields null, so use it only between onCreateView and
        // onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sets the mode on the whole activity window, so it stays in effect after this
        // fragment is gone.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        requireActivity().lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                requireActivity().lifecycle.removeObserver(this)
            }
        })
        // init runs only when constructViewBinding returned a binding; a null binding gives no
        // view and no init.
        binding?.let {
            init(binding!!)
        }
    }

    /**
     * Tries to acquire the specified provider from the parent fragment,
     * the activity or the context, in that order
     *
     * @return Instance of given type, or null if none implements it
     */
    protected inline fun <reified TProvider : Any> fetchProviderOptional(): TProvider? {
        // The first match wins, so a parent fragment is preferred over the activity.
        return when {
            parentFragment is TProvider -> parentFragment
            activity is TProvider -> activity
            context is TProvider -> context
            else -> null
        } as TProvider?
    }

    /**
     * Tries to acquire the specified provider from the parent fragment,
     * the activity or the context, in that order
     *
     * @return Instance of given type
     * @throws NullPointerException if none of them implements the given type
     */
    protected inline fun <reified TProvider : Any> fetchProviderRequired(): TProvider {
        val main = when {
            parentFragment is TProvider -> parentFragment
            activity is TProvider -> activity
            context is TProvider -> context
            else -> null
        } as? TProvider

        // The message names the primary navigation child if one exists, otherwise this fragment's
        // class.
        return main ?: throw NullPointerException(
            "${childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName
                ?: javaClass.simpleName} " +
                    "must implement ${TProvider::class.java.simpleName}"
        )
    }
}
