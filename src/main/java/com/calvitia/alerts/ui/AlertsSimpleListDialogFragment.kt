/*
 * A full-height bottom sheet lists the alerts whose ids are passed to newInstance, and reports
 * taps on them to an optional listener. onAttach finds the CoreApi and AlertsApi from the host and
 * builds the view model with the AlertsApi. onCreateView wires the adapter and observes
 * alertsLiveData. onViewCreated reads the ids and calls fetchAlerts, and the observer then swaps
 * the progress indicator for the list or an empty message. onStart pins the sheet expanded and
 * stops it from being dragged.
 */
package com.calvitia.alerts.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvitia.alerts.AlertsApi
import com.calvitia.alerts.AlertsApiProvider
import com.calvitia.alerts.R
import com.calvitia.alerts.databinding.AlertsSimpleListBinding
import com.calvitia.alerts.datasource.local.BaseAlert
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.CalvitiaCoreApiProvider

class AlertsSimpleListDialogFragment : BottomSheetDialogFragment() {

    private var binding: AlertsSimpleListBinding? = null
    private var coreApi: CoreApi? = null
    private var alertsApi: AlertsApi? = null
    private var viewModel: AlertsDialogFragmentViewModel? = null
    private var listAdapter: AlertsAdapter? = null

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Lookup order is activity, then parent fragment, then a value kept from an earlier
        // attach. So a providing activity wins even when the parent fragment also provides one,
        // and having none of the three throws IllegalStateException.
        coreApi = when {
            activity is CalvitiaCoreApiProvider -> (activity as CalvitiaCoreApiProvider).provideCalvitiaCoreApi()
            parentFragment is CalvitiaCoreApiProvider -> (parentFragment as CalvitiaCoreApiProvider).provideCalvitiaCoreApi()
            coreApi != null -> coreApi
            else -> throw java.lang.IllegalStateException(java.lang.String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s", "AlertsSimpleListDialogFragment", parentFragment, activity, CalvitiaCoreApiProvider::class.java.name))
        }

        // The third branch lets a value given to setAlertsApi be used when neither host provides
        // one.
        alertsApi = when {
            activity is AlertsApiProvider -> (activity as AlertsApiProvider).provideAlertsApi()
            parentFragment is AlertsApiProvider -> (parentFragment as AlertsApiProvider).provideAlertsApi()
            alertsApi != null -> alertsApi
            else -> throw java.lang.IllegalStateException(java.lang.String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s", "AlertsSimpleListDialogFragment", parentFragment, activity, AlertsApiProvider::class.java.name))
        }

        // The view model is scoped to this fragment. If an instance already exists, it is returned
        // as is and the factory and its alertsApi argument are not used.
        viewModel = ViewModelProvider(this, AlertsDialogFragmentViewModel.createProvider(requireActivity().application, alertsApi)).get(AlertsDialogFragmentViewModel::class.java)
    }

    /**
     * This has effect only if called before onAttach, because onAttach reads the field and hands
     * it to the view model factory.
     */
    fun setAlertsApi(alertsApi: AlertsApi?) {
        this.alertsApi = alertsApi
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.alerts_simple_list, container, false)

        // A tap reaches the listener only if setListener was given a non-null listener; the
        // adapter's second callback argument is ignored.
        listAdapter = AlertsAdapter(AlertsAdapter.Listener { alert, _ -> if (listener != null) listener!!.onItemClicked(alert) })
        binding!!.rvAlertsList.layoutManager = LinearLayoutManager(binding!!.rvAlertsList.context)
        binding!!.rvAlertsList.adapter = listAdapter
        binding!!.noAlertMessage.visibility = View.GONE

        showProgress()

        // A null emission is skipped, so the progress indicator stays visible. An empty list shows
        // the message without calling setItems.
        viewModel!!.alertsLiveData.observe(viewLifecycleOwner, Observer { alertRowList: List<BaseAlert>? ->
            if (alertRowList == null) return@Observer

            hideProgress()

            if (alertRowList.isNotEmpty()) {
                listAdapter!!.setItems(alertRowList)
                binding!!.noAlertMessage.visibility = View.GONE
            } else {
                binding!!.noAlertMessage.visibility = View.VISIBLE
            }
        })
        binding!!.toolbar.setNavigationOnClickListener { dismiss() }

        return binding!!.root
    }

    override fun onStart() {
        // If the dialog or its sheet view is missing, the NullPointerException from the non-null
        // assertions is caught and printed, and the sheet keeps its default size and behaviour.
        try {
            val dialog = dialog
            val bottomSheet = dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // A peek height equal to the screen height makes the collapsed state as tall as the
            // expanded one.
            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Each time the sheet reaches the expanded state, any vertical offset is
                    // animated back to zero over 300 ms.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.animate().translationY(0f).setDuration(300).start()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        } catch (ignore: NullPointerException) {
            ignore.printStackTrace()
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // Without arguments there are no ids to load, so the sheet closes itself.
        if (args == null) {
            dismiss()
            return
        }

        // The list must be present: if newInstance was given null, this line throws.
        val alertIds = args.getStringArrayList(ARG_ALERT_IDS)!!

        showProgress()
        viewModel!!.fetchAlerts(alertIds)
    }

    /**
     * The progress indicator and the list are never shown together; this pair of helpers switches
     * between them.
     */
    private fun showProgress() {
        binding!!.progress.visibility = View.VISIBLE
        binding!!.rvAlertsList.visibility = View.GONE
    }

    private fun hideProgress() {
        binding!!.progress.visibility = View.GONE
        binding!!.rvAlertsList.visibility = View.VISIBLE
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onItemClicked(alertRow: BaseAlert)
    }

    companion object {
        @JvmField val TAG: String = AlertsSimpleListDialogFragment::class.java.name
        private const val ARG_ALERT_IDS = "ARG_ALERT_IDS"

        @JvmStatic
        fun newInstance(alertIds: ArrayList<String?>?): AlertsSimpleListDialogFragment {
            val alertsSimpleListDialogFragment = AlertsSimpleListDialogFragment()
            val args = Bundle()
            args.putStringArrayList(ARG_ALERT_IDS, alertIds)
            alertsSimpleListDialogFragment.arguments = args
            return alertsSimpleListDialogFragment
        }
    }
}
