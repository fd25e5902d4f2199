/*
 * Wraps each native entity zone distance in the core EntityZoneDistance type, so the object can be
 * passed directly as the function to Stream.map.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.corepositioning.cppObjects.swig.CppEntityZoneDistance
import com.calvitia.positioning.coreObjects.EntityZoneDistance

internal object EntityZoneDistanceMapper : Function1<CppEntityZoneDistance , EntityZoneDistance> {
    override fun invoke(zoneDistance: CppEntityZoneDistance ): EntityZoneDistance {
        return EntityZoneDistance(zoneDistance)
    }
}
