/*
 * Lets the user rename one saved route in a bottom sheet. The route comes in as a serialized
 * argument from newInstance, and its name fills an edit field with a live character counter. Save
 * sends the trimmed name and the route id to a view model scoped to the hosting activity. The
 * result comes back through the view model's edit-state flow, which is collected while the view is
 * started. A successful edit dismisses the sheet, tells the parent fragment through
 * OnRouteNameUpdatedListener and shows a toast, a failure only shows a toast, and the state is
 * reset after each one.
 */
package com.calvitia.ui.save_routes_ui.saved_route_list

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvitia.ui.R
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem
import com.calvitia.ui.databinding.EditSavedRouteNameBottomSheetBinding
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModel
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModelFactory

import kotlinx.coroutines.launch

class SavedRouteListBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: EditSavedRouteNameBottomSheetBinding

    private var viewModel: SavedRoutesViewModel? = null
    private var savedRoute: SavedRouteItem? = null
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private lateinit var routeNameUpdatedListener: OnRouteNameUpdatedListener

    companion object {
        private const val ARG_SAVED_ROUTE = "arg_saved_route"

        /**
         * Puts the route in the arguments bundle instead of a field, so it is still there when the
         * fragment is recreated; onViewCreated reads it back.
         */
        fun newInstance(route: SavedRouteItem): SavedRouteListBottomSheet {
            val sheet = SavedRouteListBottomSheet()
            val args = Bundle()
            args.putSerializable(ARG_SAVED_ROUTE, route)
            sheet.arguments = args
            return sheet
        }
    }

    /**
     * Implemented by the parent fragment, which is called once after a rename succeeds.
     */
    interface OnRouteNameUpdatedListener {
        fun onRouteNameUpdated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.edit_saved_route_name_bottom_sheet,
            container,
            false
        )
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val db = checkNotNull(
            SavedRouteDbHelper.getInstance(requireContext().applicationContext)
        )
        val factory = SavedRoutesViewModelFactory(db)
        // Because the view model is scoped to requireActivity, its edit state is shared with any
        // other fragment of the same activity that asks for this view model.
        viewModel = ViewModelProvider(requireActivity(), factory)[SavedRoutesViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireParentFragment throws when the sheet has no parent fragment, so the sheet must be
        // added as a child of a fragment that implements the listener; a parent that does not
        // implement it gets the exception below.
        val parent = requireParentFragment()
        if (parent is OnRouteNameUpdatedListener) {
            routeNameUpdatedListener = parent
        } else {
            throw IllegalStateException(
                "ParentFragment must implement ${OnRouteNameUpdatedListener::class.java}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast gives null when the argument is missing or of another type; the name field
        // then stays empty, and a save would send route id 0.
        savedRoute = arguments?.getSerializable(ARG_SAVED_ROUTE) as? SavedRouteItem

        // Starts the counter at 0; the setText further down fires afterTextChanged and sets the
        // real length, for example 12 for a 12-character name.
        binding.tvSaveRouteNameTxtCount.text = requireContext().getString(R.string.char_len40, 0)

        binding.btnSaveRoute?.setOnClickListener { saveRoute(it) }

        binding.btnClose.setOnClickListener { onCloseClicked(it) }

        binding.etRouteName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvSaveRouteNameTxtCount.text =
                    requireContext().getString(R.string.char_len40, s?.length ?: 0)
            }
        })

        // Runs after the watcher is added so the counter matches the loaded name.
        binding.etRouteName.setText(savedRoute?.routeName)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.clSaveRouteParent)

        // Opens the sheet fully instead of at a partial height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        binding.etRouteName.setOnFocusChangeListener { _, _ -> }

        // Reacts to the result of a rename while the fragment is at least started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // the reset at the end of the block keeps an already handled result from being acted
            // on again if the flow replays its latest value.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.editResultState?.collect {
                    when (it) {
                        is SavedRoutesViewModel.RouteEditState.Init -> Unit
                        is SavedRoutesViewModel.RouteEditState.Edited -> {
                            dismiss()
                            routeNameUpdatedListener.onRouteNameUpdated()
                            Toast
                                .makeText(
                                    requireContext(),
                                    getString(R.string.route_name_updated),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }

                        is SavedRoutesViewModel.RouteEditState.Failed -> {
                            Toast
                                .makeText(
                                    requireContext(),
                                    getString(R.string.error_in_updating_route_name),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }
                    }

                    // Runs after every state, including Init, so the view model returns to its
                    // idle state once each result is handled.
                    viewModel?.resetEditState()
                }
            }
        }

    }

    private fun saveRoute(view: View) {
        // Whitespace-only input counts as empty: "   " trims to length 0, so the toast shows and
        // the view model is not called.
        if (binding.etRouteName?.text
                .toString()
                .trim()
                .length == 0
        ) {
            Toast
                .makeText(requireContext(), getString(R.string.route_name_empty), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Falls back to route id 0 when no route was passed in.
        viewModel?.updateRouteName(
            savedRoute?.routeId ?: 0,
            binding.etRouteName.text.toString().trim())
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // With skipCollapsed, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

}
