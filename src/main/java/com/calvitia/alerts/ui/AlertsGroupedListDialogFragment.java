/*
 * Shows a property's alerts in two sections, emergency and scheduled, either embedded or as a
 * full-screen dialog. onAttach gets the listener, CoreApi and AlertsApi from the host activity or
 * parent fragment and builds an activity-scoped view model. onViewCreated then creates both
 * adapters, registers the observers and calls viewModel.init with the property id that onCreate
 * read from the arguments. The observers fill the recyclers and switch the headers, the loading
 * bar and the empty view. Tapping an emergency row hands its parsed JSON to
 * EmergencyAlertProcessor, while tapping a scheduled row finds its blocked zones and asks the
 * listener to show one on the map.
 */
package com.calvitia.alerts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.Gson;
import com.calvitia.alerts.AlertsApi;
import com.calvitia.alerts.AlertsApiProvider;
import com.calvitia.alerts.R;
import com.calvitia.alerts.databinding.AlertsGroupsListBinding;
import com.calvitia.alerts.datasource.local.BaseAlert;
import com.calvitia.alerts.datasource.local.EmergencyAlert;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.alerts.datasource.remote.AlertsResponse;
import com.calvitia.alerts.datasource.remote.BaseAlertResponse;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.util.AndroidCoreHelper;

import java.util.List;

public class AlertsGroupedListDialogFragment extends DialogFragment {

    public static final String TAG = AlertsGroupedListDialogFragment.class.getName();
    /**
     * Argument keys shared by newInstance and onCreate; onCreate falls back to -1 and false when a
     * key is absent.
     */
    public static String KEY_PROPERTY_ID = "PROPERTY_ID";
    public static String KEY_SHOW_AS_DIALOG = "SHOW_AS_DIALOG";


    private CoreApi coreApi;
    private AlertsApi alertsApi;
    private AlertsFragmentViewModel viewModel;

    private AlertsGroupsListBinding mBinding;
    /**
     * Stays -1 when no arguments were set, and that value is still passed to viewModel.init.
     */
    private int propertyId = -1;
    /**
     * When true, onResume stretches the window to full screen and every row tap dismisses the
     * fragment after the tap is handled.
     */
    private boolean showAsDialog;
    /**
     * May be injected through setListener before attachment; otherwise onAttach takes it from the
     * activity or the parent fragment.
     */
    private AlertsApi.ShowAlertListener showAlertListener;
    /**
     * Both adapters are created in onViewCreated, before the observers that call setItems on them.
     */
    private AlertsAdapter emergencyAlertsAdapter;
    private AlertsAdapter scheduledAlertsAdapter;

    /**
     * Single-argument form that leaves showAsDialog false.
     */
    public static AlertsGroupedListDialogFragment newInstance(int propertyDefinitionId) {
        return newInstance(propertyDefinitionId, false);
    }

    public static AlertsGroupedListDialogFragment newInstance(int propertyId, boolean showAsDialog) {
        AlertsGroupedListDialogFragment fragment = new AlertsGroupedListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PROPERTY_ID, propertyId);
        bundle.putBoolean(KEY_SHOW_AS_DIALOG, showAsDialog);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Turns a scheduled alert's modified locations into map navigation. With no blocked zones it
     * shows an informational dialog. With exactly one, it looks the zone up through coreApi and
     * shows it directly. With two or more, it opens EntitiesDialogFragment so the user picks one.
     * For example, if the list yields zones A and B, the picker opens, and choosing B sends B's
     * property, building, floor and entity ids to the listener.
     */
    private void processModifiedLocations(List<BaseAlertResponse.ActionPayload.ModifiedLocation> modifiedLocations) {
        List<CmsEntityZone> entityZonesList = AlertsFilterUtils.findAllBlockedEntityZones(modifiedLocations);
        if (entityZonesList.isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.no_blocked_areas_linked_to_this_alert)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                    .show();
            return;
        }

        if (entityZonesList.size() == 1) {
            CmsEntityZone cmsEntityZone = entityZonesList.get(0);
            // The entity may not exist locally; in that case, or when there is no listener,
            // nothing is shown and no message appears.
            Entity entity = coreApi.properties().getEntity(cmsEntityZone.pid, cmsEntityZone.bid, cmsEntityZone.eid);
            EntityZone entityZone = entity != null ? entity.toEntityZone() : null;
            if (entityZone != null && showAlertListener != null) {
                showAlertListener.showAlertEntityOnMap(entityZone);
            }
            return;
        }

