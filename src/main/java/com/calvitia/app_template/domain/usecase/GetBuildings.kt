/*
 * Gives callers one call into IPropertyHomeRepository.getBuildings, with the repository supplied
 * through the constructor.
 */
package com.calvitia.app_template.domain.usecase

import com.calvitia.app_template.domain.model.Building
import com.calvitia.app_template.domain.model.BuildingRequest
import com.calvitia.app_template.domain.repository.IPropertyHomeRepository

/**
 * Forwards to the repository unchanged; exceptions from it reach the caller.
 */
class GetBuildings(private val repository: IPropertyHomeRepository) {

    /**
     * Returns the repository's list as it comes; nothing is filtered, sorted or copied here.
     */
    fun execute(buildingRequest: BuildingRequest): List<Building> {
        return repository.getBuildings(buildingRequest)
    }
}
