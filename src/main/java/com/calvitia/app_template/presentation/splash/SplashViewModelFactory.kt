/*
 * Builds SplashViewModel with the injected ConnectivityManager for a ViewModelProvider.
 */
package com.calvitia.app_template.presentation.splash

import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SplashViewModelFactory(
    private val connectivityManager: ConnectivityManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of SplashViewModel; any other requested class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SplashViewModel(connectivityManager) as T
        }
        throw IllegalArgumentException("Unsupported view model")
    }
}
