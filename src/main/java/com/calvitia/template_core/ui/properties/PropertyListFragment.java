/*
 * Shows the list of properties in a recycler, lets the user narrow it with a radius seek bar, and
 * reacts to taps by downloading a property or, once it is downloaded, selecting it and moving to
 * the indoor screen. Data arrives from the shared activity view model through LiveData observers
 * set up in onViewCreated, and adapter taps feed back into that view model. Download and plot
 * callbacks go through a main-looper handler before they touch the adapter or views. While a
 * selection is in flight, a progress bar shows and a touch blocker on the recycler stops further
 * taps; hideProgress lifts both.
 */
package com.calvitia.template_core.ui.properties;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.databinding.PropertyListFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter;
import com.calvitia.template_core.ui.properties.adapters.PropertyListItemOrientation;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.template_core.utils.ProgressStatus;
import com.calvitia.ui.utils.common.Settings;

import java.util.ArrayList;
import java.util.List;

public class PropertyListFragment extends BaseFragment {
    private PropertyListFragmentBinding mBinding;
    private PropertyListAdapter propertyListAdapter;
    private Context appContext;
    /**
     * Largest radius seen so far, in meters. It only grows, so the seek bar range never shrinks
     * below the 1000 m start.
     */
    private int maxRadius_meters = 1000;
    /**
     * Property to show alone, or -1 for the whole list; set from the navigation arguments in
     * onCreateView.
     */
    private int mPropertyId;
    /**
     * Main-looper handler through which view-model callbacks reach the adapter, views and Toasts.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    // Current touch listener that blocks or allows touches on the recycler
    private RecyclerView.OnItemTouchListener touchBlocker;

    /**
     * Swaps in a fresh intercept listener rather than reusing the old one. The previous blocker is
     * removed first, so at most one is attached, and a stale blocking listener cannot keep eating
     * touches after disable becomes false.
     */
    private void disableRecyclerView(boolean disable) {
        Logger.d("disableRecyclerView: %s", disable);
        if (touchBlocker != null) {
            mBinding.propertyListRecycler.removeOnItemTouchListener(touchBlocker);
        }
        touchBlocker = new RecyclerView.SimpleOnItemTouchListener() {
            // Returning true steals every gesture from the item views, so no click reaches the
            // adapter; false lets touches pass through.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return disable;
            }
        };
        mBinding.propertyListRecycler.addOnItemTouchListener(touchBlocker);
    }

    private void hideProgress() {
        Logger.d("hideProgress: ");
        activityHandler.hideProgressBar();
        disableRecyclerView(false);
    }

    private void showProgress() {
        Logger.d("showProgress: ");
        activityHandler.showProgressBar();
        disableRecyclerView(true);
    }

    /**
     * Starts plotting the chosen property and, on success, switches to indoor mode and the
     * inside-home screen; on failure it shows a Toast. Progress stays visible from this call until
     * the plot callback hides it.
     */
    private void selectPropertyAndOpenInsideHome(int position, PropertyListItem propertyListItem) {
        Logger.d("selectPropertyAndOpenInsideHome: position=%s, propertyListItem=%s,  ", position, propertyListItem);
        showProgress();

        // A fragment without a view has nowhere to navigate, so the progress state is undone and
        // nothing is requested.
        if (getView() == null) {
            hideProgress();
            return;
        }

        int propertyId = propertyListItem.getPropertyInfo().getPropertyId();
        activityViewModel.selectProperty(propertyId, new MapApi.DefaultPropertyPlotListener() {

            private void onPropertySelect(int propertyId) {
                Logger.d("onPropertySelect: propertyId %s", propertyId);

                // The plot can finish after the view is torn down, and navigation needs a non-null
                // view.
                if (getView() == null) {
                    return;
                }

                activityViewModel.goIndoorMode();
                NavigationHelper.navigateSafelyToAction(getView(), NavigationGraphDirections.actionGlobalInsideHomeFragment());
            }

            @Override
            public void onPlotted(boolean isSuccess) {
                super.onPlotted(isSuccess);
                // Posted to the main looper because this callback touches views and Toasts.
                // hideProgress runs first, so the recycler is usable again on both outcomes.
                uiHandler.post(() -> {
                    hideProgress();

                    if (isSuccess) {
                        onPropertySelect(propertyListItem.getPropertyInfo().getPropertyId());
                    } else {
                        Logger.e("onPlotted: failed to select a property");
                        Toast.makeText(appContext, appContext.getString(R.string.error_selecting_property), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Picks an action from the item's download status. Status 3, the value onComplete writes,
     * opens the property; status 2, the value written while progress is reported, ignores the tap;
     * any other value starts a download.
     */
    PropertyListAdapter.PropertyListAdapterListener propertyListAdapterListener = new PropertyListAdapter.PropertyListAdapterListener() {
        @Override
        public void onClick(int position, PropertyListItem propertyListItem) {
            Logger.d("onClick: position=%s, propertyListItem=%s,  ", position, propertyListItem);

            DownloadStatus downloadStatus = propertyListItem.getDownloadStatus();
            if (downloadStatus.getStatus() == 3) {
                disableRecyclerView(true);
                selectPropertyAndOpenInsideHome(position, propertyListItem);
            } else if (downloadStatus.getStatus() == 2) {
                return;
            } else {
                // Update the UI to show download in progress
                uiHandler.post(() -> propertyListAdapter.updateItemById(propertyListItem.getPropertyInfo().getPropertyId(), new DownloadStatus((short) 2), new ProgressStatus(100, 0)));

                activityViewModel.startPropertyDownload(propertyListItem.getPropertyInfo().getPropertyId(), new PropertyDownloadManager.Listener() {
                    @Override
                    public void onComplete(int propertyId) {
                        // The listener may hear about other properties, so events whose id differs
                        // from the tapped item are dropped. An item with no property info lets
                        // every event through.
                        if (propertyListItem.getPropertyInfo() != null && propertyListItem.getPropertyInfo().getPropertyId() != propertyId) {
                            return;
                        }
                        uiHandler.post(() -> {
                            propertyListAdapter.updateItemById(propertyId,
                                    new DownloadStatus((short) 3), new ProgressStatus(100, 100));
                            hideProgress();
                        });

                    }

                    @Override
                    public void onFail(int propertyId, Exception e) {
                        if (propertyListItem.getPropertyInfo() != null && propertyListItem.getPropertyInfo().getPropertyId() != propertyId) {
                            return;
                        }
                        Logger.e(e, "onFail: ");

                        // Read before posting, so the row falls back to whatever status the view
                        // model now holds while keeping the progress the tapped item last carried.
                        DownloadStatus downloadStatusByPropertyId = activityViewModel.getDownloadStatusByPropertyId(propertyId);
                        uiHandler.post(() -> {
                            Toast.makeText(appContext, R.string.download_failed, Toast.LENGTH_SHORT).show();
                            propertyListAdapter.updateItemById(propertyId, downloadStatusByPropertyId, new ProgressStatus(propertyListItem.getProgressStatus().getTotalProgress(), propertyListItem.getProgressStatus().getCurrentProgress()));
                            hideProgress();
                        });
                    }

                    @Override
                    public void onProgress(int propertyId, int progress, int total) {
                        if (propertyListItem.getPropertyInfo() != null && propertyListItem.getPropertyInfo().getPropertyId() != propertyId) {
                            return;
                        }
                        // For example, progress 40 of total 200 becomes ProgressStatus(200, 40),
                        // with the total first.
                        uiHandler.post(() -> propertyListAdapter.updateItemById(propertyId, new DownloadStatus((short) 2), new ProgressStatus(total, progress)));
                    }
                });
            }
        }
    };

    private void setupObservers() {
        Logger.d("setupObservers: ");
        // Shows the no-connection sign whenever the connection LiveData reports false, and hides
        // it otherwise.
        activityViewModel.getConnectionLiveData().observe(getViewLifecycleOwner(), isConnected -> {
            if (!isConnected) {
                mBinding.noConnectionSign.setVisibility(View.VISIBLE);
            } else {
                mBinding.noConnectionSign.setVisibility(View.GONE);
            }
        });

        activityViewModel.getFilteredProperties().observe(getViewLifecycleOwner(), propertyListItems -> {
            Logger.d("getFilteredProperties().observe : propertyListItems=%s", propertyListItems);

            // A null list leaves the current rows in place.
            if (propertyListItems != null) {
                propertyListAdapter.setItems(propertyListItems);
            }
        });
    }

    /**
     * Builds the adapter and wires up the radius filter. This must run before setupObservers,
     * whose observers write into this adapter.
     */
    private void setupUI() {
        Logger.d("setupUI: ");
        propertyListAdapter = new PropertyListAdapter(propertyListAdapterListener, PropertyListItemOrientation.ITEM_TYPE_VERTICAL);
        mBinding.propertyListRecycler.setAdapter(propertyListAdapter);

        // Read once here, so a change of unit takes effect only when the view is rebuilt.
        int distanceUnits = Settings.getDistanceUnit(appContext);
        activityViewModel.getPropertiesListItemsResultLiveData().observe(getViewLifecycleOwner(), propertiesListItemsResult -> {
            Logger.d("getPropertiesListItemsResultLiveData().observe propertiesListItemsResult=%s,mPropertyId=%s", propertiesListItemsResult, mPropertyId);

            if (propertiesListItemsResult != null) {

                List<PropertyListItem> propertyListItems;
                // With a property id from the arguments, only that one item is shown, or none if
                // it is not in the result. The radius button is hidden in that case, since a
                // radius filter does nothing for a single item.
                if(mPropertyId != -1) {
                    PropertyListItem filtered = propertiesListItemsResult.propertyListItems.stream()
                            .filter(item -> item.getPropertyInfo().getPropertyId() == mPropertyId).findFirst().orElse(null);
                    propertyListItems = new ArrayList<>();
                    if (filtered != null) propertyListItems.add(filtered);
                    mBinding.radiusFilterLayout.propertyListRadiusBtn.setVisibility(View.GONE);
                } else {
                    propertyListItems = propertiesListItemsResult.propertyListItems;
                    mBinding.radiusFilterLayout.propertyListRadiusBtn.setVisibility(View.VISIBLE);
                }


                propertyListAdapter.setItems(propertyListItems);

                // maxRadius is scaled by 1000 and padded by 10, so 5 gives 5010 m. Taking the max
                // with the stored value keeps the range from shrinking, and in metric seekBarMax
                // becomes 5010 / 1000 = 5.
                int curPropertyListMaxRadius = (propertiesListItemsResult.maxRadius * 1000) + 10;
                maxRadius_meters = Math.max(maxRadius_meters, curPropertyListMaxRadius);

                int seekBarMax = maxRadius_meters / 1000;
                // Imperial distance units use a miles scale, rounded up so the largest radius stays
                // reachable.
                if (distanceUnits == Settings.DistanceUnits.IMPERIAL) {
                    // For example, if 5.01 km converts to 3.11, ceil gives 4, so the last stretch
                    // stays on the bar.
                    seekBarMax = (int) Math.ceil(Settings.DistanceUnits.kilometersToMiles(maxRadius_meters / 1000.0));
                }
                Logger.d("setupUI: curPropertyListMaxRadius: %d, maxRadius_meters: %d -> seekBarMax %d", curPropertyListMaxRadius, maxRadius_meters, seekBarMax);
                mBinding.radiusFilterLayout.seekbarRadius.setMax(seekBarMax);

                int seekBarProgress = propertiesListItemsResult.userInputRadiusMeters;
                if (distanceUnits == Settings.DistanceUnits.IMPERIAL) {
                    seekBarProgress = (int) Math.ceil(Settings.DistanceUnits.kilometersToMiles(propertiesListItemsResult.userInputRadiusMeters));
                }
                // Only a changed value is pushed. A setProgress call from code reaches
                // onProgressChanged with fromUser false, so this update does not call changeRadius
                // back.
                if (mBinding.radiusFilterLayout.seekbarRadius.getProgress() != seekBarProgress) {
                    String radiusText;
                    mBinding.radiusFilterLayout.seekbarRadius.setProgress(seekBarProgress);
                    if (distanceUnits == Settings.DistanceUnits.IMPERIAL) {
                        radiusText = getString(R.string.miles, seekBarProgress);
                    } else {
                        radiusText = getString(R.string.km, seekBarProgress);
                    }
                    mBinding.radiusFilterLayout.tvRadiusValue.setText(radiusText);
                }
            }
        });

        mBinding.radiusFilterLayout.seekbarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes made from code, such as the result observer's, so only user drags
                // send a new radius.
                if (fromUser) {
                    String radiusText;
                    int radius;
                    if (distanceUnits == Settings.DistanceUnits.IMPERIAL) {
                        radiusText = getString(R.string.miles, progress);
                        // Converts the shown miles back to a whole number, rounding up, so
                        // changeRadius receives the same unit as the metric branch. For example,
                        // if 3 converts to 4.83, radius becomes 5.
                        radius = (int) Math.ceil(Settings.DistanceUnits.milesToKilometers(progress));
                    } else {
                        radiusText = getString(R.string.km, progress);
                        radius = progress;
                    }
                    mBinding.radiusFilterLayout.tvRadiusValue.setText(radiusText);

                    activityViewModel.changeRadius(radius);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Labels the filter with the location name taken from the map UI locale.
        mBinding.radiusFilterLayout.tvMyLocation.setText(activityViewModel.getMapUiApi().locale().getLocationLongName());

        // Toggle radius filter visibility
        mBinding.radiusFilterLayout.propertyListRadiusBtn.setOnClickListener(view -> {
            // Toggles the filter group: a visible group collapses to GONE, and any other state
            // becomes VISIBLE.
            if (mBinding.radiusFilterLayout.propertyListRadiusGroup.getVisibility() == View.VISIBLE) {
                mBinding.radiusFilterLayout.propertyListRadiusGroup.setVisibility(View.GONE);
            } else {
                mBinding.radiusFilterLayout.propertyListRadiusGroup.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The application context outlives this fragment, so Toasts posted from late callbacks
        // still have a context.
        appContext = context.getApplicationContext();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("onCreate: ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("onCreateView: ");
        mBinding = DataBindingUtil.inflate(inflater, R.layout.property_list_fragment, container, false);
        // init runs before the mode change and before any observer attaches in onViewCreated.
        activityViewModel.init();

        activityViewModel.goOutdoorMode();

        // fromBundle fills in -1 when the bundle holds no propertyId.
        if (getArguments() != null) {
            PropertyListFragmentArgs args = PropertyListFragmentArgs.fromBundle(getArguments());
            mPropertyId = args.getPropertyId();
            Logger.d("onCreateView: argument propertyId =%s,  ", mPropertyId);
        }


        AndroidCoreHelper.Companion.hideKeyboard(requireActivity());

        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.d("onViewCreated: ");

        // An observer added to a lifecycle already past CREATED gets onCreate delivered right
        // away, so this runs once and then removes itself. The null check covers a host with no
        // activity handler.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    activityHandler.setToolbarTitle(getString(R.string.properties));
                    activityHandler.hideBottombar();
                    activityHandler.hideMapContainer();
                }
            }

        });

        // Order matters: setupUI creates the adapter the observers write to, and hideProgress then
        // clears the progress bar and attaches a non-blocking touch listener.
        setupUI();
        setupObservers();
        hideProgress();
        // Reports this screen to analytics under a fixed name.
        coreApi.analytics().updateScreen("OUTDOOR:PROPERTY_LIST");
    }

}
