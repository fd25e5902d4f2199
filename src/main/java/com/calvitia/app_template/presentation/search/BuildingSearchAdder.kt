/*
 * Turns one search hit into a building result row and appends it to the list it shares with the
 * caller. Each invoke adds exactly one item to outSearchResultItems, titled with the entity name
 * and tagged with this property's id.
 */
package com.calvitia.app_template.presentation.search

import android.text.TextUtils
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.search.SearchResultItemType

@Suppress("IfThenToElvis")
internal class BuildingSearchAdder(
    private val propertyInfo: PropertyInfo,
    private val model: SearchViewModel,
    private val outSearchResultItems: MutableList<SearchResultItem>
) : (ISearchable) -> Unit {

    override fun invoke(iSearchable: ISearchable) {
        // Only SearchEntity arguments are accepted; any other ISearchable makes this cast throw
        // ClassCastException.
        val searchEntity = iSearchable as SearchEntity
        val searchResultItem = SearchResultItem(SearchResultItemType.TYPE_ITEM_BUILDING, searchEntity.name, propertyInfo.propertyId)
        searchResultItem.setIconUrl(searchEntity.iconUrl)
        searchResultItem.id = java.lang.String.valueOf(searchEntity.buildingId)

        // TextUtils.isEmpty is true for null or zero length, so subTitle2 is set only when a match
        // word exists.
        if (!TextUtils.isEmpty(searchEntity.matchWord)) {
            val value = model.application
                .applicationContext
                .getString(com.calvitia.ui_components.R.string.resultsFor)

            searchResultItem.subTitle2 = String.format(value, searchEntity.matchWord)
        }

        searchResultItem.setSearchEntity(searchEntity)
        outSearchResultItems.add(searchResultItem)
    }
}
