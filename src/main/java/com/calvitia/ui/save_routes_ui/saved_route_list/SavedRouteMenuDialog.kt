/*
 * Shows a dimmed popup of four route actions, reports the tapped one through the constructor
 * callback, then closes. The caller sets xOffset and yOffset before the dialog starts, and onStart
 * applies them as window coordinates measured from the top-left corner. The callback exists only
 * as a constructor argument, so an instance the fragment manager recreates has none and closes
 * itself in onCreate.
 */
package com.calvitia.ui.save_routes_ui.saved_route_list

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.calvitia.ui.R
import com.calvitia.ui.databinding.SavedRoutePopupMenuBinding

/**
 * The callback is never written to the fragment's arguments or saved state, so it lives only as
 * long as this instance.
 */
class SavedRouteMenuDialog(
    private val onOptionSelected: ((PopupOption) -> Unit)? = null
) : DialogFragment() {

    // Enum to pass the selected option back to the caller
    enum class PopupOption {
        VIEW_ROUTE, EDIT_ROUTE, SHARE_ROUTE, DELETE_ROUTE
    }

    // Custom offsets for X and Y
    var xOffset: Int = 0
    /**
     * Both offsets are read only in onStart, so a value changed after the dialog has started takes
     * effect only on its next start.
     */
    var yOffset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a recreation, the menu has no caller to report
        // its options to, so it closes.
        if (onOptionSelected == null) {
            dismiss()
        }
    }

    /**
     * Builds a plain Dialog from the inflated layout and wires each of the four rows to a handler
     * that reports its option and closes the menu.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val binding = DataBindingUtil.inflate<SavedRoutePopupMenuBinding>(
            LayoutInflater.from(context),
            R.layout.saved_route_popup_menu,
            null,
            false
        )
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent background for dim effect
        dialog.window?.setDimAmount(0.5f) // Adjust dim amount (0.0f - 1.0f)


        binding.viewRouteLayout.setOnClickListener {
            viewRoute(it)
        }
        binding.editRouteLayout.setOnClickListener {
            editRoute(it)
        }
        binding.shareRouteLayout.setOnClickListener {
            shareRoute(it)
        }
        binding.deleteRouteLayout.setOnClickListener {
            deleteRoute(it)
        }
        return dialog
    }

    /**
     * Each handler calls the callback before dismiss, so the caller gets the choice while the
     * dialog is still open; with a null callback only the dismiss happens.
     */
    private fun viewRoute(view: View) {
        onOptionSelected?.invoke(PopupOption.VIEW_ROUTE)
        dismiss()
    }
    private fun editRoute(view: View) {
        onOptionSelected?.invoke(PopupOption.EDIT_ROUTE)
        dismiss()
    }
    private fun shareRoute(view: View) {
        onOptionSelected?.invoke(PopupOption.SHARE_ROUTE)
        dismiss()
    }
    private fun deleteRoute(view: View) {
        onOptionSelected?.invoke(PopupOption.DELETE_ROUTE)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val layoutParams = dialog.window?.attributes
            // With top-start gravity, x and y are pixel offsets from the window's top-left corner;
            // for example, xOffset 40 and yOffset 300 put the menu's corner 40 px right and 300 px
            // down.
            layoutParams?.gravity = Gravity.TOP or Gravity.START
            layoutParams?.x = xOffset
            layoutParams?.y = yOffset
            dialog.window?.attributes = layoutParams
        }
    }
}
