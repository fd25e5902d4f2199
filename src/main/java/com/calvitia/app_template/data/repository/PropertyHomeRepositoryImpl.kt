/*
 * Reads a property's info through the request's CoreApi and maps each entry of its building map to
 * a Building, returning an empty list when the info or its building map is null.
 */
package com.calvitia.app_template.data.repository

import com.calvitia.app_template.domain.model.Building
import com.calvitia.app_template.domain.model.BuildingRequest
import com.calvitia.app_template.domain.repository.IPropertyHomeRepository

/**
 * Property Home Repository Implementation
 *
 * @constructor Create empty Property home repository impl
 */
class PropertyHomeRepositoryImpl : IPropertyHomeRepository {

  /**
   * Get buildings of the requested property
   */
  override fun getBuildings(buildingRequest: BuildingRequest): List<Building> {
    val buildingInfos = buildingRequest
        .coreApi
        .properties()
        .getInfo(
            buildingRequest.propertyId
        )
        ?.buildingInfos
    val buildings = mutableListOf<Building>()
    buildingInfos?.let{
      for (buildingEntry in it) {
        val buildingInfo = buildingEntry.value
        // A null short name becomes a single space; the image URL is the first cover image, or an
        // empty string when the list is null or empty.
        buildings.add(
            Building(
                buildingId = buildingInfo.buildingId,
                buildingName = buildingInfo.shortName ?: " ",
                buildingImageUrl = if(buildingInfo.coverImagesUrls?.isNotEmpty() == true) {
                  buildingInfo.coverImagesUrls?.get(0)
                } else ""
            )
        )
      }
    }
    return buildings
  }
}
