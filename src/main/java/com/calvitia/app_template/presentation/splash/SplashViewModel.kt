/*
 * Drives the splash screen by tracking internet connectivity, running the force-update check and
 * exposing progress text. A network callback is registered at construction and unregistered in
 * onCleared, and it keeps uiConnectionState current. getForceUpdateRequired reads that flag. When
 * online, it runs the Retrofit call on the IO dispatcher; otherwise it reports that no update is
 * required. Results and progress messages reach the screen only through the three StateFlows.
 */
package com.calvitia.app_template.presentation.splash

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvitia.positioning.core.utils.LogTime
import com.calvitia.positioning.core.utils.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import retrofit2.await

class SplashViewModel(private val connectivityManager: ConnectivityManager): ViewModel() {

    // Ui state flow for Binding Data To Screen
    private val _uiConnectionState = MutableStateFlow(true)
    val uiConnectionState : StateFlow<Boolean> = _uiConnectionState

    private val _uiStartupProgressState = MutableStateFlow("")
    val uiStartupProgressState : StateFlow<String> = _uiStartupProgressState

    private val _uiForceUpdateRequiredState = MutableStateFlow(false)
    val uiForceUpdateRequiredState : StateFlow<Boolean> = _uiForceUpdateRequiredState

    /**
     * The callbacks run on a thread owned by the connectivity service. Setting
     * MutableStateFlow.value from there is allowed because its value updates are thread-safe.
     */
    private val networkCallback : ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Logger.w("networkCallback: onAvailable: CONNECTED.")
            _uiConnectionState.value = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Logger.w("networkCallback:  onLost: NOT CONNECTED.")
            _uiConnectionState.value = false
        }

    }

    init {
        // Asks for a network with internet capability over Wi-Fi or cellular. requestNetwork asks
        // the system to satisfy this request, and the callback reports when a matching network
        // becomes available or is lost.
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // This registration must be paired with the unregister call in onCleared, or the callback
        // outlives the ViewModel.
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }


    private val forceUpdate = ForceUpdate(SplashRepositoryImpl())

    fun getForceUpdateRequired(packageName: String, versionCode: Long, progressMessage: String) {
        // When offline, no call is made and the update flag is set to false right away.
        if (isConnected) {
            _uiStartupProgressState.value = progressMessage
            val logTime = LogTime.getInstance().start("CheckForAppUpdate")
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // If execute returns null, the coroutine ends without changing the flag or
                    // ending the timer.
                    val response = forceUpdate.execute(packageName, versionCode)?.await() ?: return@launch
                    Logger.d("onResponse: response=" + response)
                    logTime.end()
                    // The response's isForceUpdate value becomes the flag the screen observes.
                    _uiForceUpdateRequiredState.value = response.isForceUpdate
                } catch (throwable: Throwable) {
                    Logger.d("onFailure: error=" + throwable)
                    logTime.end()
                    _uiForceUpdateRequiredState.value = false
                }
            }
        } else {
            _uiForceUpdateRequiredState.value = false
        }
    }

    val isConnected : Boolean
        get(){
            // Reflects the last state set by the callback, not a fresh query of the connectivity
            // manager.
            val connected = uiConnectionState.value
            Logger.d("isConnected: $connected")
            return connected
        }

    fun setStartProgressMessage(message: String){
        _uiStartupProgressState.value = message
    }

    override fun onCleared() {
        // Unregistering here stops the callback from updating flows after the ViewModel has been
        // cleared.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onCleared()
    }



}