        // The picker builds a fresh EntityZone from the chosen ids instead of looking the entity
        // up. It is shown on the parent fragment manager so it can outlive this fragment, which
        // the click handler may dismiss right afterwards.
        EntitiesDialogFragment entitiesDialogFragment = EntitiesDialogFragment.newInstance(entityZonesList);
        entitiesDialogFragment.setAlertsApi(alertsApi);
        entitiesDialogFragment.setListener(new EntitiesDialogFragment.Listener() {
            @Override
            public void onItemSelected(int propertyId, int buildingId, int floorId, int entityId) {
                EntityZone entityZone = new EntityZone(propertyId, buildingId, floorId, entityId);
                if (showAlertListener != null) {
                    showAlertListener.showAlertEntityOnMap(entityZone);
                }
            }

            @Override
            public void onClose() {

            }
        });
        entitiesDialogFragment.show(getParentFragmentManager(), EntitiesDialogFragment.TAG);
    }

    /**
     * The loading bar stays until the first non-null emergency or scheduled list arrives; either
     * list alone hides it. The observers are bound to the view lifecycle, so they stop when the
     * view is destroyed and are not doubled when it is recreated.
     */
    private void setupObservers() {
        showLoading(true);

        viewModel.getPropertyInfoLiveData().observe(getViewLifecycleOwner(), new Observer<PropertyInfo>() {
            @Override
            public void onChanged(PropertyInfo info) {
                // A null info leaves the name view as it was.
                if (info != null) {
                    String longName = info.getLongName();
                    if (!TextUtils.isEmpty(longName)) {
                        mBinding.tvPropertyName.setText(longName);
                        mBinding.tvPropertyName.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.tvPropertyName.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewModel.getEmergencyAlertsLiveData().observe(getViewLifecycleOwner(), new Observer<List<EmergencyAlert>>() {
            @Override
            public void onChanged(List<EmergencyAlert> emergencyAlerts) {
                // Null means no data yet, so the loading bar stays visible.
                if (emergencyAlerts == null) return;

                showLoading(false);

                // An empty list hides the emergency recycler as well as its header.
                if (emergencyAlerts.isEmpty()) {
                    mBinding.emergencyAlertsRecycler.setVisibility(View.GONE);
                    mBinding.tvEmergencyAlerts.setVisibility(View.GONE);
                } else {
                    mBinding.tvEmergencyAlerts.setVisibility(View.VISIBLE);
                    emergencyAlertsAdapter.setItems(emergencyAlerts);
                    mBinding.emergencyAlertsRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        // The empty-state view follows only the total count, separately from the two section
        // lists: it shows for exactly 0 and hides for any other count.
        viewModel.getTotalNumAlertsLiveData().observe(getViewLifecycleOwner(), numAlerts -> {
            mBinding.alertsNoItems.setVisibility(numAlerts == 0 ? View.VISIBLE : View.GONE);
        });

        viewModel.getScheduledAlertsLiveData().observe(getViewLifecycleOwner(), new Observer<List<ScheduledAlert>>() {
            @Override
            public void onChanged(List<ScheduledAlert> scheduledAlerts) {
                // Null leaves loading as it is, the same as in the emergency observer.
                if (scheduledAlerts == null) return;

                showLoading(false);

                // As in the emergency section, an empty list hides the recycler as well as its
                // header.
                if (scheduledAlerts.size() == 0) {
                    mBinding.alertsRecycler.setVisibility(View.GONE);
                    mBinding.tvScheduledAlerts.setVisibility(View.GONE);
                } else {
                    scheduledAlertsAdapter.setItems(scheduledAlerts);
                    mBinding.alertsRecycler.setVisibility(View.VISIBLE);
                    mBinding.tvScheduledAlerts.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupUI() {
        // Only the scheduled recycler gets a divider; the emergency recycler has none.
        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mBinding.alertsRecycler.addItemDecoration(itemDecor);
        coreApi.analytics().updateScreen("INDOOR:ALERTS_LIST");
    }

    private void showLoading(boolean visible) {
        if (visible) {
            mBinding.progressBar.setVisibility(View.VISIBLE);
        } else {
            mBinding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves three dependencies in order: listener, CoreApi, then AlertsApi, each from the
     * activity first and then from the parent fragment. It throws IllegalStateException as soon as
     * one cannot be found, so onCreate never runs without them. The view model is built last
     * because its factory needs both APIs.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        Fragment parentFragment = getParentFragment();

        // A listener set through setListener before attachment takes precedence over the host.
        if (this.showAlertListener == null) {
            if (activity instanceof AlertsApi.ShowAlertListener) {
                showAlertListener = (AlertsApi.ShowAlertListener) activity;
            } else if (parentFragment instanceof AlertsApi.ShowAlertListener) {
                showAlertListener = (AlertsApi.ShowAlertListener) parentFragment;
            }
        }

        if (showAlertListener == null) {
            throw new IllegalStateException(
                    String.format("to use %s, a listener must be provided (e.g., the parent fragment (%s) or activity (%s) should implement %s)",
                            this.getClass().getSimpleName(), parentFragment, activity,
                            AlertsApi.ShowAlertListener.class.getName()));
        }

        if (activity instanceof CalvitiaCoreApiProvider) {
            coreApi = ((CalvitiaCoreApiProvider) activity).provideCalvitiaCoreApi();
        } else if (parentFragment instanceof CalvitiaCoreApiProvider) {
            coreApi = ((CalvitiaCoreApiProvider) parentFragment).provideCalvitiaCoreApi();
        } else {
            throw new IllegalStateException(
                    String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                            this.getClass().getSimpleName(), parentFragment, activity,
                            CalvitiaCoreApiProvider.class.getName()));
        }

        // alertsApi is always reassigned here, so a value passed to setAlertsApi before attachment
        // is replaced.
        if (activity instanceof AlertsApiProvider) {
            alertsApi = ((AlertsApiProvider) activity).provideAlertsApi();
        } else if (parentFragment instanceof AlertsApiProvider) {
            alertsApi = ((AlertsApiProvider) parentFragment).provideAlertsApi();
        } else {
            throw new IllegalStateException(
                    String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                            this.getClass().getSimpleName(), parentFragment, activity,
                            AlertsApiProvider.class.getName()));
        }

        // Scoped to the activity, so every instance of this fragment in the same activity shares
        // one view model, and its data outlives the dialog being dismissed and reopened.
        viewModel = new ViewModelProvider(getActivity(), AlertsFragmentViewModel.createProvider(coreApi, alertsApi))
                .get(AlertsFragmentViewModel.class);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            propertyId = args.getInt(KEY_PROPERTY_ID, -1);
            showAsDialog = args.getBoolean(KEY_SHOW_AS_DIALOG, false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.alerts_groups_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only in dialog mode; when the fragment is embedded, getDialog returns null, and the null
        // check covers that case too.
        if (showAsDialog) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // force the dialog to be full screen
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Done in onResume, after the dialog window has been created and shown, so
                // setLayout overrides the window's default size.
                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closes any keyboard left open by the screen underneath.
        AndroidCoreHelper.Companion.hideKeyboard(requireActivity());

        // Both adapters must exist before setupObservers runs. The activity-scoped view model may
        // already hold data, and LiveData delivers it to a new observer at once.
        emergencyAlertsAdapter = new AlertsAdapter(new AlertsAdapter.Listener() {
            private void processEmergencyAlertOnClick(EmergencyAlert emergencyAlert) {
                Gson gson = new Gson();
                final EmergencyAlertsResponse.EmergencyAlertResponse response =
                        gson.fromJson(emergencyAlert.json, EmergencyAlertsResponse.EmergencyAlertResponse.class);

                EmergencyAlertProcessor emergencyAlertProcessor = new EmergencyAlertProcessor(getActivity(), coreApi, showAlertListener);
                emergencyAlertProcessor.processEmergencyAlertOnClick(response);
            }

            @Override
            public void onItemClicked(BaseAlert item, int pos) {
                // The cast holds because this adapter only ever receives the emergency list.
                processEmergencyAlertOnClick((EmergencyAlert) item);

                if (showAsDialog) {
                    // The alert is handled first, while the fragment is still attached.
                    // dismissAllowingStateLoss is used because a tap can arrive after state has
                    // been saved, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            }
        });

        scheduledAlertsAdapter = new AlertsAdapter((item, pos) -> {
            ScheduledAlert scheduledAlert = (ScheduledAlert) item;
            Gson gson = new Gson();
            // Each scheduled alert keeps its raw server JSON, and the modified locations are read
            // from its action payload on every tap.
            AlertsResponse.Response response = gson.fromJson(scheduledAlert.json, AlertsResponse.Response.class);
            List<BaseAlertResponse.ActionPayload.ModifiedLocation> modifiedLocations = response.actionPayload.modifiedLocations;
            processModifiedLocations(modifiedLocations);

            if (showAsDialog) {
                dismissAllowingStateLoss();
            }
        });

        mBinding.alertsRecycler.setAdapter(scheduledAlertsAdapter);
        mBinding.emergencyAlertsRecycler.setAdapter(emergencyAlertsAdapter);

        // setupObservers shows the loading bar before init starts producing data.
        setupObservers();
        setupUI();

        viewModel.init(getContext(), propertyId);
    }

    public void setAlertsApi(AlertsApi alertsApi) {
        this.alertsApi = alertsApi;
    }

    /**
     * Must be called before the fragment is attached, so that it takes precedence over a host that
     * implements the listener.
     */
    public void setListener(AlertsApi.ShowAlertListener showAlertListener) {
        this.showAlertListener = showAlertListener;
    }
}
