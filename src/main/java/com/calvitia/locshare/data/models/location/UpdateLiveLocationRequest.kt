/*
 * Request body wrapping only the new location for an existing share.
 */
package com.calvitia.locshare.data.models.location

class UpdateLiveLocationRequest(
    private val location: LiveLocation
)
