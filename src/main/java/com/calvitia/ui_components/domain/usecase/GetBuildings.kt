/*
 * Passes a BuildingRequest straight to the injected BuildingRepository and returns its list
 * unchanged, giving callers one suspending entry point for loading buildings.
 */
package com.calvitia.ui_components.domain.usecase

import com.calvitia.ui_components.domain.model.Building
import com.calvitia.ui_components.domain.model.BuildingRequest
import com.calvitia.ui_components.domain.repository.BuildingRepository

class GetBuildings(private val buildingRepository: BuildingRepository) {

    suspend fun execute(request: BuildingRequest): List<Building> {
        return buildingRepository.getBuildings(request)
    }
}
