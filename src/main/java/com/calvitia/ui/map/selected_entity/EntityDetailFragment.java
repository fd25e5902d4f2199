/*
 * Shows the details of one selected map entity inside a bottom sheet that a parent fragment hosts,
 * and starts routes to that entity. When the shared MapViewModel emits an entity, the fragment
 * stores it in entity and passes it to its own EntityDetailViewModel. The fragment binds that view
 * model's per-field LiveData to views. onAttach requires the parent to implement
 * RoutingErrorHandler and BottomSheetListener, and it requires the activity to supply the UI API.
 * onExpand and onCollapse switch between the two presentations, and a debounced measurement
 * reports the collapsed header height to the parent. If routing fails because the user position is
 * unknown, a location chooser opens, and the picked or manually chosen start re-requests the
 * route.
 */
package com.calvitia.ui.map.selected_entity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvitia.corepositioning.cppObjects.swig.EntityZoneDistanceVector;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.CustomBindingAdapters;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.EntityDetailFragmentBinding;
import com.calvitia.ui.map.LocationChooserDialog;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.RoutingErrorHandler;
import com.calvitia.ui.map.adapters.ImageListAdapter;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.internal.LocationChooserModel;
import com.calvitia.ui.utils.UnitsConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * The two LocationChooserDialog.EventListener methods receive the start point that the user picks
 * after a routing request fails for an unknown user position.
 */
public class EntityDetailFragment extends Fragment implements LocationChooserDialog.EventListener {
    public static final String TAG = "EntityDetailFragment";

    private EntityDetailViewModel viewModel;
    private MapViewModel mapViewModel;

    private CoreApi coreApi;

    /**
     * Holds the last non-null entity emitted by the MapViewModel. It stays null until the first
     * emission, and in that case updateRequestRoute does nothing and updateAlerts treats the
     * entity as having no alerts.
     */
    private Entity entity;

    /**
     * An immutable snapshot of the entity name view's padding. onExpand and onCollapse always
     * start from these original values, so repeated toggles never add the extra top offset twice.
     */
    static final class Padding {
        final int top;
        final int bottom;
        final int start;
        final int end;

