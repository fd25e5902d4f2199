/*
 * Shows one button per social-media entry in a RecyclerView. Each entry's key picks the icon, and
 * tapping the button passes the entry's value to onSocialMediaButtonClick.
 */
package com.calvitia.ui.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calvitia.ui.R
import com.calvitia.ui.databinding.FragmentPoiSocialMediaItemCellBinding

internal class PoiSocialMediaButtonsAdapter(
    private val poiSocialMediaUrlList: List<Map.Entry<String,String>>,
    var onSocialMediaButtonClick: (String) -> Unit) :
    RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentPoiSocialMediaItemCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoiSocialMediaButtonHolder(binding)
    }

    override fun getItemCount() = poiSocialMediaUrlList.size

    /**
     * The cast holds because onCreateViewHolder only creates PoiSocialMediaButtonHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as PoiSocialMediaButtonHolder).bind(poiSocialMediaUrlList[position])
    }

    inner class PoiSocialMediaButtonHolder(val binding: FragmentPoiSocialMediaItemCellBinding) : ViewHolder(binding.root) {

        fun bind(entrySocialMedia: Map.Entry<String,String>) {
           // Keys must match "facebook", "twitter" or "instagram" exactly and in lower case. Any
           // other key sets no icon, so the view keeps whatever image it already shows.
           if(entrySocialMedia.key == "facebook") binding.poiSocialMediaImageButton.setImageResource(R.drawable.ic_social_facebook)
            if(entrySocialMedia.key == "twitter") binding.poiSocialMediaImageButton.setImageResource(R.drawable.ic_social_twitter)
            if(entrySocialMedia.key == "instagram") binding.poiSocialMediaImageButton.setImageResource(R.drawable.ic_social_instagram)
            // The listener goes on the container rather than the image button, and it passes the
            // entry's value, not its key.
            binding.poiSocialMediaButtonContainer.setOnClickListener { onSocialMediaButtonClick(entrySocialMedia.value) }
        }
    }
}
