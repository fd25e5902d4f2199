/*
 * Shows a list of events in a RecyclerView, one row per event, with its headline, name, a schedule
 * line, the first label as a coloured badge and the first image. The list is replaced only through
 * update, which copies the items and rebinds every row. onCreateViewHolder gives each EventsHolder
 * a callback that turns the clicked adapter position into the Event at that index and passes it to
 * onItemClick. bind fills a row and works out the schedule text by comparing today's date with the
 * event's start and end dates.
 */
package com.calvitia.ui_components.presentation.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.ui.domain.Event
import com.calvitia.ui.utils.GlideUtils
import com.calvitia.ui_components.R
import com.calvitia.ui_components.databinding.FragmentEventsUiItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventsListAdapter(private val onItemClick: (Event) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list. Row binding and click lookups both index into it, so it must
     * only change through update, which also notifies the RecyclerView.
     */
    private var eventsList: ArrayList<Event> = ArrayList()


    override fun getItemCount(): Int {
        return eventsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EventsHolder).bind(eventsList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The lambda reads eventsList when the click happens, not when the holder is created.
        // After update, a click reports whichever event is now at that position.
        return EventsHolder(
            FragmentEventsUiItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) { position ->
            onItemClick(
                eventsList[position]
            )
        }
    }

    /**
     * addAll copies the items into the adapter's own list, so later changes to the caller's list
     * are not seen until update is called again. notifyDataSetChanged then rebinds every visible
     * row.
     */
    fun update(newProperties: List<Event>) {
        eventsList.clear()
        eventsList.addAll(newProperties)
        notifyDataSetChanged()
    }

    inner class EventsHolder(
        private val binding: FragmentEventsUiItemBinding,
        onItemClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // bindingAdapterPosition is NO_POSITION while the row is being removed or relaid out,
            // and indexing eventsList with it would fail.
            itemView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onItemClicked(bindingAdapterPosition)
            }
        }

        /**
         * Only the date part of today and of the event dates is compared, as yyyy-MM-dd strings.
         * The time-of-day decision compares filterDate's HH:mm against the event's startTime and
         * endTime strings, each parsed with the same HH:mm format.
         */
        private fun configureEventTiming(
            filterDate: Date,
            startDate: Date,
            endDate: Date,
            today: Date,
            startTime: String,
            endTime: String
        ) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

            val todayDate = dateFormat.format(today)
            val startEventDate = dateFormat.format(startDate)
            val endEventDate = dateFormat.format(endDate)

            // parse throws ParseException if startTime or endTime is not in HH:mm form.
            val eventStartTime = timeFormat.parse(startTime)
            val eventEndTime = timeFormat.parse(endTime)
            // Formatting as HH:mm and parsing back drops the date, so the before/after checks
            // compare time of day only. For the midnight value passed in by bind, this gives
            // 00:00.
            val filterDateOnly = timeFormat.parse(timeFormat.format(filterDate))

            if (filterDateOnly != null) {
                // Example: an event that starts today at 09:30 shows "Starts at 09:30", because
                // 00:00 is before 09:30. With startTime "00:00", neither start branch matches and
                // the end-date checks decide. An event that started earlier and ends later falls
                // through to else.
                when {
                    (todayDate == startEventDate && filterDateOnly.before(eventStartTime)) -> {
                        binding.eventSchedule.text = "Starts at $startTime"
                        binding.eventSchedule.visibility = View.VISIBLE
                    }
                    (todayDate == startEventDate && filterDateOnly.after(eventStartTime)) -> {
                        binding.eventSchedule.text = "Starts at $startTime"
                        binding.eventSchedule.visibility = View.VISIBLE
                    }
                    (todayDate == endEventDate && filterDateOnly.before(eventEndTime)) -> {
                        binding.eventSchedule.text = "Ends at $endTime"
                        binding.eventSchedule.visibility = View.VISIBLE
                    }
                    (todayDate == endEventDate && filterDateOnly.after(eventEndTime)) -> {
                        binding.eventSchedule.text = "Ends at $endTime"
                        binding.eventSchedule.visibility = View.VISIBLE
                    }
                    else -> {
                        // Hiding the line matters because a recycled row may still show the
                        // previous event's schedule.
                        binding.eventSchedule.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * mutate gives this drawable its own state, so setColor does not recolour other views that
         * use the same resource. Color.parseColor throws on a string it cannot parse.
         */
        private fun getRoundedCornerDrawable(bgColor: String): Drawable {
            val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.event_type_title_bg)?.mutate() as GradientDrawable
            // Set the color based on the parameter
            drawable.setColor(Color.parseColor(bgColor))
            return drawable
        }
        fun bind(event: Event) {
            // Both branches set visibility because holders are recycled and may arrive hidden or
            // showing an older event's text.
            if (event.headline.isNullOrEmpty()) {
                binding.eventHeadline.visibility = View.GONE
            } else {
                binding.eventHeadline.visibility = View.VISIBLE
                binding.eventHeadline.text = event.headline
            }

            if (event.name.isNullOrEmpty()) {
                binding.eventTitle.visibility = View.GONE
            } else {
                binding.eventTitle.visibility = View.VISIBLE
                binding.eventTitle.text = event.name
            }


            val dateFormats = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // Formatting and parsing back cuts the current time to midnight. today and filterDate
            // hold the same value, so it does not matter which of them reaches
            // configureEventTiming's filterDate or today parameter.
            val today = dateFormats.parse(dateFormats.format(Date()))
            // The !! operators make a null start or end date throw NullPointerException during
            // binding.
            val eventStartDate = event.startDate!!
            val eventEndDate = event.endDate!!
            val filterDate = dateFormats.parse(dateFormats.format(Date()))
            if (today != null) {
                if (filterDate != null) {
                    configureEventTiming(
                        today,
                        eventStartDate,
                        eventEndDate,
                        filterDate,
                        event.startTime,
                        event.endingTime
                    )
                }
            }

            // Only the first label is shown. Its background and text colours are strings passed to
            // Color.parseColor, for example "#FFAA00".
            if(event.label.isEmpty())
            {
                binding.txtEventType.visibility = View.GONE
            }
            else
            {
                val labels = event.label[0]
                binding.txtEventType.visibility = View.VISIBLE
                binding.txtEventType.text = labels.text
                binding.txtEventType.background = getRoundedCornerDrawable(labels.bgColor)
                binding.txtEventType.setTextColor(Color.parseColor(labels.textColor))
            }


            // Only the first image URL is loaded; an empty list loads nothing and shows the error image.
            Glide.with(binding.eventImage.context)
                .load(event.imageUrls.firstOrNull())
                .placeholder(GlideUtils.getCircularProgressDrawable(binding.eventImage.context)) // Set the placeholder image
                .error(R.drawable.img_not_dload) // Set the error image
                .into(binding.eventImage)


        }
    }


}
