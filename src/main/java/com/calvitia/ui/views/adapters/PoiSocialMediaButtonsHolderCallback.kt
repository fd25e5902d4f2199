/*
 * Adapts a PoiAdapter.PoiItem into a (String) -> Unit that forwards each URL to
 * onTapSocialMediaButton.
 */
package com.calvitia.ui.views.adapters

internal class PoiSocialMediaButtonsHolderCallback (private val item: PoiAdapter.PoiItem) : (String) -> Unit {
    override fun invoke(socialMediaUrl: String): Unit = item.onTapSocialMediaButton.invoke(socialMediaUrl)
}
