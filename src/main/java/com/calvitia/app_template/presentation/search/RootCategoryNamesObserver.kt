/*
 * Rebuilds the root category tags on each emitted list of names: null and empty names are dropped,
 * and each remaining name becomes a clickable rounded text view that replaces the previous tags in
 * the parent layout and in tagsContainer.
 */
package com.calvitia.app_template.presentation.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvitia.positioning.core.utils.Logger
import java.util.Objects

class RootCategoryNamesObserver(private val fragment: SearchFragment) {

    suspend fun observe() {
        fragment.viewModel.getRootCategoryNamesLiveData().collect { categoryNames ->
            if (categoryNames.isNotEmpty()) {
                Logger.d("setupObservers: getRootCategoryNamesLiveData categoryNames %s ", categoryNames)
                val views = categoryNames.filter {
                    Objects.nonNull(it)
                }.filter {
                    it.isNotEmpty()
                }.map {
                    val textView: TextView = fragment.layoutInflater.inflate(
                        com.calvitia.ui.R.layout.widget_rounded_textview, null, false
                    ) as TextView
                    // Each view gets a fresh id because tagsContainer tracks its members by id,
                    // and the next rebuild finds them again through those ids.
                    textView.id = View.generateViewId()
                    textView.text = it
                    textView.setOnClickListener(fragment.categoryNameOnClickListener)
                    textView
                }
                val container = fragment.binding.tagsContainer
                // Without a parent there is nowhere to add the views, so nothing changes.
                if (container.parent != null) {
                    val parentContainer = container.parent as ViewGroup
                    // The previous tags are located through the ids the container references and
                    // removed from the parent before the new ones are added.
                    val ids = fragment.binding.tagsContainer.referencedIds
                    for (id in ids) {
                        val view = parentContainer.findViewById<View>(id)
                        parentContainer.removeView(view)
                    }
                    views.forEach { textView ->
                        parentContainer.addView(textView)
                        fragment.binding.tagsContainer.addView(textView)
                    }
                }
            }
        }
    }
}
