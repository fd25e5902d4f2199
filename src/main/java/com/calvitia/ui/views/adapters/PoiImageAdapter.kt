/*
 * Shows image URLs in a RecyclerView, one item per URL. Holders are inflated from the slider item
 * binding, and each bind loads its URL into the image view through Glide.
 */
package com.calvitia.ui.views.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calvitia.ui.R
import com.calvitia.ui.databinding.PoiSliderImageItemBinding
import com.calvitia.ui.utils.GlideUtils

internal class PoiImageAdapter(private val poiImageUrlList: List<String>) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PoiSliderImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoiSliderImageHolder(binding)
    }

    override fun getItemCount() = poiImageUrlList.size

    /**
     * The cast holds because onCreateViewHolder only ever returns PoiSliderImageHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as PoiSliderImageHolder).bind(poiImageUrlList[position])
    }

    inner class PoiSliderImageHolder(val binding: PoiSliderImageItemBinding) : ViewHolder(binding.root) {

        fun bind(url: String) {
            // A progress drawable shows while loading and img_not_dload shows on failure. The
            // image is centre-cropped before the corners are rounded. The corner radius is 16dp
            // converted with the system density, so a density of 2.0 gives 32 px.
            Glide.with(binding.poiViewImageContainer.context).load(url).placeholder(GlideUtils.getCircularProgressDrawable(binding.poiViewImageContainer.context)).
                    error(R.drawable.img_not_dload).
                    transform(CenterCrop(), RoundedCorners((16 * (Resources.getSystem().displayMetrics.density)).toInt())).
                    into(binding.poiViewImageContainer)
        }
    }

}