        Padding(int top, int bottom, int start, int end) {
            this.top = top;
            this.bottom = bottom;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Set once in onViewCreated. onExpand and onCollapse dereference it, so they must not be
     * called before the view exists.
     */
    private Padding initialPadding;

    /**
     * A callback, which must define behavior of this fragment while being hosted in the bottom sheet
     */
    BottomSheetListener bottomSheetListener;

    /**
     * These keys are looked up in the social links map, so the map must use these exact lowercase
     * names.
     */
    private static final String SOCIAL_FACEBOOK = "facebook";
    private static final String SOCIAL_INSTAGRAM = "instagram";
    private static final String SOCIAL_TWITTER = "twitter";

    /**
     * Assigned in onCreateView. Every UI method here goes through it, so these methods require the
     * view to have been created.
     */
    EntityDetailFragmentBinding binding;

    /**
     * Assigned in onAttach or attach fails, so it is non-null for the rest of the fragment's life.
     */
    private RoutingErrorHandler routingErrorHandler = null;

    /**
     * A one-shot flag, set just before the checkbox is changed by code. The change listener
     * consumes it to skip saving and the toast for that single programmatic change.
     */
    private boolean ignoreFavoriteChange = false;

    /**
     * Starts true, but onViewCreated ends with onCollapse, so it is false once the view is ready.
     * updateAlerts reads it to choose between the alerts button and the alert list.
     */
    private final AtomicBoolean expanded = new AtomicBoolean(true);

    private MapUiApi mapUiApi;
    private MapApi mapApi;
    /**
     * Optional. It stays null when neither the parent nor the activity provides alerts, and
     * updateAlerts then hides all alert UI.
     */
    private MapUiApi.AlertProvider alertProvider;

    private Context context;

    /**
     * The collapsed height, in dp, that is reported to the parent. It starts at 312, drops to 170
     * when a single cover image fails to load, and otherwise follows the measured header height
     * from updateCollapsedHeight.
     */
    int collapsedHeight = 312;
    /**
     * Bound to the main looper, so the posted height measurement reads views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently scheduled measurement. It is removed before rescheduling, so a burst of
     * layout changes produces only one measurement.
     */
    private Runnable pendingUpdate;

    public EntityDetailFragment() {
    }

    /**
     * The arguments bundle is empty because entity data arrives through the activity-scoped
     * MapViewModel, not through arguments.
     */
    public static EntityDetailFragment newInstance() {
        Logger.vv("newInstance:  ");
        Bundle bundle = new Bundle();

        EntityDetailFragment fragment = new EntityDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows or hides the promotions title and the header promotion button. On hide, it also
     * removes any child fragment in the promotions container. In both cases it schedules a height
     * re-measure, because the header content changed.
     */
    public void showPromotions(boolean show) {
        if (show) {
            binding.promotionsTitle.setVisibility(View.VISIBLE);
            binding.layoutSelectedEntityFragment.btnPromotion.setVisibility(View.VISIBLE);
        } else {
            binding.promotionsTitle.setVisibility(View.GONE);
            binding.layoutSelectedEntityFragment.btnPromotion.setVisibility(View.GONE);
            // Looks up the child fragment by the container's view id. If nothing was placed there,
            // it is null and nothing is removed.
            @Nullable final Fragment fragment = getChildFragmentManager().findFragmentById(binding.promotionsContainer.getId());
            // The getView() check matters because getViewLifecycleOwner throws when there is no
            // view. The removal is also skipped while the activity is finishing.
            if (fragment != null && getActivity() != null && !getActivity().isFinishing() && getView() != null) {
                getViewLifecycleOwnerLiveData().observe(this.getViewLifecycleOwner(), owner -> {
                    if (owner == null) {
                        return;
                    }

                    // The removal runs through the view lifecycle LiveData and only once that
                    // lifecycle is at least STARTED. commitAllowingStateLoss lets the removal go
                    // through even if state was already saved.
                    if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        getChildFragmentManager().beginTransaction()
                                .remove(fragment)
                                .commitAllowingStateLoss();
                    }
                });
            }
        }

        updateCollapsedHeight();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        FragmentActivity activity = getActivity();

        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RoutingErrorHandler) {
            routingErrorHandler = (RoutingErrorHandler) parentFragment;
        } else {
            throw new IllegalStateException("parent fragment must implement RoutingErrorHandler");
        }

        if (parentFragment instanceof BottomSheetListener) {
            this.bottomSheetListener = (BottomSheetListener) parentFragment;
        } else {
            throw new IllegalStateException("parent fragment must implement " + BottomSheetListener.class.getSimpleName());
        }

        // The parent fragment is preferred over the activity as the alert source.
        if (parentFragment instanceof MapUiApi.AlertProvider) {
            this.alertProvider = (MapUiApi.AlertProvider) parentFragment;
        } else if (activity instanceof MapUiApi.AlertProvider) {
            this.alertProvider = (MapUiApi.AlertProvider) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MapUiApi uiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        mapUiApi = uiApi;
        this.mapApi = uiApi.getMapApi();
        this.coreApi = mapApi.getCoreApi();

        Application application = requireActivity().getApplication();
        ViewModelProvider.Factory factory = EntityDetailViewModel.createProvider(application, mapUiApi.getMapApi());
        ViewModelProvider provider = new ViewModelProvider(EntityDetailFragment.this, factory);
        this.viewModel = provider.get(EntityDetailViewModel.class);

        factory = MapViewModel.createProvider(application, mapUiApi);
        provider = new ViewModelProvider(requireActivity(), factory);
        this.mapViewModel = provider.get(MapViewModel.class);
        // Cached for later use in onExpand and in the manual-location callback. getContext is
        // non-null here because onAttach has already run.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container. Using the view lifecycle owner stops
        // binding updates once the view is destroyed.
        binding = EntityDetailFragmentBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /**
     * Switches to the expanded presentation. updateAlerts runs after the flag is set, so it
     * inflates the alert list instead of showing the alerts button.
     */
    public void onExpand() {
        expanded.set(true);
        binding.btnMinimize.setVisibility(View.VISIBLE);
        // When no cover area is visible, the name gets 36dp more top padding than its original
        // value. For example, if dpToPx gives 72 on a 2x screen, an 8px top padding becomes 80px.
        if (binding.layoutSelectedEntityFragment.coverImagesSubContainer.getVisibility() != View.VISIBLE) {
            int topPadding = initialPadding.top + UnitsConverter.dpToPx(36.0f, context);
            binding.layoutSelectedEntityFragment.selectedEntityName.setPaddingRelative(initialPadding.start, topPadding, initialPadding.end, initialPadding.bottom);
        } else {
            binding.layoutSelectedEntityFragment.selectedEntityName.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        }
        updateAlerts(entity);
        binding.layoutSelectedEntityFragment.btnDetails.setVisibility(View.GONE);
        binding.layoutSelectedEntityFragment.btnAlerts.setVisibility(View.GONE);

        binding.nestedScrollView.setNestedScrollingEnabled(true);
        // A touch listener that returns false lets touches reach the scroll view, so the content
        // scrolls while expanded.
        binding.nestedScrollView.setOnTouchListener((v, event) -> false);
    }

    /**
     * Switches to the collapsed presentation. INVISIBLE keeps the minimize button's space, so the
     * header layout does not shift.
     */
    public void onCollapse() {
        expanded.set(false);
        binding.btnMinimize.setVisibility(View.INVISIBLE);
        binding.layoutSelectedEntityFragment.selectedEntityName.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        binding.layoutSelectedEntityFragment.btnDetails.setVisibility(View.VISIBLE);
        updateAlerts(entity);
        // The scroll is reset to the top so the header is what shows in the collapsed sheet.
        binding.nestedScrollView.scrollTo(0, 0);
        binding.nestedScrollView.setNestedScrollingEnabled(false);
        // Returning true consumes every touch on the scroll view, so the content cannot be
        // scrolled while collapsed.
        binding.nestedScrollView.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the reference to the activity-scoped view model when the fragment is destroyed.
        this.mapViewModel = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapViewModel.getShowSelectedEntityDetailLiveData().observe(getViewLifecycleOwner(), entity -> {
            // A null emission is ignored, so the previously shown entity and its stored reference
            // stay in place.
            if (entity == null) {
                return;
            }
            // save entity to be able to construct an ItineraryItem instance on route request
            EntityDetailFragment.this.entity = entity;

            viewModel.init(entity);

            updateAlerts(entity);
        });

        viewModel.getShouldShowHeaderButtonsLiveData().observe(getViewLifecycleOwner(), show -> {
            // When the buttons are shown, the current collapsedHeight is reported right away. The
            // scheduled re-measure can then refine it. INVISIBLE keeps the row's space when the
            // buttons are hidden.
            if (show) {
                binding.layoutSelectedEntityFragment.buttonsContainer.setVisibility(View.VISIBLE);
                bottomSheetListener.setCollapsedEntityDetailViewHeight(collapsedHeight);
            } else {
                binding.layoutSelectedEntityFragment.buttonsContainer.setVisibility(View.INVISIBLE);
            }

            updateCollapsedHeight();
        });

        // Tapping almost any part of the header expands the sheet.
        final View.OnClickListener expandListener = v -> bottomSheetListener.expandEntityDetailView();
        binding.layoutSelectedEntityFragment.dragControl.setOnClickListener(expandListener);
        binding.layoutSelectedEntityFragment.coverImagesSubContainer.setOnClickListener(expandListener);
        binding.layoutSelectedEntityFragment.ivEntityLogo.setOnClickListener(expandListener);
        binding.layoutSelectedEntityFragment.selectedEntityName.setOnClickListener(expandListener);
        binding.layoutSelectedEntityFragment.selectedEntityCategory.setOnClickListener(expandListener);
        binding.layoutSelectedEntityFragment.openCloseContainer.setOnClickListener(expandListener);
        binding.layoutSelectedEntityFragment.btnAlerts.setOnClickListener(expandListener);
        binding.btnMinimize.setOnClickListener(v -> bottomSheetListener.collapseEntityDetailView());
        // Captured before onCollapse runs at the end of this method, so the snapshot holds the
        // layout's original padding.
        initialPadding = new EntityDetailFragment.Padding(
                binding.layoutSelectedEntityFragment.selectedEntityName.getPaddingTop(),
                binding.layoutSelectedEntityFragment.selectedEntityName.getPaddingBottom(),
                binding.layoutSelectedEntityFragment.selectedEntityName.getPaddingStart(),
                binding.layoutSelectedEntityFragment.selectedEntityName.getPaddingEnd());

        // Clips the single cover image to the view's outline, so the image follows the view's
        // shape.
        binding.layoutSelectedEntityFragment.ivSingleCover.setClipToOutline(true);
        binding.layoutSelectedEntityFragment.rvEntityBackground.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.layoutSelectedEntityFragment.rvEntityBackground.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));

        // The checkbox is updated only when its state differs. CompoundButton.setChecked fires no
        // listener for an unchanged value, so setting the flag then would leave it armed and
        // swallow the user's next real tap.
        viewModel.isFavoriteLiveData().observe(getViewLifecycleOwner(), isChecked -> {
            if (binding.layoutSelectedEntityFragment.cbFavorite.isChecked() != isChecked) {
                ignoreFavoriteChange = true;
                binding.layoutSelectedEntityFragment.cbFavorite.setChecked(isChecked);
            }
        });

        // A user toggle saves the favorite state through the view model and shows a short
        // confirmation toast.
        binding.layoutSelectedEntityFragment.cbFavorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreFavoriteChange) {
                ignoreFavoriteChange = false;
                return;
            }

