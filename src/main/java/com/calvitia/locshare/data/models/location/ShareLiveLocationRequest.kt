/*
 * Body for starting a share, holding the property, the location and device details.
 */
package com.calvitia.locshare.data.models.location

data class ShareLiveLocationRequest(
        val property: Int,
        val location: LiveLocation
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and toString.
     */
    val device = Device()
}
