/*
 * An implementation turns a BuildingRequest into a list of buildings; GetBuildings calls through
 * it.
 */
package com.calvitia.app_template.domain.repository

import com.calvitia.app_template.domain.model.Building
import com.calvitia.app_template.domain.model.BuildingRequest

/**
 * Supplies the data of the property home screen.
 */
interface IPropertyHomeRepository {
    fun getBuildings(buildingRequest: BuildingRequest): List<Building>
}
