/*
 * Shows an optionally titled, expandable list of searchable items in either a dialog (ViewDialog)
 * or a plain fragment (ViewFragment), and reports the entity the user picks through a Listener.
 * Each host creates a SearchablesList in newInstance, gets the core API from its context in
 * onCreate, inflates the binding in onCreateView and calls setupView in onViewCreated. setupView
 * needs both coreApi and binding, so this order matters. setupView builds the adapter from the
 * searchables and routes its clicks: a direct click looks up the entity, a choose click opens a
 * per-building picker dialog, and a nearest click picks the zone closest to the last known
 * position. A dialog made by newInstance dismisses itself after any selection.
 */
package com.calvitia.ui.searchables_list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.CalvitiaMapApiProvider;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.SearchablesFragmentBinding;
import com.calvitia.ui.map.explore.ChooseEntityInABuildingDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchablesList {
    /**
     * A null title makes setupView hide the title view.
     */
    private final String title;
    /**
     * A separate list filled from the caller's list, so later changes to the caller's list do not
     * alter what setupView shows.
     */
    private final List<ISearchable> searchables = new ArrayList<>();
    /**
     * May be null. setCoreApi fills it from the context only while it is still null, and every use
     * in this file checks for null first.
     */
    Listener listener;
    /**
     * Set by setCoreApi. setupView and every click path dereference it, so setCoreApi must run
     * before them.
     */
    CoreApi coreApi;
    /**
     * Assigned by the host's onCreateView before setupView reads it.
     */
    SearchablesFragmentBinding binding;
    /**
     * Created in setupView and null until then, which is why the hosts check it before saving or
     * restoring state.
     */
    SearchablesListAdapter adapter;

    public SearchablesList(String title, List<? extends ISearchable> searchables, Listener listener) {
        this.title = title;
        this.searchables.addAll(searchables);
        this.listener = listener;
    }

    public interface Listener {
        void onItemSelected(Entity entity);
    }

    /**
     * Tries the three provider interfaces in this order and takes the core API through the first
     * one that matches. A context that implements none of them throws IllegalStateException naming
     * all three.
     */
    final void setCoreApi(Context context) {
        if (context instanceof CalvitiaMapUiApiProvider) {
            coreApi = ((CalvitiaMapUiApiProvider) context).provideCalvitiaUiApi().getMapApi().getCoreApi();
        } else if (context instanceof CalvitiaMapApiProvider) {
            coreApi = ((CalvitiaMapApiProvider) context).provideCalvitiaMapApi().getCoreApi();
        } else if (context instanceof CalvitiaCoreApiProvider) {
            coreApi = ((CalvitiaCoreApiProvider) context).provideCalvitiaCoreApi();
        } else {
            throw new IllegalStateException(context.getClass().getName()
                    + " must implement " + CalvitiaMapUiApiProvider.class.getName()
                    + " or " + CalvitiaMapApiProvider.class.getName()
                    + " or " + CalvitiaCoreApiProvider.class.getName()
            );
        }
        // Uses the context as the listener only when none was supplied at construction.
        if (listener == null && context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    final void setupView(Context context, FragmentManager supportFragmentManager) {
        //Add RecyclerView decoration
        binding.exploreRecycler.addItemDecoration(new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL));

        if (title != null) {
            binding.title.setText(title);
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.GONE);
        }

        // Groups the searchables into expandable rows using coreApi, so coreApi must already be
        // set when this runs.
        final List<SearchablesListAdapter.ExpandableGroupData> dataItems = SearchablesListAdapter.createDataItems(searchables, coreApi);
        adapter = new SearchablesListAdapter(dataItems, new SearchablesListAdapter.Listener() {
            @Override
            public void onViewClicked(int propertyId, int buildingId, int floorId, int entityId) {
                // A click with no listener is ignored. The lookup uses the property, building and
                // entity ids; floorId is not part of it.
                if (listener != null) {
                    Entity entity = coreApi.properties().getEntity(propertyId, buildingId, entityId);
                    listener.onItemSelected(entity);
                }
            }

            @Override
            public void onChooseClicked(ISearchable searchable, int buildingId) {
                // Shows the picker on the fragment manager the host passed in, with no tag.
                ChooseEntityInABuildingDialogFragment.newInstance(searchable, buildingId).show(supportFragmentManager, null);
            }

            @Override
            public void onNearestClicked(ISearchable searchable) {
                // With no last known position no distance can be measured, so an error dialog is
                // shown and nothing is selected.
                Position position = coreApi.locations().getLastKnownPosition();
                if (position == null) {
                    new AlertDialog.Builder(context)
                            .setCancelable(true)
                            .setTitle(context.getString(R.string.error))
                            .setMessage(context.getString(R.string.not_determine_position))
                            .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();
                    return;
                }

                // Drops null zones and zones without a location, then keeps the zone with the
                // smallest floor-penalised distance from the position. For example, zones at
                // distances 12.0 and 7.5 yield the 7.5 zone.
                final EntityZone nearestZone = searchable.getEntityZones().stream()
                        .filter(Objects::nonNull)
                        .filter(entityZone -> entityZone.getLocation() != null)
                        .min((a, b) -> {
                            final double distanceA = MathCalc.distanceWithFloorPenalty(coreApi, position, a.getLocation());
                            final double distanceB = MathCalc.distanceWithFloorPenalty(coreApi, position, b.getLocation());
                            return Double.compare(distanceA, distanceB);
                        })
                        .orElse(null);

                // Empty after filtering (either no zones, or none with a location), so an error
                // dialog naming the searchable is shown instead of a selection.
                if (nearestZone == null) {
                    final String message = context.getString(R.string.could_not_find_nearest_param, searchable.getName());
                    new AlertDialog.Builder(context)
                            .setCancelable(true)
                            .setTitle(context.getString(R.string.error))
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();
                    return;
                }
                if (listener != null) {
                    // The selected entity is looked up from the chosen zone's property, building
                    // and entity ids.
                    final Entity entity = coreApi.properties().getEntity(nearestZone.getPropertyId(), nearestZone.getBuildingId(), nearestZone.getEntityId());
                    listener.onItemSelected(entity);
                }
            }

            @Override
            public void expandGroup(SearchablesListAdapter.ExpandableGroupData group, boolean isExpanded) {
                // The toggle runs in a later pass of the UI thread rather than inside the click
                // callback. isExpanded is not read here.
                binding.exploreRecycler.post(() -> {
                    adapter.toggleGroup(group);
                });
            }
        });
        binding.exploreRecycler.setAdapter(adapter);
        // Scrolls to the first row.
        binding.exploreRecycler.scrollToPosition(0);

        // An empty list shows the no-items view instead of the recycler; the progress bar is
        // hidden in both branches.
        if (searchables.isEmpty()) {
            binding.exploreRecycler.setVisibility(View.GONE);
            binding.exploreNoItems.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.exploreNoItems.setVisibility(View.GONE);
            binding.exploreRecycler.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog host. searchablesList is set by newInstance, or to an empty list in onCreate when the
     * framework recreates the dialog, and every lifecycle method uses it.
     */
    public static class ViewDialog extends DialogFragment implements ChooseEntityInABuildingDialogFragment.Listener {

        private SearchablesList searchablesList = null;

        public static ViewDialog newInstance(String title, List<? extends ISearchable> searchables, @Nullable Listener listener) {
            final ViewDialog dialogFragment = new ViewDialog();
            // Wraps the caller's listener, so any selection dismisses the dialog even when the
            // caller gave no listener.
            dialogFragment.searchablesList = new SearchablesList(title, searchables, entity -> {
                if (listener != null) {
                    listener.onItemSelected(entity);
                }
                dialogFragment.dismiss();
            });
            return dialogFragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs before onCreateView and onViewCreated so coreApi is ready for setupView. The
            // wrapper listener from newInstance is never null, so the context is taken as the
            // listener only when the dialog was recreated without newInstance.
            if (searchablesList == null) {
                searchablesList = new SearchablesList(null, new ArrayList<>(), null);
            }
            searchablesList.setCoreApi(getContext());
            setCancelable(true);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated without attaching it to the container; the fragment system attaches the
            // returned root view.
            searchablesList.binding = DataBindingUtil.inflate(inflater, R.layout.searchables_fragment, container, false);
            return searchablesList.binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            searchablesList.setupView(getContext(), getChildFragmentManager());
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            // The adapter is null when no view was ever created, so adapter state is saved only
            // when an adapter exists.
            if (searchablesList.adapter != null) {
                searchablesList.adapter.onSaveInstanceState(outState);
            }
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            // Restores after super. savedInstanceState is null on a first creation and is passed
            // on as it is.
            if (searchablesList.adapter != null) {
                searchablesList.adapter.onRestoreInstanceState(savedInstanceState);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // On each resume, sets the dialog window to full width and content height. This is
            // skipped when there is no context, dialog or window.
            final Context context = getContext();
            if (context != null) {
                Activity activity = (Activity) context;
                final Dialog dialog = getDialog();
                if (activity != null && dialog != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(metrics);
                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    final Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(width, height);
                    }
                }
            }
        }

        @Override
        public void onViewClicked(EntityZone entityZone, ISearchable searchable) {
            // Picker callback: looks up the zone's entity and hands it to the listener, which for
            // a dialog made by newInstance also dismisses the dialog.
            if (searchablesList.listener != null) {
                final Entity entity = searchablesList.coreApi.properties().getEntity(entityZone.getPropertyId(), entityZone.getBuildingId(), entityZone.getEntityId());
                searchablesList.listener.onItemSelected(entity);
            }
        }
    }

    public static class ViewFragment extends Fragment implements ChooseEntityInABuildingDialogFragment.Listener {

        /**
         * Same as the dialog's newInstance, except the wrapper only forwards the selection and the
         * fragment stays in place.
         */
        public static ViewFragment newInstance(String title, List<? extends ISearchable> searchables, @Nullable Listener listener) {
            final ViewFragment fragment = new ViewFragment();
            fragment.searchablesList = new SearchablesList(title, searchables, entity -> {
                if (listener != null) {
                    listener.onItemSelected(entity);
                }
            });
            return fragment;
        }

        /**
         * Replaced by an empty list in onCreate when the fragment was recreated without
         * newInstance. In that case the context becomes the listener if it implements Listener.
         */
        private SearchablesList searchablesList;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (searchablesList == null) {
                searchablesList = new SearchablesList(null, new ArrayList<>(), null);
            }
            // Must run before onViewCreated, because setupView uses coreApi.
            searchablesList.setCoreApi(getContext());
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            searchablesList.binding = DataBindingUtil.inflate(inflater, R.layout.searchables_fragment, container, false);
            return searchablesList.binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            searchablesList.setupView(getContext(), getChildFragmentManager());
        }

        @Override
        public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            // Skipped while the view has not built an adapter yet.
            if (searchablesList.adapter != null) {
                searchablesList.adapter.onRestoreInstanceState(savedInstanceState);
            }
        }

        @Override
        public void onViewClicked(EntityZone entityZone, ISearchable searchable) {
            // Same lookup as the dialog's callback, but there is no dismissal, because this
            // wrapper listener only forwards.
            if (searchablesList.listener != null) {
                final Entity entity = searchablesList.coreApi.properties().getEntity(entityZone.getPropertyId(), entityZone.getBuildingId(), entityZone.getEntityId());
                searchablesList.listener.onItemSelected(entity);
            }
        }
    }
}
