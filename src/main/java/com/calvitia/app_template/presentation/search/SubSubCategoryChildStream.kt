/*
 * Produces a stream over a category's children list; a category with no children yields an empty
 * stream.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category
import java.util.stream.Stream

private object SubSubCategoryChildStream : (Category) -> Stream<out Category> {

    override fun invoke(category: Category): Stream<out Category> =
        category.children.stream()
}
