/*
 * Shows a full-screen list of alerts for a set of alert IDs passed in the fragment arguments.
 * onAttach gets a CoreApi and an AlertsApi from the host activity or parent fragment, then builds
 * a view model around the AlertsApi. onCreateView uses that view model, so attach must come first.
 * onCreateView inflates the layout, wires the list adapter and observes the view model's alerts,
 * switching between progress, list and empty message. onViewCreated then starts the fetch, and
 * item clicks go to whatever listener was set through setListener.
 */
package com.calvitia.alerts.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvitia.alerts.AlertsApi
import com.calvitia.alerts.AlertsApiProvider
import com.calvitia.alerts.R
import com.calvitia.alerts.databinding.FragmentAlertsFullListBinding
import com.calvitia.alerts.datasource.local.BaseAlert
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.CalvitiaCoreApiProvider

class AlertsFullViewFragment : Fragment() {
    companion object {
        val TAG = AlertsFullViewFragment::class.java.name
        val ARG_ALERT_IDS = "ARG_ALERT_IDS"
    }

    interface Listener {
        fun onItemClicked(alertRow: BaseAlert)

    }

    private var binding: FragmentAlertsFullListBinding? = null
    private var listAdapter: AlertsAdapter? = null
    private var alertsApi: AlertsApi? = null
    private var viewModel: AlertsDialogFragmentViewModel? = null
    private var coreApi: CoreApi? = null
    private var listener: AlertsSimpleListDialogFragment.Listener? = null

    /**
     * Wraps the nullable ID list in a new fragment's arguments under ARG_ALERT_IDS, which
     * onViewCreated reads back.
     */
    fun newInstance(alertIds: ArrayList<String>?): AlertsFullViewFragment =
        AlertsFullViewFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARG_ALERT_IDS, alertIds)
            }
        }

    private fun hideProgress() {
        binding!!.progress.visibility = View.GONE
        binding!!.rvAlertsList.visibility = View.VISIBLE
    }

    private fun showProgress() {
        binding!!.progress.visibility = View.VISIBLE
        binding!!.rvAlertsList.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity: FragmentActivity? = this.activity
        val parentFragment: Fragment? = this.parentFragment

        // The activity is checked before the parent fragment. If neither is a provider, the
        // exception is thrown only when no CoreApi is already held, so a value kept from an
        // earlier attach survives.
        if (activity is CalvitiaCoreApiProvider) {
            coreApi = activity.provideCalvitiaCoreApi()
        } else if (parentFragment is CalvitiaCoreApiProvider) {
            coreApi = parentFragment.provideCalvitiaCoreApi()
        } else if (coreApi == null) {
            throw IllegalStateException(
                String.format(
                    "to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                    "AlertsFullViewFragment",
                    parentFragment,
                    activity,
                    CalvitiaCoreApiProvider::class.java.name
                )
            )
        }

        // Same lookup for AlertsApi. An API passed in through setAlertsApi before attach stops the
        // exception when the host is not a provider.
        if (activity is AlertsApiProvider) {
            alertsApi = activity.provideAlertsApi()
        } else if (parentFragment is AlertsApiProvider) {
            alertsApi = parentFragment.provideAlertsApi()
        } else if (alertsApi == null) {
            throw IllegalStateException(
                String.format(
                    "to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                    "AlertsFullViewFragment",
                    parentFragment,
                    activity,
                    AlertsApiProvider::class.java.name
                )
            )
        }
        // The factory gets the alertsApi resolved just above. Because the provider is scoped to
        // this fragment, a recreated view reuses the same view model.
        val factory = AlertsDialogFragmentViewModel.createProvider(
            requireActivity().application,
            alertsApi
        )
        viewModel =
            ViewModelProvider(this, factory)[AlertsDialogFragmentViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_alerts_full_list,
            container,
            false
        )
        // The adapter's second callback argument is ignored. Clicks reach the listener only if one
        // was set, and are dropped otherwise.
        listAdapter = AlertsAdapter { baseAlert, _ ->
            listener?.onItemClicked(baseAlert)
        }
        binding?.rvAlertsList?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = listAdapter
        }

        // Starts with the empty message hidden and the progress shown until the first non-null
        // list arrives.
        binding?.noAlertMessage!!.visibility = View.GONE
        showProgress()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the new view.
        viewModel!!.getAlertsLiveData().observe(
            viewLifecycleOwner
        ) { alertRows ->
            if (alertRows == null) {
                return@observe
            }
            // Reached only for a non-null list. An empty list shows the message but does not call
            // setItems, so the adapter keeps any earlier rows.
            hideProgress()
            if (alertRows.isNotEmpty()) {
                listAdapter!!.setItems(alertRows)
                binding?.noAlertMessage!!.visibility = View.GONE
            } else {
                binding?.noAlertMessage!!.visibility = View.VISIBLE
            }

        }


        // Navigation pops the back stack of the manager that holds this fragment.
        binding?.toolbar!!.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Without arguments there are no IDs to load, so the fragment pops and skips the fetch.
        if (args == null) {
            childFragmentManager.popBackStack()
            return
        }
        val alertIds = args.getStringArrayList(ARG_ALERT_IDS)
        // Progress is shown again before the request, so the list stays hidden until the observer
        // receives results.
        showProgress()
        viewModel!!.fetchAlerts(alertIds)
    }

    /**
     * Only affects the view model if called before onAttach, because the factory reads this field
     * during attach.
     */
    fun setAlertsApi(alertsApi: AlertsApi?) {
        this.alertsApi = alertsApi
    }

    fun setListener(listener: AlertsSimpleListDialogFragment.Listener?) {
        this.listener = listener
    }
}
