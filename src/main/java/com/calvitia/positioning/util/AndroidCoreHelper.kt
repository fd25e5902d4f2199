/*
 * Hides the soft keyboard for an activity through a static helper on the companion object.
 */
package com.calvitia.positioning.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Small Android UI helpers shared by the SDK's screens. */
class AndroidCoreHelper {
    companion object {
        /** Hides the soft keyboard from the activity's focused view, if any. */
        fun hideKeyboard(activity: Activity?) {
            // A null activity makes the call return at once.
            val act = activity ?: return
            // When no view has focus, a new View built on the activity supplies the window token.
            val view: View = act.currentFocus ?: View(act)
            // A failed cast leaves imm null, and the safe call below then does nothing.
            val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
