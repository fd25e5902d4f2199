/*
 * Shows the events of one property for a chosen day in a list, with a calendar dialog and
 * previous/next arrows to change the day. onAttach takes the API provider and the click listener
 * from the host, and onCreate reads the property id and gets a view model scoped to the activity.
 * The init override wires the views, starts collecting the view model's uiState, and loads today's
 * events. Every date change calls getLocationFeedEventByDate on the view model. Results return
 * only through uiState, which drives onLoaded, showError or showLoading.
 */
package com.calvitia.ui_components.presentation

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.locmarketing.LocationMarketingApiProvider
import com.calvitia.ui_components.R
import com.calvitia.ui_components.common.CommonUtil
import com.calvitia.ui_components.common.CommonViewModelFactory
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.databinding.FragmentEventsItemListBinding
import com.calvitia.ui_components.presentation.adapter.EventsListAdapter
import com.calvitia.ui_components.presentation.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Bundle key that newInstance writes and onCreate reads back.
 */
private const val ARG_PROPERTY_ID = "propertyId"

class EventsListFragment : BaseFragment<FragmentEventsItemListBinding>() {

    private lateinit var marketingProvider: LocationMarketingApiProvider

    private lateinit var eventsViewModel: EventsViewModel

    var onEventClickListener: EventClickListener? = null

    /**
     * -1 stands for no property: newInstance maps a null id to it, and it is passed unchanged into
     * every fetch and click.
     */
    var selectedPropertyId = -1

    /**
     * A tap forwards the item's campaignId with the current property id, and does nothing while no
     * listener is set.
     */
    private val eventAdapter = EventsListAdapter {
        onEventClickListener?.onEventSelect(selectedPropertyId, it.campaignId)
    }

    companion object {
        fun newInstance(propertyId: Int?) = EventsListFragment().apply {
            val bundle = Bundle()
            bundle.putInt(ARG_PROPERTY_ID, propertyId ?: -1)
            arguments = bundle
        }
    }



    /**
     * Asks the provider for the API on every call and returns nothing; the loaded events arrive
     * later through uiState.
     */
    private fun fetchEvents(dateTime: Date) {
        val locationMarketingApi = marketingProvider.provideLocationMarketingApi()
        eventsViewModel.getLocationFeedEventByDate(
            selectedPropertyId,
            locationMarketingApi,
            dateTime
        )
    }

