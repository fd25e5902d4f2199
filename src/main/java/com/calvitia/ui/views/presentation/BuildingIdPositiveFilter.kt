/*
 * Predicate that keeps a BuildingInfo only when its buildingId is greater than zero.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.coreObjects.BuildingInfo

internal object BuildingIdPositiveFilter : Function1<BuildingInfo, Boolean> {
    override fun invoke(buildingInfo: BuildingInfo): Boolean {
        return buildingInfo.buildingId > 0
    }
}
