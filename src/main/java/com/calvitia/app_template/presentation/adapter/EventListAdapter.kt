/*
 * Shows events as tappable rows with a title, a start time and the first image, loaded by Glide.
 * update replaces the whole list and redraws all rows. A tap's adapter position is mapped back to
 * the Event handed to the click callback.
 */
package com.calvitia.app_template.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.app_template.databinding.FragmentEventsItemBinding
import com.calvitia.ui.domain.Event
import com.calvitia.ui.utils.GlideUtils
import com.calvitia.ui_components.R

class EventListAdapter(
    private val onItemClick: ((Event) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var events = ArrayList<Event>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            FragmentEventsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventsHolder(binding) {
            // The list is read at tap time, so the callback receives the event currently at that
            // position.
            onItemClick.invoke(events[it])
        }
    }

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EventsHolder).bind(events[position])
    }


    fun update(newProperties: List<Event>) {
        events.clear()
        events.addAll(newProperties)
        notifyDataSetChanged()
    }

    class EventsHolder(
        private val binding: FragmentEventsItemBinding,
        onItemClicked: ((Int) -> Unit),
    ) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            itemView.setOnClickListener {
                // Taps while the holder has no valid adapter position, such as during removal, are
                // ignored rather than indexing the list.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClicked.invoke(
                        bindingAdapterPosition
                    )
                }
            }
        }

        fun bind(event: Event) {
            binding.eventTitle.text = event.name
            binding.eventTime.text = Event.getStartTimeFromFeed(event.startDate)
            Glide.with(binding.eventImage.context)
                .load(event.imageUrls.firstOrNull())
                .placeholder(GlideUtils.getCircularProgressDrawable(binding.eventImage.context))
                .error(R.drawable.img_not_dload)
                .into(binding.eventImage)
        }
    }
}
