/*
 * Declares a suspending lookup that turns a BuildingRequest into a list of Building values.
 */
package com.calvitia.ui_components.domain.repository

import com.calvitia.ui_components.domain.model.Building
import com.calvitia.ui_components.domain.model.BuildingRequest

interface BuildingRepository {
    suspend fun getBuildings(propertyRequest: BuildingRequest): List<Building>
}
