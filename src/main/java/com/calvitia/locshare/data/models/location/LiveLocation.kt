/*
 * Holds a position as x and y coordinates plus building and floor numbers.
 */
package com.calvitia.locshare.data.models.location

class LiveLocation(
        private val x: Double,
        private val y: Double,
        private val building: Int,
        private val floor: Int
)
