package com.calvitia.locshare

import com.calvitia.corepositioning.cppObjects.swig.Position
import com.calvitia.locshare.data.models.location.LiveLocation
import com.calvitia.locshare.data.models.location.LiveLocationResponse

import java.util.function.Consumer

/**
 * Location-share API split into setup, event calls, trigger listeners and lifecycle; each accessor
 * returns one group of calls.
 */
interface LocationShareApi {

    fun setup(): Setup

    fun events(): Events

    fun addLiveLocationTriggerListener(liveLocationTriggerListener: LiveLocationTriggerListener): Boolean

    fun removeLiveLocationTriggerListener(liveLocationTriggerListener: LiveLocationTriggerListener): Boolean

    fun lifecycle(): Lifecycle

    /**
     * isInitialized reports whether initialize completed properly, so it can be checked before
     * using events.
     */
    interface Setup{

        /**
         * Initialize location share
         */
        fun initialize()

        /**
         * Is Location share SDK initialized properly
         * @return true if SDK is initialized properly
         */
        fun isInitialized() : Boolean
    }

    /**
     * Both success listeners may be null; the one for stopLiveLocationShare also receives a
     * nullable response, unlike shareLiveLocation's.
     */
    interface Events{
        /**
         * Call this method to share live location
         *
         * @param selectedPropertyId ID of the property
         * @param postSharePosition Contains the position object of current session.
         * @param onSuccessListener it will call when location successfully submitted
         */
        fun shareLiveLocation(selectedPropertyId: Int, postSharePosition: Position, onSuccessListener: Consumer<LiveLocationResponse?>)

        /**
         * Call this method to update live location
         *
         * @param id id of the shared live location
         * @param liveLocation liveLocation object for current session.
         */
        fun updateSharedLiveLocation(id: String, liveLocation: LiveLocation)

        /**
         * Call this method to stop sharing live location for current session
         * @param onSuccessListener it will call when location successfully is stopped.
         */
        fun stopLiveLocationShare(onSuccessListener: Consumer<LiveLocationResponse?>)

        /**
         * Is there any live location sharing in progress
         *
         * @return true when there is an active session in progress
         */
        fun isLiveLocationOnProgress() : Boolean
    }
    
    /**
     * Registered and removed through add/removeLiveLocationTriggerListener; notified with the
     * current sharing state.
     */
    interface LiveLocationTriggerListener{
        /**
         * Live Location Trigger status callback
         * @param isSharingActive When is sharing active, it will return true in other hand it will return false
         */
        fun onLiveLocationTrigger(isSharingActive: Boolean)
    }

    interface Lifecycle{
        fun onDestroy()
    }
}
