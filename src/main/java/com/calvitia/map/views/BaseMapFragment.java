package com.calvitia.map.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevia.components.RenderProjectionMode;
import com.rallevia.core.MapRange;
import com.rallevia.datasources.MBTilesTileDataSource;
import com.rallevia.datasources.TileDataSource;
import com.rallevia.layers.CartoBaseMapStyle;
import com.rallevia.layers.CartoVectorTileLayer;
import com.rallevia.layers.TileLayer;
import com.rallevia.layers.VectorTileLayer;
import com.rallevia.projections.EPSG3857;
import com.rallevia.projections.Projection;
import com.rallevia.vectortiles.VectorTileDecoder;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.map.MapApi;
import com.calvitia.map.CalvitiaMapApiProvider;
import com.calvitia.map.R;
import com.calvitia.map.listeners.MapTopNotificationBarHeightListener;
import com.calvitia.map.models.CalvitiaMapManager;
import com.calvitia.map.models.events.MapEvent;
import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.map.utils.UnitsConverter;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Map Fragment base class which provides options to customize the presentation of the map
 */
public abstract class BaseMapFragment extends Fragment implements MapViewAndBaseProjectionProvider {
    /**
     * Recycler view that draws topNotifications as the bar. onViewCreated replaces it with a new
     * instance each time, and updateTopNotificationBar detaches it and reattaches it to
     * mMainViewWithTopNotificationBar whenever the list changes.
     */
    RecyclerView notificationRecyclerView;
    /**
     * Notifications shown in the bar. Errors go to the front with addFirst and warnings are
     * appended at the end. Every add first checks for an entry of the same type, so the list holds
     * at most one entry per type, and removal always goes by type.
     */
    LinkedList<MapTopNotification> topNotifications = new LinkedList<>();
    /** @see ValidBlueDotErrorType#kAlwaysDisable */
    public static final int TOP_NOTIFICATION_TYPE_SDK_CONFIG_ALWAYS_ERROR = 9;
    /**
     * The constants named as errors (9, 10, 20) are inserted at the head of topNotifications, and
     * the ones named as warnings (0, 1, 2) are appended at the tail; the switch in onInfoClicked
     * and the update methods compare against these exact values.
     */
    public static final int TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR = 10;
    public static final int TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR = 20;
    public static final int TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING = 0;
    public static final int TOP_NOTIFICATION_TYPE_WIFI_THROTTLING_WARNING = 1;
    public static final int TOP_NOTIFICATION_TYPE_COMPASS_ACCURACY_WARNING = 2;
    /**
     * Source-only annotation listing the six notification type constants, so that ints annotated
     * with it are checked against this set at build time and carry no runtime cost.
     */
    @IntDef(value = {
            TOP_NOTIFICATION_TYPE_SDK_CONFIG_ALWAYS_ERROR,
            TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING,
            TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR,
            TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR,
            TOP_NOTIFICATION_TYPE_WIFI_THROTTLING_WARNING,
            TOP_NOTIFICATION_TYPE_COMPASS_ACCURACY_WARNING,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopNotificationBarTypeDef {

    }

    protected MapApi mapApi;
    protected CoreApi coreApi;
    /**
     * Set true at the very end of a full initMapView and back to false in onDestroyView. Only
     * together with a non-null mMapView does it tell getMapView and initMapView that nothing needs
     * building.
     */
    protected AtomicBoolean isMapInitialized = new AtomicBoolean(false);
    protected FrameLayout mMainView;
    /**
     * mMainView holds the map and all overlays. mMainViewWithTopNotificationBar wraps it, is the
     * view returned from onCreateView, and receives the notification recycler view as a second
     * child drawn above mMainView.
     */
    protected FrameLayout mMainViewWithTopNotificationBar;
    MapTopNotificationAdapter notificationAdapter;
    protected CalvitiaMapView mMapView = null;
    /**
     * Created once, in the first initMapView, and kept across view recreation; the null check on
     * it decides whether the projection and camera options block runs.
     */
    protected Projection mBaseProjection;
    protected Context mContext;
    protected CalvitiaMapManager calvitiaMapManager;
    protected TileDataSource mVectorTileDataSource;
    protected TileLayer mBaseLayer;
    protected BaseMapViewModel mBaseMapViewModel;
    protected VectorTileDecoder mVectorTileDecoder;

    protected RelativeLayout mCopyrightView;
    protected TextView mCopyrightText;

    protected ConstraintLayout mMapButtonsContainer;
    protected ConstraintLayout mUserLayoutContainer;

    protected RelativeLayout mInfoView;
    protected RelativeLayout rlWatermarkLogo;
    protected ImageView ivWatermarkLogo;
    protected View btnRecenterOnUserLocation;
    protected ImageButton btnCompass;
    protected ImageButton btnRecenterOnPropertyOrBuilding;

    protected ConstraintLayout mCalvitiaFakeView;
    protected ImageView mCalvitiaLicenceLogo;
    protected TextView mCalvitiaLicenceText;
    /**
     * Shared between initMapView and updateCompassButton: both add constraints for their buttons
     * to this one set, which is then applied to mMapButtonsContainer.
     */
    private ConstraintSet mapButtonsConstraints;
    private int mapButtonsGuidelineId;
    private ConstraintSet userLayoutConstraints;
    private int userLayoutGuidelineId;

    /**
     * Kept so that a second tap on an info icon while the explanation dialog is still showing does
     * not open another one on top.
     */
    MapTopNotificationExplanationDialog explanationDialog;
    private MapCompassInstructionDialog compassInstructionDialog = null;

    /**
     * Receives onMapViewSetup(true) at the end of onViewCreated, so it has to be set before the
     * fragment's view is created to be notified.
     */
    private MapApi.MapViewSetupListener mapViewSetupListener;
    private final List<MapTopNotificationBarHeightListener> topNotificationBarHeightListeners = new LinkedList<>();
    /**
     * Last height sent to the height listeners. It starts at 0, so the first notification that
     * gives the bar a height fires the listeners.
     */
    private int lastTopNotificationBarHeight = 0;

    protected BaseMapFragment() {
        super();
    }

    /**
     * for internal use only
     * @param mapViewSetupListener
     */
    protected void setInternalMapViewSetupListener(MapApi.MapViewSetupListener mapViewSetupListener) {
        // Only stored here; the single call to the listener happens in onViewCreated after the map
        // event listener has been registered.
        this.mapViewSetupListener = mapViewSetupListener;
    }

    @Override
    public CalvitiaMapView getMapView() {
        // When the map is already built the stored view is returned as is. Otherwise a build is
        // attempted with the stored context, which still returns null when onAttach has not yet
        // supplied a context and map API.
        if (isMapInitialized.get() && mMapView != null) {
            // all stuff has been initialized;
        } else if (mContext != null) {
            initMapView(mContext);
        }

        return mMapView;
    }

    @Override
    public Projection getBaseProjection() {
        return mBaseProjection;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for the later initMapView calls, which build every view with this context rather
        // than with getContext().
        mContext = context;

        // The hosting activity must implement CalvitiaMapApiProvider, otherwise this cast throws
        // ClassCastException.
        mapApi = ((CalvitiaMapApiProvider)  requireActivity()).provideCalvitiaMapApi();
        // coreApi and calvitiaMapManager are taken from the same map API once per attach; the
        // click handlers and onMapEvent use these fields later.
        coreApi = mapApi.getCoreApi();
        calvitiaMapManager = mapApi.getCalvitiaMapManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedViewModel
        ViewModelProvider.Factory baseViewModelFactory = BaseMapViewModel.createProvider(requireActivity().getApplication());
        // The factory and owner are the activity, so every map fragment in the same activity gets
        // the same BaseMapViewModel and sees the same sensor and error LiveData.
        mBaseMapViewModel = new ViewModelProvider(requireActivity(), baseViewModelFactory).get(BaseMapViewModel.class);
        // mapApi is only set when onAttach ran, and isInit keeps a model shared with an earlier
        // fragment from being initialised a second time here.
        if (mapApi != null && !mBaseMapViewModel.isInit()) {
            mBaseMapViewModel.init(mapApi.getCoreApi());
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Builds the map view and the whole overlay tree. If the build returns early because the
        // context or map API is missing, the flag stays false and the problem is only logged.
        initMapView(mContext);
        if (!isMapInitialized.get() || mMapView == null) {
            Logger.wtf("Map not initialized. Please call setup before add map fragment");
        }
        // The outer wrapper is returned, so the notification bar and mMainView share one root;
        // callers that need the map itself go through getMapView.
        return mMainViewWithTopNotificationBar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter calls back for two user actions: a tap on a notification's info control and
        // a notification removing itself from its view holder.
        notificationAdapter = new MapTopNotificationAdapter(
            new MapTopNotificationAdapter.Listener() {
                @Override
                public void onInfoClicked(MapTopNotification mapTopNotification, int position) {
                    // The three sensor-related types share one explanation dialog built from the
                    // type and the current missing sensor list, an empty list when the LiveData
                    // has no value yet.
                    switch (mapTopNotification.notificationType) {
                        case TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR:
                        case TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR:
                        case TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING:
                            // we need to open the dialog if it is not already open
                            List<String> missingSensors = mBaseMapViewModel.getMissingSensorsLiveData().getValue();
                            if (missingSensors == null) {
                                missingSensors = new ArrayList<>();
                            }
                            if (explanationDialog == null ||
                                    explanationDialog.getDialog() == null ||
                                    !explanationDialog.getDialog().isShowing()) {
                                // we only need to make another dialog if the previous one got closed
                                explanationDialog = MapTopNotificationExplanationDialog.newInstance(
                                    mapTopNotification.notificationType, missingSensors
                                );
                                explanationDialog.show(getChildFragmentManager(),MapTopNotificationExplanationDialog.TAG);
                            }
                            break;
                        case TOP_NOTIFICATION_TYPE_WIFI_THROTTLING_WARNING:
                            // The Wi-Fi page is looked up by tag in the child fragment manager, so
                            // repeated taps while it is open show nothing new.
                            if (getChildFragmentManager().findFragmentByTag(WifiThrottleDisableWebFragment.TAG) == null) {
                                WifiThrottleDisableWebFragment wifiThrottleDisableWebFragment = WifiThrottleDisableWebFragment.newInstance();
                                wifiThrottleDisableWebFragment.show(getChildFragmentManager(), WifiThrottleDisableWebFragment.TAG);
                            }
                            break;

                        case TOP_NOTIFICATION_TYPE_COMPASS_ACCURACY_WARNING:
                            showCompassInstructionDialog();
                            break;

                        // The SDK configuration error has no info action, and as the last case it
                        // needs no break.
                        case TOP_NOTIFICATION_TYPE_SDK_CONFIG_ALWAYS_ERROR:
                            // do nothing

                    }
                }

                @Override
                public void onItemRemoved(MapTopNotification mapTopNotification, int position) {
                    // this is the way for our fragment to update if the view holder removed itself
                    if (
                        topNotifications.removeIf(
                            notification -> notification.notificationType == mapTopNotification.notificationType
                        )
                    ) {
                        // A removal by type clears every entry of that type. Only when something
                        // was actually removed are the adapter and the bar updated, which also
                        // recalculates the bar height.
                        notificationAdapter.notifyDataSetChanged();
                        updateTopNotificationBar();
                    }
                }
            }
        );
        notificationAdapter.setItems(topNotifications);
        // The old recycler view from a previous view creation is detached from the kept wrapper
        // before a new one replaces the field.
        if (mMainViewWithTopNotificationBar != null) {
            mMainViewWithTopNotificationBar.removeView(notificationRecyclerView);
        }
        // The new recycler view is not attached here; updateTopNotificationBar adds it to the
        // wrapper only when at least one notification gives the bar a height.
        notificationRecyclerView = new RecyclerView(requireActivity());
            notificationRecyclerView.setAdapter(notificationAdapter);
            notificationRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        /*
          if there is data already place the data
         */
        updateBlueDotErrorNotification(mBaseMapViewModel.getValidBlueDotErrorType().getValue());
        updateWifiThrottleNotification(mBaseMapViewModel.getWifiThrottleModeLiveData().getValue());
        updateMagnetometerNotification(mBaseMapViewModel.getMagnetometerAccuracyLiveData().getValue());
        updateMissingSensorsNotification(mBaseMapViewModel.getMissingSensorsLiveData().getValue());
        /*
          build observe
         */
        mBaseMapViewModel.getValidBlueDotErrorType()
            .observe(getViewLifecycleOwner(), this::updateBlueDotErrorNotification);
        mBaseMapViewModel.getWifiThrottleModeLiveData()
            .observe(getViewLifecycleOwner(), this::updateWifiThrottleNotification);
        mBaseMapViewModel.getMagnetometerAccuracyLiveData().observe(getViewLifecycleOwner(), this::updateMagnetometerNotification);
        mBaseMapViewModel.getMissingSensorsLiveData().observe(getViewLifecycleOwner(), this::updateMissingSensorsNotification);
        // A change of the criteria alone, with no new reading, reruns the compass check with the
        // latest reading, so the warning and the dialog follow the new rules straight away.
        MapParams.magneticAccuracyDialogCriteria.observe(getViewLifecycleOwner(), (MagneticAccuracyNotificationCriteria magneticAccuracyNotificationCriteria) -> {
            // because we are looking at if the data shall change the warning, we need to take the latest info and apply it
            updateMagnetometerNotification(mBaseMapViewModel.getMagnetometerAccuracyLiveData().getValue());
        });

        // onCreateView has normally built the map already, so this call returns early; it only
        // builds when the earlier attempt returned without a context or map API.
        initMapView(mContext);

        // Observers tied to the view lifecycle keep the map options in line with later MapParams
        // changes; onResume and initMapView apply the current values directly.
        MapParams.restrictMapPan.observe(getViewLifecycleOwner(), this::applyRestrictedPanning);
        MapParams.restrictMapBounds.observe(getViewLifecycleOwner(), this::applyRestrictedBounds);
        MapParams.restrictMapZoom.observe(getViewLifecycleOwner(), this::applyZoomRange);
        if (this.mapApi != null) {
            // The listener is added once per view and removed in onDestroyView, so recreating the
            // view does not leave duplicate registrations behind.
            this.mapApi.mapView().addMapEventListener(this.mapEventListener);
        }
        if (mapViewSetupListener != null) {
            mapViewSetupListener.onMapViewSetup(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
          Important to resume the map view here because otherwise the glSurfaceView will not render
          properly.
         */
        if (mMapView == null) return;
        // Returns without effect when no map view exists, for example when the build returned
        // early for lack of a map API.
        mMapView.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
        Important to resume the map view here because otherwise the effect of altering the values
        of {@see restrictMapPan} will not show up in the map view
         */
        if (mMapView == null) return;
        mMapView.onResume();
        // Order matters here: applyRestrictedBounds runs after applyRestrictedPanning and sets
        // restricted panning itself, to false for null bounds and to true for valid ones, so its
        // value is the one left in place.
        applyRestrictedPanning(MapParams.restrictMapPan.getValue());
        applyRestrictedBounds(MapParams.restrictMapBounds.getValue());
        applyZoomRange(MapParams.restrictMapZoom.getValue());
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            // onPause and onStop both pause the map view, so it is paused whichever of the two
            // callbacks comes first.
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onPause();
            if (mMainView != null) {
                // Only the map view leaves mMainView; the overlays stay in the kept tree, and the
                // next build adds a new map view at index 0 beneath them.
                mMainView.removeView(mMapView);
            }
            mMapView = null;
        }
        // Clearing the flag makes the next onCreateView go through initMapView again and create a
        // fresh CalvitiaMapView.
        isMapInitialized.set(false);
        if (mapApi != null) {
            mapApi.mapView().removeMapEventListener(this.mapEventListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setContext(Context context) {
        // The licence and permission check in updateView runs on the next main loop pass, after
        // the new context is stored.
        mContext = context;
        updateView();
    }

    public void refreshMap() {
        if (mBaseLayer != null) {
            // Tells the current base layer's data source that tiles changed and then refreshes the
            // layer; without a loaded base layer nothing happens.
            mBaseLayer.getDataSource().notifyTilesChanged(false);
            mBaseLayer.refresh();
        }
    }

    private synchronized void initMapView(Context context) {
        // The method returns early when there is no context or map API, or a map view already
        // exists. It is synchronized so that getMapView and the lifecycle callbacks cannot run two
        // builds at the same time.
        if (context == null || mapApi == null || (isMapInitialized.get() && mMapView != null)) return;
        // init our view
        if (mapApi != null && mBaseMapViewModel != null) {
            // Called on every build, even when onCreate already initialised the shared model.
            mBaseMapViewModel.init(mapApi.getCoreApi());
        }
        // A new map view is created on every build that gets past the early return, including
        // rebuilds after onDestroyView.
        mMapView = new CalvitiaMapView(context);

        // no watermark on the map
        mMapView.getOptions().setWatermarkBitmap(null);
        mMapView.getOptions().setWatermarkScale(0);

        // the base projection must be set at init time
        if (mBaseProjection == null) {
            // Projection, render mode, tile size, thread pool, rotation, kinetic gestures and
            // default zoom range are set only on the first build of this fragment instance; later
            // map views built after onDestroyView skip this block because mBaseProjection is
            // already set.
            mBaseProjection = new EPSG3857();
            mMapView.getOptions().setBaseProjection(mBaseProjection);

            mMapView.getOptions().setRenderProjectionMode(RenderProjectionMode.RENDER_PROJECTION_MODE_SPHERICAL);
            mMapView.getOptions().setTileDrawSize(256);
            mMapView.getOptions().setTileThreadPoolSize(4);
            mMapView.getOptions().setRotatable(true);
            // 3 to 24 is the same zoom range applyZoomRange restores when
            // MapParams.restrictMapZoom holds null.
            mMapView.getOptions().setZoomRange(new MapRange(3.0f, 24.0f));
            mMapView.getOptions().setKineticPan(true);
            mMapView.getOptions().setKineticZoom(true);
            mMapView.getOptions().setKineticRotation(true);
            mMapView.getOptions().setSeamlessPanning(true);
        }
        // The current MapParams restrictions are applied to the new map view at once, because the
        // observers only fire on later changes or when the view lifecycle becomes active.
        applyRestrictedPanning(MapParams.restrictMapPan.getValue());
        applyRestrictedBounds(MapParams.restrictMapBounds.getValue());
        applyZoomRange(MapParams.restrictMapZoom.getValue());

        // mMapView is already set at this point, which loadBaseLayer needs, since it returns
        // without work on a null map view.
        loadBaseLayer(context);

        // The view tree is built only while mMainView is null. mMainView is never reset, so later
        // calls keep the existing tree and its other children and only put the new map view back
        // at the bottom, and the observers below are registered once per fragment instance.
        if (mMainView == null) {
            // The outer wrapper and mMainView get generated ids so they can be told apart from
            // other views; neither is reused across fragment instances.
            mMainViewWithTopNotificationBar = new FrameLayout(context);
            mMainViewWithTopNotificationBar.setId(View.generateViewId());

            mMainView = new FrameLayout(context);
            mMainView.setId(View.generateViewId());

            /* add our sub view group */

            /* 1. Info view */
            if (mInfoView == null) {
                mInfoView = new RelativeLayout(context);
                mInfoView.setBackgroundColor(Color.TRANSPARENT);
                mInfoView.setId(View.generateViewId());
            }

            /* 2. copyright bar */
            if (mCopyrightView == null) {
                mCopyrightView = new RelativeLayout(context);
                mCopyrightView.setBackgroundColor(Color.TRANSPARENT);
                mCopyrightView.setId(View.generateViewId());

                mCopyrightText = new TextView(context);
                mCopyrightText.setText(context.getString(R.string.copyright_statement));
                mCopyrightText.setTextColor(Color.GRAY);
                mCopyrightText.setTextSize(11f);
                mCopyrightText.setPadding(5, 5, 5, 5);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                int mapBottomSheetHeight = UnitsConverter.dpToPx(4, context);
                int mapButtonRightMargin = (int) context.getResources().getDimension(R.dimen.copyright_text_margin_end);
                layoutParams.bottomMargin = mapBottomSheetHeight;
                layoutParams.setMarginEnd(mapButtonRightMargin);
                mCopyrightText.setLayoutParams(layoutParams);
                mCopyrightView.addView(mCopyrightText);
            }

            /* 4. Map buttons view */
            if (mMapButtonsContainer == null) {
                mMapButtonsContainer = new ConstraintLayout(context);
                mMapButtonsContainer.setBackgroundColor(Color.TRANSPARENT);
                mMapButtonsContainer.setId(View.generateViewId());
            }
            mapButtonsGuidelineId = View.generateViewId();
            mapButtonsConstraints = new ConstraintSet();
            mapButtonsConstraints.create(mapButtonsGuidelineId, ConstraintSet.HORIZONTAL_GUIDELINE);
            mapButtonsConstraints.setGuidelinePercent(mapButtonsGuidelineId, 0.6f);

            /* 5. Calvitia Watermark (view) */
            if (rlWatermarkLogo == null) {
                rlWatermarkLogo = new RelativeLayout(context);
                rlWatermarkLogo.setBackgroundColor(Color.TRANSPARENT);

                ivWatermarkLogo = new ImageView(context);
                // A drawable set in MapParams.logoWatermark replaces the default logo, and custom
                // dimensions go through dpToPx, while the fallbacks come from dimension resources
                // that are already pixels.
                if (MapParams.logoWatermark.drawable != null) {
                    ivWatermarkLogo.setImageDrawable(MapParams.logoWatermark.drawable);
                } else {
                    ivWatermarkLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.calvitia_logo));
                }
                int width;
                int height;
                if (MapParams.logoWatermark.dimensions != null) {
                    width = UnitsConverter.dpToPx(MapParams.logoWatermark.dimensions.getWidthDp(), context);
                    height = UnitsConverter.dpToPx(MapParams.logoWatermark.dimensions.getHeightDp(), context);
                } else {
                    width = (int) context.getResources().getDimension(R.dimen.iv_watermark_width);
                    height = (int) context.getResources().getDimension(R.dimen.iv_watermark_height);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                Integer marginLeft = null;
                Integer topMargin = null;
                if (MapParams.logoWatermark.margins != null) {
                    // Custom margins come from MapParams.logoWatermark.margins when present,
                    // otherwise from the watermark margin dimension resources.
                    marginLeft = MapParams.logoWatermark.margins.getStartDp();
                    topMargin = MapParams.logoWatermark.margins.getTopDp();
                } else {
                    marginLeft = (int) context.getResources().getDimension(R.dimen.iv_watermark_margin_left);
                    topMargin = (int) context.getResources().getDimension(R.dimen.iv_watermark_margin_top);
                }
                layoutParams.setMarginStart(marginLeft);
                layoutParams.topMargin = topMargin;
                ivWatermarkLogo.setLayoutParams(layoutParams);

                rlWatermarkLogo.addView(ivWatermarkLogo);
                // The logo reacts to taps only through the click listener held by MapParams, read
                // at tap time, so a listener set after the build is still used.
                ivWatermarkLogo.setOnClickListener((view)->{
                    if (MapParams.logoWatermark.clickListener != null) {
                        MapParams.logoWatermark.clickListener.onClick(view);
                    }
                });
            }

            /* 6. (a) compass */
            updateCompassButton(context);
            // updateCompassButton above must run after mapButtonsConstraints and
            // mMapButtonsContainer exist and before this button, whose top is connected to
            // btnCompass's bottom. A custom drawable here is shown without a background; otherwise
            // the default icon gets the circular selector background.
            if (btnRecenterOnPropertyOrBuilding == null) {
                btnRecenterOnPropertyOrBuilding = new ImageButton(context);
                if (MapParams.btnRecenterOnPropertyOrBuilding.drawable != null) {
                    btnRecenterOnPropertyOrBuilding.setImageDrawable(MapParams.btnRecenterOnPropertyOrBuilding.drawable);
                    btnRecenterOnPropertyOrBuilding.setBackground(null);
                } else {
                    btnRecenterOnPropertyOrBuilding.setImageDrawable(ContextCompat.getDrawable(
                        context, R.drawable.ic_map_icon_recenter_building_with_shadow
                    ));
                    btnRecenterOnPropertyOrBuilding.setBackgroundResource(R.drawable.selector_map_circular_icon);
                }
                btnRecenterOnPropertyOrBuilding.setId(View.generateViewId());
                btnRecenterOnPropertyOrBuilding.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewCompat.setElevation(btnRecenterOnPropertyOrBuilding, UnitsConverter.dpToPx(4, context));
                // With autoHandleClick the button recenters using the selected location. Example:
                // building 12 and property 5 selected; when centerMapOnBuilding(12) returns true
                // the property is not centred, and when the building id is 0 or below, the check
                // short-circuits and property 5 is centred.
                btnRecenterOnPropertyOrBuilding.setOnClickListener((view) -> {
                    if (MapParams.btnRecenterOnPropertyOrBuilding.autoHandleClick) {
                        SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
                        int currentPropertyId = -1;
                        int currentBuildingId = -1;


                        if (selectedLocation != null) {
                            currentPropertyId = selectedLocation.getPropertyId();
                            currentBuildingId = selectedLocation.getBuildingId();
                        }
                        // if a camera movement occurred, we do not want to try centering on the property
                        boolean cameraMovementOccurred = currentBuildingId > 0 && mapApi.mapView().camera().centerMapOnBuilding(
                            currentBuildingId
                        );
                        if (!cameraMovementOccurred && currentPropertyId > 0) {
                            mapApi.mapView().camera().centerMapOnProperty(currentPropertyId);
                        }
                        // After either recenter the camera stops following the user, so the
                        // position updates do not pull the view straight back.
                        mapApi.mapView().camera().setCameraFollowUser(false);
                    }
                    // The MapParams click listener runs after the built-in handling, and also when
                    // autoHandleClick is off.
                    if (MapParams.btnRecenterOnPropertyOrBuilding.clickListener != null) {
                        MapParams.btnRecenterOnPropertyOrBuilding.clickListener.onClick(view);
                    }
                });
            }
            mMapButtonsContainer.addView(btnRecenterOnPropertyOrBuilding);
            // A null enable value counts as disabled, so the button starts GONE until MapParams
            // enables it.
            Boolean value = MapParams.btnRecenterOnPropertyOrBuilding.enable.getValue();
            setViewVisibility(btnRecenterOnPropertyOrBuilding, value != null && value);
            // The observer is registered on a later main loop pass with the fragment as owner, so
            // it follows the fragment lifecycle rather than the view's and is registered once per
            // tree build.
            new Handler(Looper.getMainLooper()).post(() -> {
                MapParams.btnRecenterOnPropertyOrBuilding.enable.observe(
                    this, (newValue) -> setViewVisibility(btnRecenterOnPropertyOrBuilding, newValue)
                );
            });
            // Despite their names, widthDp and heightDp hold pixel sizes, either converted with
            // dpToPx from custom dimensions or read from dimension resources.
            int widthDp;
            int heightDp;
            if (MapParams.btnRecenterOnPropertyOrBuilding.dimensions != null) {
                widthDp = UnitsConverter.dpToPx(MapParams.btnRecenterOnPropertyOrBuilding.dimensions.getWidthDp(), context);
                heightDp = UnitsConverter.dpToPx(MapParams.btnRecenterOnPropertyOrBuilding.dimensions.getHeightDp(), context);
            } else {
                widthDp = (int) context.getResources().getDimension(R.dimen.map_button_width);
                heightDp = (int) context.getResources().getDimension(R.dimen.map_button_height);
            }
            mapButtonsConstraints.constrainWidth(btnRecenterOnPropertyOrBuilding.getId(), widthDp);
            mapButtonsConstraints.constrainHeight(btnRecenterOnPropertyOrBuilding.getId(), heightDp);
            Integer start = null;
            Integer end = null;
            Integer top = null;
            Integer bottom = null;
            // Without custom margins only the end and bottom margins are set, from the center
            // building dimension resources; a null margin leaves that side unset.
            if (MapParams.btnRecenterOnPropertyOrBuilding.margins != null) {
                start = MapParams.btnRecenterOnPropertyOrBuilding.margins.getStartDp();
                end = MapParams.btnRecenterOnPropertyOrBuilding.margins.getEndDp();
                top = MapParams.btnRecenterOnPropertyOrBuilding.margins.getTopDp();
                bottom = MapParams.btnRecenterOnPropertyOrBuilding.margins.getBottomDp();
            } else {
                end = (int) context.getResources().getDimension(R.dimen.center_building_button_margin_right);
                bottom = (int) context.getResources().getDimension(R.dimen.center_building_button_margin_bottom);
            }
            // The button hangs below the compass and is aligned to the container's end.
            mapButtonsConstraints.connect(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.TOP, btnCompass.getId(), ConstraintSet.BOTTOM);
            mapButtonsConstraints.connect(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END);
            if (start != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.START, start);
                // Gone margins are set alongside each margin so that the spacing stays when the
                // compass it is connected to is GONE.
                mapButtonsConstraints.setGoneMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.START, start);
            }
            if (end != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.END, end);
                mapButtonsConstraints.setGoneMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.END, end);
            }
            if (top != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.TOP, top);
                mapButtonsConstraints.setGoneMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.TOP, top);
            }
            // A bottom value is also written as the TOP margin and TOP gone margin, replacing any
            // top value applied just above, because the button's vertical connection is its top to
            // the compass.
            if (bottom != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.BOTTOM, bottom);
                mapButtonsConstraints.setMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.TOP, bottom);
                mapButtonsConstraints.setGoneMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.BOTTOM, bottom);
                mapButtonsConstraints.setGoneMargin(btnRecenterOnPropertyOrBuilding.getId(), ConstraintSet.TOP, bottom);
            }

            /* 6. (c) my location */

            if (btnRecenterOnUserLocation == null) {

                // A custom drawable gives a plain ImageButton with no background or padding, which
                // is why the field is typed as View.
                if (MapParams.btnRecenterOnUserButton.drawable != null) {
                    btnRecenterOnUserLocation = new ImageButton(context);
                    ((ImageButton) btnRecenterOnUserLocation).setImageDrawable(MapParams.btnRecenterOnUserButton.drawable);
                    ((ImageButton) btnRecenterOnUserLocation).setBackground(null);
                    btnRecenterOnUserLocation.setPadding(0, 0, 0, 0);
                } else {
                    // Without a custom drawable an ImageView is built with the my-location button
                    // style, given equal padding on all sides, the locator icon and the circular
                    // selector background.
                    final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                        context, R.style.RoundCornerButtonMyLocation);
                    btnRecenterOnUserLocation = new ImageView(contextThemeWrapper, null, R.style.RoundCornerButtonMyLocation);

                    int btnRecenterOnUserPadding = (int) context.getResources().getDimension(R.dimen.map_button_padding_right_my_location);
                    btnRecenterOnUserLocation.setPadding(btnRecenterOnUserPadding, btnRecenterOnUserPadding, btnRecenterOnUserPadding, btnRecenterOnUserPadding);

                    ((ImageView) btnRecenterOnUserLocation).setImageDrawable(context.getDrawable(R.drawable.ic_map_icon_locator_with_shadow));
                    btnRecenterOnUserLocation.setBackgroundResource(R.drawable.selector_map_circular_icon);

                    ViewGroup.MarginLayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    btnRecenterOnUserLocation.setLayoutParams(parentLayoutParams);
                }
                btnRecenterOnUserLocation.setId(View.generateViewId());
                ViewCompat.setElevation(btnRecenterOnUserLocation, UnitsConverter.dpToPx(4, context));

                // With autoHandleClick the button first moves the map to the user's zone and then
                // starts following the user; the MapParams listener always runs afterwards.
                btnRecenterOnUserLocation.setOnClickListener((view) -> {
                    if (MapParams.btnRecenterOnUserButton.autoHandleClick) {
                        IZone currentUserZone = mapApi.getCoreApi().locations().getCurrentUserZone();
                        if (currentUserZone != null) {
                            // A floor id above 0 switches straight to that floor in the zone's
                            // building; with no floor the user's property is selected only when it
                            // differs from the selected one, so repeated taps do not redraw it.
                            if (currentUserZone.getFloorId() > 0) {
                                // a floor id comes with its building, so switch straight to the floor
                                mapApi.mapView().data().switchFloor(
                                    currentUserZone.getBuildingId(), currentUserZone.getFloorId()
                                );
                            } else {
                                // no floor: select the user's property if it is not the selected one
                                SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
                                if (
                                    currentUserZone.getPropertyId() > 0 &&
                                        (selectedLocation == null
                                            || selectedLocation.getPropertyId() != currentUserZone.getPropertyId())
                                ) {
                                    mapApi.mapView().data().selectPropertyAndDrawIfNeeded(
                                        currentUserZone.getPropertyId(),null
                                    );
                                }
                            }
                        }
                        // Following and hiding the button happen only when the map manager was
                        // supplied in onAttach; the zone switch above runs either way.
                        if (calvitiaMapManager != null) {
                            calvitiaMapManager.startFollowingUser(true);
                            updateMyLocationButtonVisibility(false);
                        }
                    }
                    if (MapParams.btnRecenterOnUserButton.clickListener != null) {
                        MapParams.btnRecenterOnUserButton.clickListener.onClick(view);
                    }
                });

            }
            // The button is added after the compass and the recenter building button, so it is the
            // last of the three inside the buttons container.
            mMapButtonsContainer.addView(btnRecenterOnUserLocation);
            value = MapParams.btnRecenterOnUserButton.enable.getValue();
            // Passing the enable value through updateMyLocationButtonVisibility also checks the
            // core API's last position visibility, so the button stays hidden while no position is
            // visible.
            updateMyLocationButtonVisibility(value != null && value);
            new Handler(Looper.getMainLooper()).post(() -> {
                // As with the building button, the observer is registered on a later main loop
                // pass with the fragment as owner.
                MapParams.btnRecenterOnUserButton.enable.observe(this, this::updateMyLocationButtonVisibility);
            });

            if (MapParams.btnRecenterOnUserButton.dimensions != null) {
                heightDp = UnitsConverter.dpToPx(MapParams.btnRecenterOnUserButton.dimensions.getHeightDp(), context);
                widthDp = UnitsConverter.dpToPx(MapParams.btnRecenterOnUserButton.dimensions.getWidthDp(), context);
            } else {
                heightDp = (int) context.getResources().getDimension(R.dimen.map_button_height);
                widthDp = (int) context.getResources().getDimension(R.dimen.map_button_width);
            }
            mapButtonsConstraints.constrainHeight(btnRecenterOnUserLocation.getId(), heightDp);
            mapButtonsConstraints.constrainWidth(btnRecenterOnUserLocation.getId(), widthDp);
            start = null;
            end = null;
            top = null;
            bottom = null;
            if (MapParams.btnRecenterOnUserButton.margins != null) {
                start = MapParams.btnRecenterOnUserButton.margins.getStartDp();
                end = MapParams.btnRecenterOnUserButton.margins.getEndDp();
                top = MapParams.btnRecenterOnUserButton.margins.getTopDp();
                bottom = MapParams.btnRecenterOnUserButton.margins.getBottomDp();
            } else {
                start = (int) context.getResources().getDimension(R.dimen.my_location_button_margin_left);
                end = (int) context.getResources().getDimension(R.dimen.my_location_button_margin_right);
                bottom = (int) context.getResources().getDimension(R.dimen.my_location_button_margin_bottom);
            }
            // The button is pinned to the bottom end of the container, independent of the compass
            // and the building button.
            mapButtonsConstraints.connect(btnRecenterOnUserLocation.getId(), ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);
            mapButtonsConstraints.connect(btnRecenterOnUserLocation.getId(), ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END);
            if (start != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnUserLocation.getId(), ConstraintSet.START, start);
            }
            if (end != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnUserLocation.getId(), ConstraintSet.END, end);
            }
            if (top != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnUserLocation.getId(), ConstraintSet.TOP, top);
            }
            // As with the building button, a bottom margin is also written as the TOP margin.
            if (bottom != null) {
                mapButtonsConstraints.setMargin(btnRecenterOnUserLocation.getId(), ConstraintSet.BOTTOM, bottom);
                mapButtonsConstraints.setMargin(btnRecenterOnUserLocation.getId(), ConstraintSet.TOP, bottom);
            }

            // show location updates accordingly
            mapApi.getCoreApi().locations().addPositionVisibilityChange(
                (visibilityEnum) -> {
                    // Each change in position visibility from the core API reruns the visibility
                    // rules for the button; the listener is registered once per tree build.
                    updateMyLocationButtonVisibility(visibilityEnum);
                }
            );
            // Applied once, after every button has added its constraints; updateCompassButton
            // applied the set earlier, before the other two buttons had theirs.
            mapButtonsConstraints.applyTo(mMapButtonsContainer);

            /* 10. Calvitia fake view */
            if (mCalvitiaFakeView == null) {
                // A white full-size layer above the map that updateView shows when the licence or
                // the map permission fails.
                mCalvitiaFakeView = new ConstraintLayout(context);
                mCalvitiaFakeView.setBackgroundColor(Color.WHITE);
                mCalvitiaFakeView.setId(View.generateViewId());
            }
            ConstraintSet licenseConstraintStuff = new ConstraintSet();
            if (mCalvitiaLicenceLogo == null) {
                mCalvitiaLicenceLogo = new ImageView(context);
                mCalvitiaLicenceLogo.setId(View.generateViewId());
                mCalvitiaLicenceLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.calvitia_logo));
                mCalvitiaLicenceLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mCalvitiaLicenceLogo.setAdjustViewBounds(true);
                mCalvitiaLicenceLogo.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            }
            if (mCalvitiaLicenceText == null) {
                mCalvitiaLicenceText = new TextView(context);
                mCalvitiaLicenceText.setId(View.generateViewId());
                mCalvitiaLicenceText.setTextSize(
                    context.getResources().getDimension(R.dimen.licence_error_text_size)
                );
            }
            mCalvitiaFakeView.addView(mCalvitiaLicenceLogo);
            mCalvitiaFakeView.addView(mCalvitiaLicenceText);
            // Hidden until updateView decides between the map and the licence message.
            mCalvitiaFakeView.setVisibility(View.GONE);
            int calvitiaLicenceTextGuideLineId = View.generateViewId();
            licenseConstraintStuff.create(calvitiaLicenceTextGuideLineId, ConstraintSet.HORIZONTAL_GUIDELINE);
            licenseConstraintStuff.setGuidelinePercent(calvitiaLicenceTextGuideLineId, 0.5f);

            int calvitiaLogoBottomMargin = (int) context.getResources().getDimension(R.dimen.calvitia_logo_margin_bottom);
            // The side margin is the bottom margin shifted left by one, that is doubled: a 16 px
            // bottom margin gives 32 px on each side.
            int calvitiaLogoSideMargin = calvitiaLogoBottomMargin << 1;

            int calvitiaLicenseTextTopMargin = (int) context.getResources().getDimension(R.dimen.licence_error_text_margin_top);

            // The logo takes half the layer's width with its height wrapping the image, which
            // keeps its aspect ratio through setAdjustViewBounds.
            licenseConstraintStuff.constrainPercentWidth(mCalvitiaLicenceLogo.getId(), 0.5f);
            licenseConstraintStuff.constrainHeight(mCalvitiaLicenceLogo.getId(), ConstraintSet.WRAP_CONTENT);

            licenseConstraintStuff.connect(mCalvitiaLicenceLogo.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            licenseConstraintStuff.connect(mCalvitiaLicenceLogo.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // The logo's bottom is tied to a guideline at half height, and the text's top to the
            // same guideline, so the logo sits above the middle and the text below it.
            licenseConstraintStuff.connect(mCalvitiaLicenceLogo.getId(), ConstraintSet.BOTTOM, calvitiaLicenceTextGuideLineId, ConstraintSet.BOTTOM);
            licenseConstraintStuff.setMargin(mCalvitiaLicenceLogo.getId(), ConstraintSet.BOTTOM, calvitiaLogoBottomMargin);
            licenseConstraintStuff.setMargin(mCalvitiaLicenceLogo.getId(), ConstraintSet.START, calvitiaLogoSideMargin);
            licenseConstraintStuff.setMargin(mCalvitiaLicenceLogo.getId(), ConstraintSet.END, calvitiaLogoSideMargin);

            licenseConstraintStuff.constrainWidth(mCalvitiaLicenceText.getId(), ConstraintSet.WRAP_CONTENT);
            licenseConstraintStuff.constrainHeight(mCalvitiaLicenceText.getId(), ConstraintSet.WRAP_CONTENT);

            licenseConstraintStuff.connect(mCalvitiaLicenceText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            licenseConstraintStuff.connect(mCalvitiaLicenceText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            licenseConstraintStuff.connect(mCalvitiaLicenceText.getId(), ConstraintSet.TOP, calvitiaLicenceTextGuideLineId, ConstraintSet.TOP);
            licenseConstraintStuff.setMargin(mCalvitiaLicenceText.getId(), ConstraintSet.TOP, calvitiaLicenseTextTopMargin);
            licenseConstraintStuff.setMargin(mCalvitiaLicenceText.getId(), ConstraintSet.START, calvitiaLogoSideMargin);
            licenseConstraintStuff.setMargin(mCalvitiaLicenceText.getId(), ConstraintSet.END, calvitiaLogoSideMargin);

            licenseConstraintStuff.applyTo(mCalvitiaFakeView);


            // Users may add layouts and they will always be on top of all other views
            if (mUserLayoutContainer == null) {
                // Added last to mMainView, so any layout a user puts here draws above the map, the
                // overlays and the buttons.
                mUserLayoutContainer = new ConstraintLayout(context);
                mUserLayoutContainer.setBackgroundColor(Color.TRANSPARENT);
                mUserLayoutContainer.setId(View.generateViewId());
            }
            userLayoutGuidelineId = View.generateViewId();
            userLayoutConstraints = new ConstraintSet();
            userLayoutConstraints.create(userLayoutGuidelineId, ConstraintSet.HORIZONTAL_GUIDELINE);
            userLayoutConstraints.setGuidelinePercent(userLayoutGuidelineId, 0.6f);
            userLayoutConstraints.applyTo(mUserLayoutContainer);

            /* all done, now we resize and set the layout params of our views for when they are added */
            mMainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The map view also receives match-parent layout params before it is added as the
            // bottom layer.
            View mapView = mMapView;
            if (mapView != null) {
                mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mCalvitiaFakeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            rlWatermarkLogo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mInfoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCopyrightView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mMapButtonsContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mUserLayoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            /*
             Add views with layout params, adding layers are Z-like index, layer_1(0), layer_2(1), layer_3(2)...
             */
            mMainView.addView(mMapView);
            mMainView.addView(mCalvitiaFakeView);
            mMainView.addView(mInfoView);
            mMainView.addView(rlWatermarkLogo);
            mMainView.addView(mCopyrightView);
            mMainView.addView(mMapButtonsContainer);
            mMainView.addView(mUserLayoutContainer);
            mMainViewWithTopNotificationBar.addView(mMainView);
        } else {
            // A rebuild after onDestroyView takes this branch: only the new map view is inserted
            // at index 0, beneath the kept overlays, and no observers or click handlers are
            // registered again.
            mMapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mMainView.addView(mMapView, 0);
        }
        // set status to true
        isMapInitialized.set(true);
    }


    /**
     * Sets the base layer.
     * @param context Context.
     */
    public void loadBaseLayer(Context context) {
        // Without a map view there is nothing to hold the layer, so the style and tiles are not
        // loaded.
        if (mMapView == null) return;

        // 1. load the styles offline
        int baseMapStyle = BaseMapStyle.getBaseMapStyle(context, MapParams.baseMapStyle);
        CartoBaseMapStyle cartoBaseMapStyle = CartoBaseMapStyle.CARTO_BASEMAP_STYLE_VOYAGER;
        // DARK selects the dark matter style and GREY the positron style; any other value from
        // BaseMapStyle keeps the voyager style set above.
        switch (baseMapStyle) {
            case BaseMapStyle.DARK:
                cartoBaseMapStyle = CartoBaseMapStyle.CARTO_BASEMAP_STYLE_DARKMATTER;
                break;
            case BaseMapStyle.GREY:
                cartoBaseMapStyle = CartoBaseMapStyle.CARTO_BASEMAP_STYLE_POSITRON;
                break;
        }

        // The decoder is replaced before the tiles file is opened, so it changes even when opening
        // the file fails below.
        mVectorTileDecoder = CartoVectorTileLayer.createTileDecoder(cartoBaseMapStyle);

        // 2. add the relevant MBTiles data source
        String vectorTilesPath = mapApi.setup().getMapTilesFilePath();

        try {
            // The data source covers zoom levels 0 to 14 of the file given by the map API setup.
            mVectorTileDataSource = new MBTilesTileDataSource(
                0, 14,vectorTilesPath
            );
            // The old base layer is removed only after the new data source opened, so a failing
            // file keeps the previous layer on the map.
            if (mBaseLayer != null) {
                mMapView.getLayers().remove(mBaseLayer);
            }
            mBaseLayer = new VectorTileLayer(mVectorTileDataSource, mVectorTileDecoder);
            // Inserting at index 0 keeps the base layer under any layers already added; an empty
            // list just gets it appended.
            if (mMapView.getLayers().count() > 0) {
                // the base layer goes below all other layers
                mMapView.getLayers().insert(0, mBaseLayer);
            } else {
                mMapView.getLayers().add(mBaseLayer);
            }
        } catch (IOException exception) {
            // the map keeps its previous base layer when the tiles file cannot be opened
        }
    }

    private void applyRestrictedPanning(Integer liveDataValue) {
        // Only the values 20 and 30 turn restricted panning on; null or any other value turns it
        // off.
        boolean restrictedPan = liveDataValue != null ? liveDataValue == 20 || liveDataValue == 30 : false;
        if (mMapView != null) {
            mMapView.getOptions().setRestrictedPanning(restrictedPan);
        }
    }

    private void applyRestrictedBounds(CalvitiaMapBounds fallbackBounds) {
        if (mMapView == null) return;

        // Null bounds switch restricted panning off, even when applyRestrictedPanning has just
        // switched it on.
        if (fallbackBounds == null) {
            mMapView.getOptions().setRestrictedPanning(false);
        } else {
            // The bounds are converted to the map library's position type before use.
            com.rallevia.core.MapPos min = PlotHelper.convert(fallbackBounds.getMin());
            com.rallevia.core.MapPos max = PlotHelper.convert(fallbackBounds.getMax());
            try {
                mMapView.getOptions().setPanBounds(new com.rallevia.core.MapBounds(min, max));
                mMapView.getOptions().setRestrictedPanning(true);
            } catch (IllegalArgumentException exception) {
                try {
                    // min and max may have been mixed up, so try the bounds the other way round
                    mMapView.getOptions().setPanBounds(new com.rallevia.core.MapBounds(max, min));
                    mMapView.getOptions().setRestrictedPanning(true);
                    // now that they have been swapped, we need to make sure  the focus pos is inside them
                    com.rallevia.core.MapPos cartoMapPos =  mMapView.getFocusPos();
                    // The focus check uses min and max as passed, not as swapped, so it moves the
                    // focus whenever it lies outside that box on either axis.
                    if (cartoMapPos.getX() < min.getX() || cartoMapPos.getX() > max.getX() ||
                        cartoMapPos.getY() < min.getY() || cartoMapPos.getY() > max.getY() ) {
                        // focus position is unreachable
                        double centerX = (min.getX() + max.getX()) * 0.5;
                        double centerY = (min.getY() + max.getY()) * 0.5;
                        // The focus moves to the middle of the box with a 0.25 duration: min x 100
                        // and max x 300 give x 200, and min y 40 with max y 80 gives y 60.
                        mMapView.setFocusPos(new com.rallevia.core.MapPos(centerX, centerY), 0.25f);
                    }
                } catch (Exception exception1) {
                    // still haven't been able to fix it, so we bail on restricting the bounds
                    mMapView.getOptions().setRestrictedPanning(false);
                }
            }
        }
    }

    private void applyZoomRange(CalvitiaMapRange fallbackZoomRange) {
        if (mMapView == null) return;

        // Null restores the 3 to 24 range used on the first build, without moving the current
        // zoom.
        if (fallbackZoomRange == null) {
            mMapView.getOptions().setZoomRange(new com.rallevia.core.MapRange(3f, 24f));
        } else {
            mMapView.getOptions().setZoomRange(
                new com.rallevia.core.MapRange(fallbackZoomRange.getMin(), fallbackZoomRange.getMax())
            );
            // The current zoom is clamped into the new range: at zoom 2.5 with a range of 4 to 18
            // the map zooms to 4, at zoom 20 it zooms to 18, and zoom 10 stays.
            float currentZoom = mMapView.getZoom();
            if (currentZoom < fallbackZoomRange.getMin()) {
                mMapView.setZoom(fallbackZoomRange.getMin(), 0.25f);
            } else if (currentZoom > fallbackZoomRange.getMax()) {
                mMapView.setZoom(fallbackZoomRange.getMax(), 0.25f);
            }
        }
    }

    private void updateBlueDotErrorNotification(ValidBlueDotErrorType validBlueDotErrorType) {
        // A null LiveData value, before the first update, leaves the bar unchanged.
        if (validBlueDotErrorType == null) return;

        // Entries of the SDK configuration and missing sensors types are only added in this
        // method; they leave the list only through the adapter's onItemRemoved callback.
        if (validBlueDotErrorType == ValidBlueDotErrorType.kAlwaysDisable) {
            boolean contained = topNotifications.stream().anyMatch(
                (mapTopNotification) -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_SDK_CONFIG_ALWAYS_ERROR
            );
            if (!contained) {
                String message = getString(R.string.msg_short_blue_dot_unavailable_sdk_settings);
                topNotifications.addFirst(new MapTopNotification(
                    TOP_NOTIFICATION_TYPE_SDK_CONFIG_ALWAYS_ERROR,
                    message,
                    true, false
                ));
                notificationAdapter.notifyDataSetChanged();
                updateTopNotificationBar();
            }
            return;
        }
        // Missing inertial sensors and a missing barometer share one error entry; the return skips
        // the unreliable-data handling below.
        if (
            validBlueDotErrorType == ValidBlueDotErrorType.kMissingInertialSensors ||
                validBlueDotErrorType == ValidBlueDotErrorType.kMissingBarometer
        ) {
            boolean contained = topNotifications.stream().anyMatch(
                (mapTopNotification) -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR
            );
            if (!contained) {
                String message = getString(R.string.msg_short_blue_dot_unavailable_missing_sensors);
                topNotifications.addFirst(new MapTopNotification(
                    TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR,
                    message,
                    true, false
                ));
                notificationAdapter.notifyDataSetChanged();
                updateTopNotificationBar();
            }
            return;
        }

        // Unreliable data is the one error type here that is also removed again: any other error
        // value clears an existing unreliable-data entry.
        boolean unreliableData = validBlueDotErrorType == ValidBlueDotErrorType.kUnreliableData;
        boolean unreliableDataPresent = topNotifications.stream().anyMatch(
            (mapTopNotification) -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR
        );
        if (unreliableData && !unreliableDataPresent) {
            String message = getString(R.string.msg_short_blue_dot_unavailable_unreliable_data);
            topNotifications.addFirst(new MapTopNotification(
                TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR,
                message,
                true, false
            ));
            notificationAdapter.notifyDataSetChanged();
            updateTopNotificationBar();
        } else if (!unreliableData && unreliableDataPresent && topNotifications.removeIf(
            (mapTopNotification) -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR
        )) {
            notificationAdapter.notifyDataSetChanged();
            updateTopNotificationBar();
        }
    }

    private void updateWifiThrottleNotification(Integer wifiThrottleResponseType) {
        if (wifiThrottleResponseType == null) return;

        final int wifiMessageType = TOP_NOTIFICATION_TYPE_WIFI_THROTTLING_WARNING;
        // The values 0 and 1 add the throttling warning at the end of the list, and any other
        // non-null value removes it.
        if (wifiThrottleResponseType == 1 || wifiThrottleResponseType == 0) {
            // we need a warning here
            boolean anyMatch = topNotifications.stream().anyMatch(
                (msg) -> msg.notificationType == wifiMessageType
            );
            if (!anyMatch) {
                topNotifications.add(new MapTopNotification(
                    wifiMessageType, getString(R.string.disable_wifi_throttling_message),
                    true, true
                ));
                notificationAdapter.notifyDataSetChanged();
                updateTopNotificationBar();
            }
        } else {
            // we need to remove warning; wifi throttling is taken care of
            boolean anyMatch = topNotifications.stream().anyMatch(
                (msg) -> msg.notificationType == wifiMessageType
            );
            if (anyMatch) {
                // we need to remove
                if (topNotifications.removeIf(
                    (mapTopNotification) -> mapTopNotification.notificationType == wifiMessageType
                )){
                    notificationAdapter.notifyDataSetChanged();
                    updateTopNotificationBar();
                }
            }
        }
    }

    private void updateMagnetometerNotification(Integer magnetometerReading) {
        if (magnetometerReading == null) return;
        MagneticAccuracyNotificationCriteria magneticAccuracyNotificationCriteria = MapParams.magneticAccuracyDialogCriteria.getValue();
        if (magneticAccuracyNotificationCriteria  == null) return;

        // The reading is looked up in displayTypes to get its display type; only the top-bar and
        // dialog-and-top-bar display types can raise the warning.
        boolean compassAccuracyNotNormal = false;
        // When the reading has no entry in displayTypes, the flag stays false, so an
        // existing compass warning is removed.
        Integer compassAccuracy = magneticAccuracyNotificationCriteria.displayTypes.get(magnetometerReading.intValue());
        if (compassAccuracy != null) {
            compassAccuracyNotNormal = compassAccuracy == MagneticAccuracyNotificationCriteria.DISPLAY_TYPE_TOP_BAR || compassAccuracy == MagneticAccuracyNotificationCriteria.DISPLAY_TYPE_BOTH_DIALOG_AND_TOP_BAR;
            // With TOP_BAR_SHOW_WHEN_NO_DIALOG the warning is dropped whenever shouldShow says the
            // dialog is due, so bar and dialog do not appear together; with TOP_BAR_SHOW_ALWAYS
            // the display type alone decides.
            if (magneticAccuracyNotificationCriteria.notificationBarDisplayFrequency == MagneticAccuracyNotificationCriteria.TOP_BAR_SHOW_WHEN_NO_DIALOG) {
                compassAccuracyNotNormal = compassAccuracyNotNormal && !(magneticAccuracyNotificationCriteria.shouldShow(magnetometerReading));
            } else if (magneticAccuracyNotificationCriteria.notificationBarDisplayFrequency != MagneticAccuracyNotificationCriteria.TOP_BAR_SHOW_ALWAYS) {
                compassAccuracyNotNormal = false; // other notification modes never show the warning
            }
        }

        boolean magnetometerWarningPresent = topNotifications.stream()
            .anyMatch( mapTopNotification -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_COMPASS_ACCURACY_WARNING);
        // Example: a reading mapped to DISPLAY_TYPE_TOP_BAR with TOP_BAR_SHOW_ALWAYS adds the
        // warning once; a later reading with no displayTypes entry removes it.
        if (compassAccuracyNotNormal && !magnetometerWarningPresent) {
            // just add it since it does not exist
            topNotifications.add(new MapTopNotification(
                TOP_NOTIFICATION_TYPE_COMPASS_ACCURACY_WARNING,
                getString(R.string.calibrate_compass_message),
                true, true
            ));
            notificationAdapter.notifyDataSetChanged();
            updateTopNotificationBar();
        } else if (!compassAccuracyNotNormal && magnetometerWarningPresent) {
            // we need to clear notification; magnetometer is happy again
            if (topNotifications.removeIf(
                (mapTopNotification) -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_COMPASS_ACCURACY_WARNING
            )) {
                notificationAdapter.notifyDataSetChanged();
                updateTopNotificationBar();
            }
        }

        // additionally, we need to handle the dialog that is an extension of just the notification

        if (magneticAccuracyNotificationCriteria.shouldShow(magnetometerReading)) {
            // we shall show instructions dialog
            showCompassInstructionDialog();
        } else {
            // check if we need to clear
            if (compassInstructionDialog != null && compassInstructionDialog.isVisible()) {
                // When shouldShow says no for this reading, a dialog still visible from an earlier
                // reading is dismissed; when it says yes, showCompassInstructionDialog opens one
                // unless one is already showing.
                compassInstructionDialog.dismiss();
            }
        }
    }

    final void showCompassInstructionDialog() {
        // A new dialog is made only when none exists, it has no dialog window yet, or its window
        // is no longer showing, so repeated readings do not stack dialogs.
        boolean shouldMake = compassInstructionDialog == null || compassInstructionDialog.getDialog() == null || !compassInstructionDialog.getDialog().isShowing();
        if (shouldMake) {
            compassInstructionDialog = MapCompassInstructionDialog.newInstance(mBaseMapViewModel);
            compassInstructionDialog.show(
                getChildFragmentManager(),
                MapCompassInstructionDialog.TAG
            );
            // The report is marked only when a dialog was actually shown and criteria are set.
            if (MapParams.magneticAccuracyDialogCriteria.getValue() != null) {
                MagneticAccuracyNotificationCriteria.markSensorReported();
            }
        }
    }

    private void updateMissingSensorsNotification(List<String> sensorIds) {
        if (sensorIds == null) return;

        // The warning is wanted only when the list is non-empty and no missing-sensors error is
        // present, so the error takes the warning's place. An error added later leaves the warning
        // in place until the next sensor update.
        boolean sensorAlertRequired = !topNotifications.stream().anyMatch(msg -> msg.notificationType == TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR)
            && !sensorIds.isEmpty();

        boolean sensorAlertExists = topNotifications.stream()
            .anyMatch((msg) -> msg.notificationType == TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING);

        // Example: ["x"] with no error adds the warning at the end; a later empty list removes it,
        // and a null list changes nothing.
        if (sensorAlertRequired && !sensorAlertExists) {
            topNotifications.add(new MapTopNotification(
                TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING,
                getString(R.string.msg_missing_sensor_warning),
                true, false
            ));
            notificationAdapter.notifyDataSetChanged();
            updateTopNotificationBar();
        } else if (!sensorAlertRequired && sensorAlertExists) {
            if (topNotifications.removeIf(
                (mapTopNotification) -> mapTopNotification.notificationType == TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING
            )){
                notificationAdapter.notifyDataSetChanged();
                updateTopNotificationBar();
            }
        }
    }

    /**
     * Adds a {@link MapTopNotificationBarHeightListener}, which will receive an event when the height of the map top notification bar changes.
     * @param listener
     * @return  True once the listener has been added to the listener list.
     */
    public boolean addTopNotificationBarHeightListener(MapTopNotificationBarHeightListener listener) {
        // The listener list is a LinkedList, so adding always succeeds, and adding the same
        // listener twice makes it receive each height change twice.
        return this.topNotificationBarHeightListeners.add(listener);
    }

    /**
     * Removes a {@link MapTopNotificationBarHeightListener}, which listens for the change in height of the map top notification bar.
     * @param listener
     * @return  True if this listener was in the list and was successfully removed, otherwise returns false.
     */
    public boolean removeTopNotificationBarHeightListener(MapTopNotificationBarHeightListener listener) {
        // Only the first matching registration is removed.
        return this.topNotificationBarHeightListeners.remove(listener);
    }

    public int getTopNotificationBarHeight() {
        // The height depends only on the count: 0 gives 0, 1 gives the dp_40 dimension, 2 gives
        // dp_65, and three or more all give dp_120.
        int messageCounts = topNotifications != null ? topNotifications.size() : 0;
        int topNotificationBarHeight = 0;
        if (messageCounts != 0) {
            switch (messageCounts) {
                case 1:
                    topNotificationBarHeight = (int) getActivity().getResources().getDimension(R.dimen.dp_40);
                    break;
                case 2:
                    topNotificationBarHeight = (int) getActivity().getResources().getDimension(R.dimen.dp_65);
                    break;
                default:
                    topNotificationBarHeight = (int) getActivity().getResources().getDimension(R.dimen.dp_120);
                    break;
            }
        }
        return topNotificationBarHeight;
    }

    /**
     * Sets the bottom margin of the copyright view.
     * @param mapBottomSheetHeight Height of the bottom sheet, used as the bottom margin of the copyright view
     */
    public void setMapBottomSheetHeight(int mapBottomSheetHeight) {
        if (mCopyrightView != null) {
            ViewGroup.MarginLayoutParams mapButtonsContainerMarginParams = (ViewGroup.MarginLayoutParams) mCopyrightView.getLayoutParams();
            mapButtonsContainerMarginParams.setMargins(
                0, 0, 0, mapBottomSheetHeight
            );
        }
    }

    public void updateCalvitiaWatermarkPosition(boolean isFloorSelectorVisible){
        // Moving the watermark and the info layer down by the same dimension keeps them clear of
        // the floor selector; false moves both back to their laid-out place.
        if (isFloorSelectorVisible) {
            float dpValueTranslate = mContext.getResources().getDimension(R.dimen.iv_watermark_margin_top_with_entity);
            ivWatermarkLogo.setTranslationY(dpValueTranslate);
            mInfoView.setTranslationY(dpValueTranslate);
        } else {
            ivWatermarkLogo.setTranslationY(0);
            mInfoView.setTranslationY(0);
        }
    }

    final void updateTopNotificationBar() {
        // Every change to topNotifications ends here, so the bar height, the map padding and the
        // listeners always reflect the list's current size.
        int topNotificationBarHeight = getTopNotificationBarHeight();

        // The recycler view is removed first and added back only when the bar has a height, which
        // leaves at most one copy in the wrapper.
        mMainViewWithTopNotificationBar.removeView(notificationRecyclerView);
        if (topNotificationBarHeight > 0) {
            // so that we don't look like we have a padded bar. not removing it causes the bar to always be visible
            RecyclerView.LayoutParams adapterLayoutParams = new RecyclerView.LayoutParams(-1, topNotificationBarHeight);
            notificationRecyclerView.setLayoutParams(adapterLayoutParams);
            mMainViewWithTopNotificationBar.addView(notificationRecyclerView);
        }

        // Padding mMainView by the bar height lays the map and all overlays out below the bar
        // instead of under it; a height of 0 removes the padding.
        mMainView.setPadding(
                0, topNotificationBarHeight, 0, 0
        );

        // The last notification bar height can be compared to this one to see if a listener should be returned
        if (lastTopNotificationBarHeight != topNotificationBarHeight) {
            topNotificationBarHeightListeners.forEach(
                    listener -> {
                        if (listener != null) {
                            listener.onMapTopNotificationBarHeightChange(topNotificationBarHeight);
                        }
                    }
            );
            // Example: going from one to two notifications changes the height from dp_40 to dp_65,
            // the listeners receive the dp_65 value, and a third change to the same height sends
            // nothing.
            lastTopNotificationBarHeight = topNotificationBarHeight;
        }
    }

    private void setPropertyButtonVisibility(boolean isMapPropertyNotVisible) {
        Boolean recenterButtonEnabled = MapParams.btnRecenterOnPropertyOrBuilding.enable.getValue();
        // The button is only touched while MapParams enables it; when disabled, the enable
        // observer keeps it GONE.
        if (recenterButtonEnabled != null && recenterButtonEnabled && btnRecenterOnPropertyOrBuilding != null) {
            if (isMapPropertyNotVisible) {
                this.btnRecenterOnPropertyOrBuilding.setVisibility(View.VISIBLE);
            } else {
                this.btnRecenterOnPropertyOrBuilding.setVisibility(View.GONE);
            }
        }
    }

    protected void updateView() {
        // Posted to the main looper, and skipped entirely until a build has finished and the
        // licence layer exists.
        new Handler(Looper.getMainLooper()).post(()->{
            if (isMapInitialized.get() && mCalvitiaFakeView != null) {
                CoreApi coreApi = mapApi.getCoreApi();
                // An unverified licence hides the map, without removing it, and shows the licence
                // layer with the status code text from the core API.
                if (coreApi.licence().getLicenceStatus() != LicenceStatus.VERIFIED) {
                    if (mMapView != null) {
                        mMapView.setVisibility(View.INVISIBLE);
                    }
                    mCalvitiaLicenceText.setText(coreApi.licence().getLicenceStatusCode(LicenceStatus.ERR_INVALID));
                    mCalvitiaFakeView.setVisibility(View.VISIBLE);
                } else if (!SdkPermissionsWrapper.getInstance().isMap()) {
                    // A verified licence without map permission hides the map the same way and
                    // shows the unsupported-feature message instead.
                    if (mMapView != null) {
                        mMapView.setVisibility(View.INVISIBLE);
                    }
                    mCalvitiaLicenceText.setText(R.string.licence_not_support_this_feature);
                    mCalvitiaFakeView.setVisibility(View.VISIBLE);
                } else {
                    if (mMapView != null) {
                        mMapView.setVisibility(View.VISIBLE);
                    }
                    // With both checks passing the licence layer is made invisible and the map
                    // shown again.
                    mCalvitiaFakeView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView after being added in
     * onViewCreated.
     */
    private final MapApi.MapEventListener mapEventListener = this::onMapEvent;
    private void onMapEvent(MapEvent mapEvent) {
        // The map status is read for every event, but only MAP_MOVED events are acted on.
        CalvitiaMapViewStatus mapStatus =  mapApi.mapView().camera().getMapStatus();
        if (mapEvent.getEventType() == MapEvent.MAP_MOVED) {
            if (mapStatus != null) {
                float mapRotationDegrees = mapStatus.getMapRotation();
                if (btnCompass != null) {
                    // A null or false enable value hides the compass on each move; without
                    // autoHandleRotation the compass is otherwise left as it is.
                    if (MapParams.btnCompass.enable.getValue() == null || !MapParams.btnCompass.enable.getValue()) {
                        btnCompass.setVisibility(View.GONE);
                    } else if (MapParams.btnCompass.autoHandleRotation) {
                        // Within half a degree of north the compass hides: a rotation of 0.3 hides
                        // it, while 12 shows it rotated by 12 degrees.
                        if (Math.abs(mapRotationDegrees) < 0.5f) {
                            btnCompass.setVisibility(View.GONE);
                        } else {
                            btnCompass.setVisibility(View.VISIBLE);
                            btnCompass.setRotation(mapRotationDegrees);
                        }
                    }
                }
            }
            int propertyId = mapApi.mapView().data().getSelectedPropertyId();
            PropertyInfo propertyInfo = null;
            if (propertyId > 0) {
                propertyInfo = coreApi.properties().getInfo(propertyId);
            }
            if (propertyInfo != null && mapStatus != null) {
                // The button appears when the focus is more than 1e3 away from the property's
                // centroid, as measured by MathCalc.distance, or when zoomed out below 14; at zoom
                // 13 it shows even with the property centred.
                boolean popInRecenterButton = MathCalc.distance(mapStatus.getFocusPosition(), propertyInfo.getCentroid()) > 1e3 ||
                    mapStatus.getZoom() < 14f;
                setPropertyButtonVisibility(popInRecenterButton);
            } else {
                // we show nothing
                setPropertyButtonVisibility(false);
            }
        }
    }

    public void updateMyLocationButtonVisibility(boolean positionVisible) {
        Boolean value = MapParams.btnRecenterOnUserButton.enable.getValue();
        // The caller's wish is combined with the MapParams enable flag here, and a null enable
        // value counts as false.
        boolean userVisibilityShouldRequest = positionVisible &&
            value != null && value;
        // The check runs on a later main loop pass, so the last position visibility read from the
        // core API is the one current at that time.
        new Handler(Looper.getMainLooper()).post(() -> {
            // the last position visibility of the core api always has the final say
            boolean locationVisible = mapApi.getCoreApi().locations().getLastPositionVisibility();
            if (!locationVisible) {
                setViewVisibility(btnRecenterOnUserLocation, false);
                return;
            }
            setViewVisibility(btnRecenterOnUserLocation, userVisibilityShouldRequest);
        });
    }

    public void updateCompassButton(Context context){
        // Works on the shared set, so mapButtonsConstraints must already exist when this is
        // called.
        ConstraintSet mapCompassButtonSet = mapButtonsConstraints;
        // The compass is created and added to the container only once; later calls only refresh
        // its drawable, visibility and constraints.
        if (btnCompass == null) {
            btnCompass = new ImageButton(context);
            btnCompass.setId(View.generateViewId());
            btnCompass.setScaleType(ImageView.ScaleType.CENTER_CROP);
            btnCompass.setPadding(0, 1, 0, 0);
            ViewCompat.setElevation(btnCompass, UnitsConverter.dpToPx(4, context));
            btnCompass.setOnClickListener((view) -> {
                if (MapParams.btnCompass.autoHandleClick) {
                    mapApi.mapView().camera().setCameraFollowUser(false);
                    mapApi.mapView().camera().rotateToAlignNorth();
                }
                if (MapParams.btnCompass.clickListener != null) {
                    MapParams.btnCompass.clickListener.onClick(view);
                }
            });
            mMapButtonsContainer.addView(btnCompass);
        }
        // A custom drawable is shown without a background; otherwise the default compass icon gets
        // the circular selector background.
        if (MapParams.btnCompass.drawable != null) {
            btnCompass.setImageDrawable(MapParams.btnCompass.drawable);
            btnCompass.setBackground(null);
        } else {
            btnCompass.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_icon_compass_with_shadow));
            btnCompass.setBackgroundResource(R.drawable.selector_map_circular_icon);
        }
        Boolean valueEnable = MapParams.btnCompass.enable.getValue();
        setViewVisibility(btnCompass, valueEnable != null && valueEnable);
        // Each call registers another enable observer with the fragment as owner, on a later main
        // loop pass.
        new Handler(Looper.getMainLooper()).post(() -> {
            MapParams.btnCompass.enable.observe(
                this,
                newVisibility -> setViewVisibility(btnCompass, newVisibility)
            );
        });
        int heightDp;
        int widthDp;
        if (MapParams.btnCompass.dimensions != null) {
            widthDp = UnitsConverter.dpToPx(MapParams.btnCompass.dimensions.getWidthDp(), context);
            heightDp = UnitsConverter.dpToPx(MapParams.btnCompass.dimensions.getHeightDp(), context);
        } else {
            widthDp = (int) context.getResources().getDimension(R.dimen.map_button_width);
            heightDp = (int) context.getResources().getDimension(R.dimen.map_button_height);
        }
        mapCompassButtonSet.constrainWidth(btnCompass.getId(), widthDp);
        mapCompassButtonSet.constrainHeight(btnCompass.getId(), heightDp);
        Integer start = null;
        Integer end = null;
        Integer top = null;
        Integer bottom = null;
        if (MapParams.btnCompass.margins != null) {
            start = MapParams.btnCompass.margins.getStartDp();
            end = MapParams.btnCompass.margins.getEndDp();
            top = MapParams.btnCompass.margins.getTopDp();
            bottom = MapParams.btnCompass.margins.getBottomDp();
        } else {
            end = (int) context.getResources().getDimension(R.dimen.compass_button_margin_right);
            bottom = (int) context.getResources().getDimension(R.dimen.compass_button_margin_bottom);
        }
        mapCompassButtonSet.connect(btnCompass.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
        mapCompassButtonSet.connect(btnCompass.getId(), ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);
        mapCompassButtonSet.connect(btnCompass.getId(), ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END);
        // Tied to both top and bottom of the container, the compass sits 38% down the free space:
        // in a 1000 px container with a 100 px button and no margins, its top lands at 0.38 × 900
        // = 342 px.
        mapCompassButtonSet.setVerticalBias(btnCompass.getId(), 0.38f);
        if (start != null) {
            mapCompassButtonSet.setMargin(btnCompass.getId(), ConstraintSet.START, start);
        }
        if (end != null) {
            mapCompassButtonSet.setMargin(btnCompass.getId(), ConstraintSet.END, end);
        }
        if (top != null) {
            mapCompassButtonSet.setMargin(btnCompass.getId(), ConstraintSet.TOP, top);
        }
        if (bottom != null) {
            mapCompassButtonSet.setMargin(btnCompass.getId(), ConstraintSet.BOTTOM, bottom);
        }
        if (mMapButtonsContainer != null) {
            // The other buttons' visibility is saved before the set is applied so that it can be
            // restored afterwards.
            Integer maybePropertyButtonVisibility = null;
            if (btnRecenterOnPropertyOrBuilding != null) {
                maybePropertyButtonVisibility = btnRecenterOnPropertyOrBuilding.getVisibility();
            }
            Integer maybeLocationButtonVisibility = null;
            if (btnRecenterOnUserLocation != null) {
                maybeLocationButtonVisibility = btnRecenterOnUserLocation.getVisibility();
            }
            mapCompassButtonSet.applyTo(mMapButtonsContainer);
            // applying the constraints resets visibility, so buttons that were not visible are hidden again
            if (
                maybePropertyButtonVisibility != null &&
                maybePropertyButtonVisibility != View.VISIBLE
            ) {
                setViewVisibility(btnRecenterOnPropertyOrBuilding, false);
            }
            if (
                maybeLocationButtonVisibility != null &&
                maybeLocationButtonVisibility != View.VISIBLE
            ) {
                setViewVisibility(btnRecenterOnUserLocation, false);
            }
        }
    }

    private static void setViewVisibility(View view, boolean visible) {
        final int visibility;
        // A null view is ignored, and a view already at the target visibility gets nothing posted.
        if (view == null) return;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        if (view.getVisibility() == visibility) return;

        // The change is posted to the view's queue, so it lands after the current message. Two
        // quick calls both compare against the unchanged visibility, both post, and the last
        // posted value wins.
        view.post(() -> {
            view.setVisibility(visibility);
        });
    }

    /**
     * Change the position of the watermark logo to below the top notification bar.
     */
    public void setWatermarkUnderTopNotificationBar() {
        RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams)ivWatermarkLogo.getLayoutParams();
        // A fixed 150 px top margin, not a dimension resource, so the distance does not scale with
        // screen density.
        logoLayoutParams.topMargin = 150;
        ivWatermarkLogo.setLayoutParams(logoLayoutParams);
        rlWatermarkLogo.invalidate();
    }

    /**
     * Change the position of the watermark logo to the top
     */
    public void setWatermarkOnTop() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Restores the default top margin from resources; when the fragment is detached there is
        // no context and nothing changes.
        int iv_watermark_margin_top = (int) context.getResources().getDimension(R.dimen.iv_watermark_margin_top);
        RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams)ivWatermarkLogo.getLayoutParams();
        logoLayoutParams.topMargin = iv_watermark_margin_top;
        ivWatermarkLogo.setLayoutParams(logoLayoutParams);
        rlWatermarkLogo.invalidate();
    }

}
