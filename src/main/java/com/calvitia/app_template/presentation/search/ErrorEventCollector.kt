/*
 * Logs each error event the fragment receives, then shows its message as a short toast. Null
 * events and events whose get() returns null produce no toast.
 */
package com.calvitia.app_template.presentation.search

import android.widget.Toast
import com.calvitia.positioning.ConsumableEvents
import com.calvitia.positioning.core.utils.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventCollector(
    private val fragment: SearchFragment
) : FlowCollector<ConsumableEvents.Event<String>?> {
    override suspend fun emit(value: ConsumableEvents.Event<String>?) {
        Logger.d("setupObservers:getErrorEventLiveData %s ", value)
        if (value == null) return

        // Nothing is shown when get() returns null.
        value.get()?.let {
            Toast.makeText(fragment.context, it, Toast.LENGTH_SHORT).show()
        }
    }
}