    private fun fetchProperties() {
        // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it
        // below that state. Because it is tied to viewLifecycleOwner, it must run only after the
        // view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventsViewModel.uiState.collect {
                    when (it) {
                        is EventsViewModel.EventsUiState.Loaded -> onLoaded(it.eventsUiState)
                        is EventsViewModel.EventsUiState.Error -> showError(it.errorMessage)
                        is EventsViewModel.EventsUiState.Loading -> showLoading()
                    }
                }
            }
        }
    }

    private fun initUi(context: Context?) {
        viewBinding.eventsListRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = eventAdapter
        }
        // With a null context the tap does nothing.
        viewBinding.titleEvent.eventCalender.setOnClickListener {
            context?.let { ctx ->
                launchCalenderDialog(ctx)
            }
        }
    }

    private fun launchCalenderDialog(context: Context) {
      // The dialog always opens on the current day, not on the day shown in the label.
      val selectedCal =  Calendar.getInstance()
        val year = selectedCal.get(Calendar.YEAR)
        val month = selectedCal.get(Calendar.MONTH)
        val day = selectedCal.get(Calendar.DAY_OF_MONTH)
        val dpd = DatePickerDialog(
            context,
            R.style.DateSelectDialogTheme,
            { _, y, m, d ->
                // Set the selected date on the Calendar
                selectedCal.set(Calendar.YEAR, y)
                selectedCal.set(Calendar.MONTH, m)
                selectedCal.set(Calendar.DAY_OF_MONTH, d)
                val locationMarketingApi = marketingProvider.provideLocationMarketingApi()
                eventsViewModel.getLocationFeedEventByDate(selectedPropertyId, locationMarketingApi, selectedCal.time)
                // updateDateByOffset later parses this label back as its starting day, so its text
                // must match the format used there.
                viewBinding.dateContainer.todaysDate.text = eventsViewModel.getFormattedDateString(selectedCal, getString(
                    R.string.str_today))
            },
            year,
            month,
            day
        )
        dpd.show()
    }

    /**
     * A null list and an empty list both show the no-items view, and the progress bar is hidden in
     * every case.
     */
    private fun onLoaded(homeItemUiState: EventsInfoItemUiState) {
        homeItemUiState.eventsList?.let {
            if (it.isEmpty()){
                viewBinding.eventListNoItems.visibility = View.VISIBLE
                viewBinding.eventsListRv.visibility = View.GONE
            }
            else{
                viewBinding.eventListNoItems.visibility = View.GONE
                viewBinding.eventsListRv.visibility = View.VISIBLE
                eventAdapter.update(it)
            }
        }.also {
            if (homeItemUiState.eventsList == null){
                viewBinding.eventListNoItems.visibility = View.VISIBLE
                viewBinding.eventsListRv.visibility = View.GONE
            }
            viewBinding.progressRv.visibility = View.GONE
        }
    }

    private fun showError(stringRes: Int) {
        Toast.makeText(
            requireContext(),
            stringRes,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showLoading() {
        viewBinding.progressRv.visibility = View.VISIBLE
    }


    private fun updateDateByOffset(offset: Int) {
        // The label is the only record of the shown day, so the starting point is parsed back from
        // its text.
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault())

        val currentDateText = viewBinding.dateContainer.todaysDate.text.toString()
        try {
            val calendar = Calendar.getInstance()
            // Strips the today prefix and its comma before parsing. Text that does not parse
            // throws into the catch, which leaves the label and the list unchanged.
            val date = dateFormat.parse(
                currentDateText.removePrefix(getString(
                R.string.str_today) + ",").trim()
            ) ?: calendar.time

            calendar.time = date
            // DAY_OF_YEAR arithmetic rolls over month and year ends.
            calendar.add(Calendar.DAY_OF_YEAR, offset)
            val newDateText = dateFormat.format(calendar.time)

            // Equality is checked on formatted strings, so only the day counts, not the time.
            val todayText = dateFormat.format(Calendar.getInstance().time)
            viewBinding.dateContainer.todaysDate.text =  if (newDateText == todayText) getString(
                R.string.str_today) + ", " + newDateText else newDateText

            val todayDate = dateFormat.format(calendar.time)
            val today = dateFormat.format(Calendar.getInstance().time)

            // The previous-day arrow is disabled when the new day is today and enabled otherwise.
            // For example, after one step back from today it is enabled.
            viewBinding.dateContainer.ivOldDate.isEnabled = !todayDate.equals(today)
            fetchEvents(calendar.time)
            viewBinding.dateContainer.ivOldDate.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun constructViewBinding(): ViewBinding {
        return FragmentEventsItemListBinding.inflate(layoutInflater)
    }

    /**
     * Starts the uiState collector, then loads today and sets the label and arrows to match.
     */
    override fun init(viewBinding: ViewBinding) {
        initUi(context)
        fetchProperties()
        val calendar = Calendar.getInstance()
        fetchEvents(calendar.time)

        val formattedDate = eventsViewModel.getFormattedDateString(calendar, getString(
            R.string.str_today))
        this.viewBinding.dateContainer.todaysDate.text = formattedDate
        // Today is always shown first, so the previous-day arrow starts disabled.
        val todayDate = CommonUtil.isTodayDate(calendar)
        this.viewBinding.dateContainer.ivOldDate.isEnabled = !todayDate

        this.viewBinding.dateContainer.ivNewDate.setOnClickListener {
            updateDateByOffset(1)
        }

        this.viewBinding.dateContainer.ivOldDate.setOnClickListener {
            updateDateByOffset(-1)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks in the parent fragment first, then the activity, then the context, and the first
        // match wins. If none matches, it throws with the class name.
        marketingProvider = when {
            parentFragment is LocationMarketingApiProvider -> parentFragment as LocationMarketingApiProvider

            activity is LocationMarketingApiProvider -> activity as LocationMarketingApiProvider

            context is LocationMarketingApiProvider -> context

            else -> null
        } ?: throw NullPointerException((childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName
            ?: javaClass.simpleName) + " must implement " + LocationMarketingApiProvider::class.java.simpleName)
        // The host context must implement EventClickListener, or this cast throws.
        onEventClickListener = context as EventClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If coreApi is null, eventsViewModel stays unset and any later use of it throws.
        coreApi = ((activity?.application) as CalvitiaBaseApplication).getCoreApi(context)
        arguments?.let {
            selectedPropertyId = it.getInt(ARG_PROPERTY_ID)
        }
        coreApi?.let {
            // The view model is scoped to the activity, so other fragments of the same activity
            // that ask for this class get the same instance and state.
            eventsViewModel = ViewModelProvider(requireActivity(), CommonViewModelFactory(it, CoroutineDispatcherProvider())).get(
                EventsViewModel::class.java
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.eventsListRv.apply {
            layoutManager = LinearLayoutManager(context)
            // The list's size may change with its content.
            setHasFixedSize(false)
        }
    }

    /**
     * Implemented by the host context and called with the property id and the tapped event's
     * campaignId.
     */
    interface EventClickListener{
        fun onEventSelect(propertyId: Int, campaignId:String)
    }
}
