/*
 * Converts a search hit into a store-in-property result row and appends it to the caller's list.
 * When the property has several buildings, it adds a building name as a subtitle. Unlike the
 * building adder, it skips arguments that are not SearchEntity instead of throwing.
 */
package com.calvitia.app_template.presentation.search

import android.text.TextUtils
import com.calvitia.corepositioning.cppObjects.swig.Common
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.search.SearchResultItemType

@Suppress("IfThenToElvis")
internal class PoiSearchAdder(
    private val propertyInfo: PropertyInfo,
    private val model: SearchViewModel,
    private val outSearchResultItems: MutableList<SearchResultItem>
) : (ISearchable) -> Unit {

    override fun invoke(entity: ISearchable) {
        if (entity is SearchEntity) {
            val sri = SearchResultItem(
                SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY,
                entity.name,
                propertyInfo.propertyId
            )
            sri.setIconUrl(entity.iconUrl)
            // The id joins the entity's property id and name with a colon, so property 7 and name
            // Cafe give 7:Cafe.
            sri.id = "${entity.getPropertyId()}:${entity.getName()}"

            if (!TextUtils.isEmpty(entity.getMatchWord())) {
                val value = model.application
                    .applicationContext
                    .getString(com.calvitia.ui_components.R.string.resultsFor)

                sri.subTitle2 = String.format(value, entity.getMatchWord())
            }

            // The building name is added only for BUILDING entities in properties with more than
            // one building info; a single-building property gets no subtitle1.
            if (entity.mapDataType == Common.MapDataType.BUILDING
                && propertyInfo.buildingInfos.size > 1
            ) {
                val buildingInfo = propertyInfo.getBuildingInfos().get(
                    entity.buildingId
                )

                // If no building info is found, subTitle1 stays unset; otherwise longName is used,
                // and shortName replaces it when longName is null or empty.
                if (buildingInfo != null) {
                    sri.subTitle1 = if (!TextUtils.isEmpty(buildingInfo.longName)) {
                        buildingInfo.longName
                    } else {
                        buildingInfo.shortName
                    }
                }
            }

            sri.setSearchEntity(entity)
            outSearchResultItems.add(sri)
        }
    }
}
