/*
 * Lists every property known to the core API as Property models and can narrow them to the user's
 * country. It also returns the core API's property info map as it stands.
 */
package com.calvitia.ui_components.data.repository

import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.ui.UiParams
import com.calvitia.ui_components.domain.model.Property
import com.calvitia.ui_components.domain.model.PropertyRequest
import com.calvitia.ui_components.domain.repository.PropertyRepository

class PropertyRepositoryImpl() : PropertyRepository {
    override suspend fun getProperties(propertyRequest: PropertyRequest): kotlin.collections.List<Property> {
        val propertiesInfoMap = propertyRequest.coreApi.properties().all
        var properties = mutableListOf<Property>()

        // Each property's map download status is queried from the core API. The address joins the
        // city and the long country name, and the image is the first cover URL or null.
        propertiesInfoMap.map {
            properties.add(
                Property(
                    propertyName = it.longName,
                    propertyAddress = "${it.cityName}, ${it.countryLongName}",
                    propertyImageUrl = it.coverImagesUrl.firstOrNull(),
                    propertyCountryCode = it.countryShortName,
                    propertyId = it.propertyId,
                    mapDownloadStatus = propertyRequest.coreApi.properties()
                        .getDownloadStatus(it.propertyId)
                )
            )
        }

        // When enabled, keep only properties in the user's country, unless none match
        if(UiParams.enableFilterPropertyByLocale.get()){
            // Matching ignores case, and a null country code never matches. Example: user code
            // "us" keeps a "US" property and drops an "FR" one.
            val propertiesByUserLocale = properties.filter {
                it.propertyCountryCode?.equals(propertyRequest.userCountryCode,true) == true
            }
            // If nothing matches, for example user code "de" against US and FR properties, the
            // full list is returned unchanged.
            if(propertiesByUserLocale.isNotEmpty())
                properties = propertiesByUserLocale as MutableList<Property>
        }
        return properties


    }

    override suspend fun getPropertyInfo(propertyRequest: PropertyRequest): Map<Int, PropertyInfo> {
        return propertyRequest.coreApi.properties().infos
    }

}
