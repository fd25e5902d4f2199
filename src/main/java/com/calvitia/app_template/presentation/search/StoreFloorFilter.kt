/*
 * Predicate that rejects entities whose floorId is -1; every other value, zero included, passes.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.response.Cms

private object StoreFloorFilter : (Cms.Entity) -> Boolean {

    override fun invoke(entity: Cms.Entity): Boolean =
        entity.floorId != -1
}