            if (isChecked) {
                viewModel.saveAsFavorite(true);
                Toast.makeText(getContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
            } else {
                viewModel.saveAsFavorite(false);
                Toast.makeText(getContext(), getString(R.string.removed), Toast.LENGTH_SHORT).show();
            }
        });

        // Handles routing failures in three ways: an unknown user position opens a start-location
        // chooser, blocking alerts go to the parent's dialog, and any other error becomes a toast.
        // A null event, or an event whose get() returns null, shows nothing.
        mapViewModel.getRoutingRequestErrorEvent().observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            final MapViewModel.RouteRequestError e = event.get();
            if (e == null) {
                return;
            }

            // The start candidates depend on the selected location. If it has a building (id not
            // -1) and a nearby list exists, the nearby entities with distances are offered.
            // Otherwise every search entity of the property is offered.
            if (e.errorType == RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING) {
                if (routingErrorHandler != null) {
                    // Determine current buildingId.
                    final int buildingId = mapApi.mapView()
                            .data()
                            .getSelectedLocation()
                            .getBuildingId();
                    final int propertyId = mapApi.mapView()
                            .data()
                            .getSelectedLocation()
                            .getPropertyId();
                    if (buildingId != -1) {
                        CalvitiaCoreApi calvitiaCoreApi = (CalvitiaCoreApi) coreApi;
                        SelectNearbyEntityList nearbyList = calvitiaCoreApi.assistedPositioning()
                                .getSelectNearbyEntityList(buildingId);
                        if (nearbyList != null) {
                            if (nearbyList != null) {
                                EntityZoneDistanceVector list = nearbyList.getEntityZoneDistances();

                                // An empty nearby list ends silently here and does not fall back
                                // to the property's entities.
                                if (list == null || list.isEmpty()) {
                                    return;
                                }

                                // Wraps each native element in EntityZoneDistance so the dialog
                                // factory can turn the list into chooser rows.
                                List<EntityZoneDistance> entityZoneDistances = list.stream()
                                        .map(EntityZoneDistance::new)
                                        .collect(Collectors.toList());

                                List<LocationChooserModel> locations = LocationChooserDialog.from(entityZoneDistances, coreApi);
                                showLocationChooser(locations, e.errorType);
                            }
                            return;
                        }
                        showPropertyLocations(propertyId, e.errorType);
                    } else {
                        showPropertyLocations(propertyId, e.errorType);
                    }
                }

                return;
            }

