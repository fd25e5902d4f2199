/*
 * Returns a stream of the category's direct children only, not deeper descendants; an empty
 * children list gives an empty stream.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category
import java.util.stream.Stream

private object SubSubCategoryChildren : (Category) -> Stream<out Category> {

    override fun invoke(category: Category): Stream<out Category> =
        category.children.stream()
}
