/*
 * Base fragment whose view comes from a subclass-built ViewBinding: onCreateView constructs it,
 * passes it to init, and returns its root, and onDestroyView drops it again.
 */
package com.calvitia.app_template.placeholder.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T> : Fragment() {

    private var binding: ViewBinding? = null

    /**
     * Unchecked cast since T is unbounded; null before onCreateView and after onDestroyView.
     */
    @Suppress("UNCHECKED_CAST")
    val viewBinding: T?
        get() = binding as T?

    abstract fun constructViewBinding(): ViewBinding?

    abstract fun init(viewBinding: ViewBinding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = constructViewBinding()
        // init runs before the root is returned, so it precedes onViewCreated; a null binding
        // skips init and gives no view.
        binding?.run { init(this) }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment itself may live on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One-shot observer: removes itself as soon as it receives onCreate
        requireActivity().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                activity!!.lifecycle.removeObserver(this)
            }
        })
    }

    protected fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