            if (e.errorType == RouteErrorType.ALERT_BLOCKING_ROUTE) {
                // routingErrorHandler is guaranteed non-null by onAttach, so this call needs no
                // null check.
                routingErrorHandler.showErrorDialogDueToBlockingAlerts(e.alertsBlockingThisRequest);
                return;
            }

            // Shows the server message when one is present, and otherwise the enum constant's
            // name.
            String error = !TextUtils.isEmpty(e.errorMessage) ? e.errorMessage : e.errorType.toString();
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        });

        binding.layoutSelectedEntityFragment.btnNavigate.setOnClickListener(this::onNavigate);
        binding.layoutSelectedEntityFragment.btnAddToItinerary.setOnClickListener(v -> {
            // Builds the itinerary item from the currently stored entity, the same one used for
            // routing.
            ItineraryItem itineraryItem = ItineraryItem.createFromSearchEntity(SearchEntity.from(entity));

            mapViewModel.onAddToItineraryClicked(itineraryItem);
        });

        binding.layoutSelectedEntityFragment.btnDetails.setOnClickListener(v -> bottomSheetListener.expandEntityDetailView());
        binding.layoutSelectedEntityFragment.btnPromotion.setOnClickListener(v -> {
            // Expands the sheet, then waits 500ms before a 500ms smooth scroll to the bottom.
            // NestedScrollView clamps Integer.MAX_VALUE to its maximum scroll.
            bottomSheetListener.expandEntityDetailView();
            binding.nestedScrollView.postDelayed(() -> binding.nestedScrollView.smoothScrollTo(0, Integer.MAX_VALUE, 500), 500);
        });

        // This listener replaces the plain expand listener set earlier on the same button, so a
        // tap both expands the sheet and scrolls to 100px after the same delay.
        binding.layoutSelectedEntityFragment.btnAlerts.setOnClickListener(v -> {
            bottomSheetListener.expandEntityDetailView();
            binding.nestedScrollView.postDelayed(() -> binding.nestedScrollView.smoothScrollTo(0, 100, 500), 500);
        });

        // Two or more images go into the horizontal list. One image goes into the single cover
        // view. None hides the cover area. Each case ends with a height re-measure.
        viewModel.getCoverImageUrlsLiveData().observe(getViewLifecycleOwner(), images -> {

            final int imagesCount = images.size();
            if (imagesCount >= 2) {
                binding.layoutSelectedEntityFragment.coverImagesSubContainer.setVisibility(View.VISIBLE);
                binding.layoutSelectedEntityFragment.ivSingleCover.setVisibility(View.GONE);
                binding.layoutSelectedEntityFragment.rvEntityBackground.setVisibility(View.VISIBLE);
                final ImageListAdapter adapter = new ImageListAdapter(getContext(), images);
                binding.layoutSelectedEntityFragment.rvEntityBackground.setAdapter(adapter);

                bottomSheetListener.setCollapsedEntityDetailViewHeight(collapsedHeight);
            } else if (imagesCount == 1) {
                final String image = images.get(0);
                binding.layoutSelectedEntityFragment.coverImagesSubContainer.setVisibility(View.VISIBLE);
                binding.layoutSelectedEntityFragment.rvEntityBackground.setVisibility(View.GONE);
                binding.layoutSelectedEntityFragment.ivSingleCover.setVisibility(View.VISIBLE);

                // Loads the single cover with a circular progress placeholder while loading and a
                // fallback drawable on error.
                Glide.with(getContext())
                        .load(image)
                        .placeholder(CustomBindingAdapters.getCircularProgressDrawable(view.getContext()))
                        .error(R.drawable.placeholder_3x1)
                        .transform(new MultiTransformation<>(new FitCenter()))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Hide the ImageView when load failed.
                                binding.layoutSelectedEntityFragment.ivSingleCover.setVisibility(View.GONE);
                                binding.layoutSelectedEntityFragment.coverImagesSubContainer.setVisibility(View.GONE);

                                // Decrease the collapsed view height.
                                collapsedHeight = 170;
                                bottomSheetListener.setCollapsedEntityDetailViewHeight(collapsedHeight);

                                // Returning false leaves the failure unhandled, so Glide still
                                // applies the error drawable to the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into the view
                                // as usual.
                                return false;
                            }
                        })
                        .into(binding.layoutSelectedEntityFragment.ivSingleCover);

                // Reports the current height right away, before the image load finishes.
                bottomSheetListener.setCollapsedEntityDetailViewHeight(collapsedHeight);
            } else {
                binding.layoutSelectedEntityFragment.coverImagesSubContainer.setVisibility(View.GONE);
            }

            updateCollapsedHeight();
        });

        viewModel.getEntityNameLiveData().observe(getViewLifecycleOwner(), name -> {
            binding.layoutSelectedEntityFragment.selectedEntityName.setText(name);
        });

        // An empty region hides the building label. Either way the header height changes, so a
        // re-measure is scheduled.
        viewModel.getEntityRegionLiveData().observe(getViewLifecycleOwner(), text -> {
            if (!TextUtils.isEmpty(text)) {
                binding.layoutSelectedEntityFragment.tvBuildingName.setText(text);
                binding.layoutSelectedEntityFragment.tvBuildingName.setVisibility(View.VISIBLE);
            } else {
                binding.layoutSelectedEntityFragment.tvBuildingName.setVisibility(View.GONE);
            }
            updateCollapsedHeight();
        });

        viewModel.getCategoryNameLiveData().observe(getViewLifecycleOwner(), name -> {
            if (!TextUtils.isEmpty(name)) {
                binding.layoutSelectedEntityFragment.selectedEntityCategory.setVisibility(View.VISIBLE);
                binding.layoutSelectedEntityFragment.selectedEntityCategory.setText(name);
            } else {
                binding.layoutSelectedEntityFragment.selectedEntityCategory.setVisibility(View.GONE);
            }
            updateCollapsedHeight();
        });

        viewModel.getTelephoneLiveData().observe(getViewLifecycleOwner(), number -> {
            // The header call button and the telephone row both open the dialer with the number
            // pre-filled. ACTION_DIAL needs no call permission.
            if (!TextUtils.isEmpty(number)) {
                binding.layoutSelectedEntityFragment.btnCall.setOnClickListener(v -> dialNumber(number));
                binding.layoutSelectedEntityFragment.btnCall.setVisibility(View.VISIBLE);
                binding.telephone.setText(number);
                binding.telephone.setOnClickListener(v -> dialNumber(number));
                binding.telephoneGroup.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the header button row's spacing when there is
                // no number.
                binding.layoutSelectedEntityFragment.btnCall.setVisibility(View.INVISIBLE);
                binding.telephoneGroup.setVisibility(View.GONE);
            }
        });

        viewModel.getSocialLinksLiveData().observe(getViewLifecycleOwner(), socialLinks -> {
            // An empty map hides the whole social group. Otherwise each network's button is shown
            // only when its link is non-empty.
            if (socialLinks.isEmpty()) {
                binding.socialGroup.setVisibility(View.GONE);
                return;
            }

            binding.socialGroup.setVisibility(View.VISIBLE);
            String facebookLink = socialLinks.get(SOCIAL_FACEBOOK);
            if (!TextUtils.isEmpty(facebookLink)) {
                binding.facebook.setVisibility(View.VISIBLE);
                binding.facebook.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookLink));
                        // If no app can open the link, the exception is caught and the tap does
                        // nothing.
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                });
            } else {
                binding.facebook.setVisibility(View.GONE);
            }

            String instagramLink = socialLinks.get(SOCIAL_INSTAGRAM);
            if (!TextUtils.isEmpty(instagramLink)) {
                binding.instagram.setVisibility(View.VISIBLE);
                binding.instagram.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramLink));
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                });
            } else {
                binding.instagram.setVisibility(View.GONE);
            }

            String twitterLink = socialLinks.get(SOCIAL_TWITTER);
            if (!TextUtils.isEmpty(twitterLink)) {
                binding.twitter.setVisibility(View.VISIBLE);
                binding.twitter.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterLink));
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                });
            } else {
                binding.twitter.setVisibility(View.GONE);
            }
        });

        viewModel.getLogoUrlLiveData().observe(getViewLifecycleOwner(), url -> {
            if (!TextUtils.isEmpty(url)) {

                // The same store icon serves as both the loading placeholder and the error image.
                // An empty URL makes the logo INVISIBLE so its space stays reserved.
                Glide.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_no_internet_store_icon)
                        .error(R.drawable.ic_no_internet_store_icon)
                        .into(binding.layoutSelectedEntityFragment.ivEntityLogo);
                binding.layoutSelectedEntityFragment.ivEntityLogo.setVisibility(View.VISIBLE);
            } else {
                binding.layoutSelectedEntityFragment.ivEntityLogo.setVisibility(View.INVISIBLE);
            }
        });

        viewModel.getOpenCloseStatusLiveData().observe(getViewLifecycleOwner(), status -> {
            // A whitespace-only status counts as absent. setDistance reads this view's text to
            // decide whether to prepend a separator.
            if (status != null && status.toString().trim().length() != 0) {
                binding.layoutSelectedEntityFragment.openCloseStatus.setVisibility(View.VISIBLE);
                binding.layoutSelectedEntityFragment.openCloseStatus.setText(status);
            } else {
                binding.layoutSelectedEntityFragment.openCloseStatus.setVisibility(View.GONE);
            }
            updateCollapsedHeight();
        });

        // Distance and status arrive separately, so the separator depends on whether the status
        // text is already set when the distance arrives.
        viewModel.getDistanceLiveData().observe(getViewLifecycleOwner(), this::setDistance);

        viewModel.getDescriptionLiveData().observe(getViewLifecycleOwner(), description -> {
            // With a description, the sheet becomes draggable and scroll touches pass through.
            if (!TextUtils.isEmpty(description)) {
                binding.about.setText(description);
                binding.aboutGroup.setVisibility(View.VISIBLE);
                bottomSheetListener.setBottomSheetDraggable(true);
                binding.nestedScrollView.setOnTouchListener((v, event) -> false);
            } else {
                // Without a description, the details button and drag handle are hidden, dragging
                // is disabled, and scroll touches are consumed. updateAlerts can still re-enable
                // dragging when alerts are shown while expanded.
                binding.layoutSelectedEntityFragment.btnDetails.setVisibility(View.GONE);
                binding.aboutGroup.setVisibility(View.GONE);
                binding.layoutSelectedEntityFragment.btnDetails.setVisibility(View.GONE);
                binding.layoutSelectedEntityFragment.dragControl.setVisibility(View.GONE);
                bottomSheetListener.setBottomSheetDraggable(false);
                binding.nestedScrollView.setOnTouchListener((v, event) -> true);
            }
        });

        viewModel.getWorkingHoursLiveData().observe(getViewLifecycleOwner(), workingHours -> {
            if (!TextUtils.isEmpty(workingHours)) {
                binding.workingHours.setText(workingHours);
                binding.workingHoursGroup.setVisibility(View.VISIBLE);
            } else {
                binding.workingHoursGroup.setVisibility(View.GONE);
            }
        });

        viewModel.getWebsiteLiveData().observe(getViewLifecycleOwner(), website -> {
            if (!TextUtils.isEmpty(website)) {
                binding.website.setText(website);
                // The website row opens the URL in a viewer app. A failure to resolve a handler is
                // swallowed.
                binding.website.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                });
                binding.websiteGroup.setVisibility(View.VISIBLE);
            } else {
                binding.websiteGroup.setVisibility(View.GONE);
            }
        });

        viewModel.getTagsLiveData().observe(getViewLifecycleOwner(), tags -> {
            // A null or empty tag list hides the whole tags group.
            if (tags == null || tags.isEmpty()) {
                binding.tagsGroup.setVisibility(View.GONE);
                return;
            }

            binding.tagsGroup.setVisibility(View.VISIBLE);

            // Null and empty tags are skipped. Each remaining tag gets a non-interactive rounded
            // TextView with a generated id.
            final List<TextView> views = tags.stream()
                    .filter(Objects::nonNull)
                    .filter(it -> it.length() > 0)
                    .map(tag -> {
                        final TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.widget_rounded_textview, null, false);
                        tagView.setId(View.generateViewId());
                        tagView.setText(tag);
                        tagView.setClickable(false);
                        tagView.setFocusable(false);
                        return tagView;
                    })
                    .collect(Collectors.toList());

            final ViewGroup parent = (ViewGroup) binding.tagsContainer.getParent();

            // Remove tag views added before
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                final View v = parent.getChildAt(i);
                if (v.getTag() != null && v.getTag().equals("tags")) {
                    parent.removeView(v);
                    binding.tagsContainer.removeView(v);
                }
            }
            // Each new view is marked, added to the container's parent, and registered with
            // tagsContainer, matching the removal above.
            views.forEach(v -> {
                v.setTag("tags");
                parent.addView(v);
                binding.tagsContainer.addView(v);
            });
        });

        // LiveData delivers the observers above only once the view lifecycle is started, which is
        // after this call. So the first entity is handled in the collapsed state.
        onCollapse();
    }

    private void onNavigate(View view) {
        // Routes from the user's current location to the stored entity.
        final ItineraryItem from = ItineraryItem.createFromCurrentLocation(view.getResources());
        updateRequestRoute(from);
    }

    /**
     * Formats the distance with the distance_1arg string. When the status text is non-empty, the
     * result is prefixed with " | ", so a formatted "X" becomes " | X". An empty distance hides
     * the view.
     */
    private void setDistance(String distance) {
        if (!TextUtils.isEmpty(distance)) {
            String text = String.format(Locale.getDefault(),
                    getString(R.string.distance_1arg),
                    distance);
            if (binding.layoutSelectedEntityFragment.openCloseStatus.getText().length() > 0) {
                text = " | " + text;
            }
            binding.layoutSelectedEntityFragment.tvDistance.setText(text);
            binding.layoutSelectedEntityFragment.tvDistance.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSelectedEntityFragment.tvDistance.setVisibility(View.GONE);
        }

        updateCollapsedHeight();
    }

    private void updateAlerts(final Entity entity) {
        // Alerts appear as a button when collapsed and as the provider's list fragment when
        // expanded. Without an entity, a provider, or reported alerts, both are hidden.
        final boolean expand = expanded.get();
        final boolean collapse = !expand;

        final boolean hasAlerts = entity != null &&
                alertProvider != null &&
                alertProvider.hasAlerts(entity);

        if (hasAlerts && collapse) {
            binding.layoutSelectedEntityFragment.btnAlerts.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSelectedEntityFragment.btnAlerts.setVisibility(View.GONE);
        }

        if (hasAlerts && expand) {
            // Each expand with alerts replaces the fragment in the container with a newly provided
            // one, so the list always matches the current entity.
            final Fragment alertFragment = alertProvider.getEntityAlertListFragment(entity);
            getChildFragmentManager().beginTransaction()
                    .replace(binding.alertsFragmentContainer.getId(), alertFragment)
                    .commit();
            binding.alertsFragmentContainer.setVisibility(View.VISIBLE);
            bottomSheetListener.setBottomSheetDraggable(true);
        } else {
            binding.alertsFragmentContainer.setVisibility(View.GONE);
        }
    }

    private void updateRequestRoute(final ItineraryItem from) {
        // Does nothing until an entity has been stored.
        if (entity == null) {
            return;
        }
        // The navigate button stays disabled until the routing callback runs, which blocks
        // repeated requests. The callback re-enables it only while the binding still exists.
        binding.layoutSelectedEntityFragment.btnNavigate.setEnabled(false);

        // The request is ordered from the origin to the entity.
        final List<ItineraryItem> items = new ArrayList<>();
        items.add(from);
        items.add(ItineraryItem.createFromSearchEntity(SearchEntity.from(entity)));

        mapViewModel.requestRouting(items, (success) -> {
            if (this.binding != null) {
                binding.layoutSelectedEntityFragment.btnNavigate.setEnabled(true);
            }
        });
    }

    private void showPropertyLocations(final int propertyId, final RouteErrorType errorType) {
        ((CalvitiaCoreApi) coreApi).properties().getSearchEntityListByPropertyId(propertyId, searchLocationEntities -> {

            List<LocationChooserModel> locations = LocationChooserDialog.from(searchLocationEntities);

            showLocationChooser(locations, errorType);
        });
    }

    private void showLocationChooser(List<LocationChooserModel> list, final RouteErrorType errorType) {
        // An empty or null list opens no dialog.
        if (list == null || list.isEmpty()) {
            return;
        }

        LocationChooserDialog dialog = (LocationChooserDialog) getChildFragmentManager().findFragmentByTag(LocationChooserDialog.TAG);

        // If a chooser with this tag is already showing, no second one is created and the existing
        // one keeps its list.
        if (dialog == null) {
            dialog = LocationChooserDialog.newInstance(errorType);
            dialog.setLocations(list);
            dialog.show(getChildFragmentManager(), LocationChooserDialog.TAG);
        }
    }

    @Override
    public void onLocationSelected(EntityZone location) {
        // A null selection is ignored.
        if (location == null) {
            return;
        }

        // Resolves the chosen zone to an entity asynchronously. A null result ends silently.
        // Otherwise the route is requested from that entity.
        coreApi.properties().getEntity(location, entity -> {
            if (entity == null) {
                return;
            }

            final ItineraryItem item = ItineraryItem.createFromSearchEntity(SearchEntity.from(entity));
            updateRequestRoute(item);
        });
    }


    @Override
    public void onSelectLocationManually() {
        // Collapses the sheet and hides the detail layout while the user picks a zone on the map.
        onCollapse();
        binding.clEntityDetailFragment.setVisibility(View.GONE);
        mapUiApi.utils().chooseMercatorZone(mercatorZone -> {
            // The callback shows the layout again and routes from a tag built with the "type1"
            // label, the my_location string, and the chosen zone.
            binding.clEntityDetailFragment.setVisibility(View.VISIBLE);
            final ItineraryItem from = ItineraryItem.createFromTag(new Tag("type1", context.getString(R.string.my_location), mercatorZone));
            updateRequestRoute(from);
        });
    }

    private void updateCollapsedHeight() {
        // Debounces height measurement. Each call cancels the pending run and schedules a new one
        // 200ms later, so only the last change in a burst is measured.
        if (pendingUpdate != null) {
            handler.removeCallbacks(pendingUpdate);
        }

        pendingUpdate = () -> {

            // Skips the measurement if the view or context is gone by the time the runnable runs.
            if (getView() == null) {
                return;
            }

            final Context context = getContext();
            if (context == null) {
                return;
            }
            // Measure the height of the selected entity header

            final int height = binding.layoutSelectedEntityFragment.getRoot().getHeight();
            final int heightDp = UnitsConverter.pxToDp(height, context);

            // A height of zero means the header has not been laid out yet, so nothing is reported.
            if (heightDp <= 0) {
                return;
            }

            // Reports only on change. For example, if the header measures 700px and pxToDp returns
            // 350, collapsedHeight becomes 350 and the parent is told. A later 350 is not reported
            // again.
            if (heightDp != collapsedHeight) {
                collapsedHeight = heightDp;
                bottomSheetListener.setCollapsedEntityDetailViewHeight(collapsedHeight);
            }
        };
        handler.postDelayed(pendingUpdate, 200);
    }

    private void dialNumber(String number) {
        // Builds a "tel:" URI, so the dialer opens with the number filled in but does not call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * The parent fragment's contract for driving the bottom sheet. The heights passed to
     * setCollapsedEntityDetailViewHeight are in dp, as computed in updateCollapsedHeight.
     */
    public interface BottomSheetListener {
        void expandEntityDetailView();

        void collapseEntityDetailView();

        void setBottomSheetDraggable(boolean isDraggable);

        void setCollapsedEntityDetailViewHeight(int height);

    }

}
