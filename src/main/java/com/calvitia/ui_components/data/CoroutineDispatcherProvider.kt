/*
 * Hands out the kotlinx Main, Default and IO dispatchers through an object that callers receive as
 * a dependency.
 */
package com.calvitia.ui_components.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class CoroutineDispatcherProvider {
    fun Main(): MainCoroutineDispatcher {
        return Dispatchers.Main
    }

    fun Default(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    fun IO(): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
