/*
 * Returns the kotlinx IO, Default and Main dispatchers from instance methods.
 */
package com.calvitia.ui.views.presentation

import kotlinx.coroutines.Dispatchers

class CoroutineDispatcherProvider {

    fun IO() = Dispatchers.IO
    fun Default() = Dispatchers.Default
    fun Main() = Dispatchers.Main

}
