/*
 * Runs a floor picker for one building: a label with the current floor's short name that expands
 * into a scrolling list, plus up and down step buttons. The constructor finds the child views,
 * then posts all adapter, layout manager and click wiring to the main thread. Until that posted
 * work runs, the adapter and layout manager are null. setFloors and updateCurrentFloor also post
 * their view work, and it queues behind the wiring. The fields property, currentFloor and expanded
 * are shared by every path. List taps, step buttons and label taps end in SelectedFloorListener,
 * updateCurrentFloor or animateExpansion, which toggles expanded and animates the container
 * height.
 */
package com.calvitia.ui.map.floorselector;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FloorSelectorManager {

    /**
     * Called before the manager's own current floor changes. On the list-tap path prevFloor is
     * currentFloor, which can still be null.
     */
    public interface SelectedFloorListener {
        void onFloorItemSelected(@Nullable FloorInfo prevFloor, @NonNull FloorInfo newFloor);
    }

    /**
     * Main-looper handler. Posts run in order, so view work posted by setFloors after construction
     * runs after the adapter exists.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context appContext;
    /**
     * Pixel height of one list row, read from the dimension resource. It sets the collapsed
     * height, the five-row list cap and the expanded target heights.
     */
    private final int itemHeight;

    private final Group group;
    private final ImageButton upButton;
    private final ImageButton downButton;
    private final LinearLayout container;

    final TextView selectedFloorText;
    private final ImageButton scrollUpButton;
    private final ImageButton scrollDownButton;

    final RecyclerView recyclerView;
    /**
     * Assigned only inside the constructor's posted runnable, together with layoutManager.
     */
    private FloorSelectorAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set by setFloors. getFloorList and updateCurrentFloor resolve buildings and floors through
     * it.
     */
    private PropertyInfo property;
    private FloorInfo currentFloor;
    private final FloorSelectorManager.SelectedFloorListener listener;
    /**
     * True while the list is shown. It flips inside animateExpansion's posted runnable, not when
     * that method is called.
     */
    boolean expanded = false;

    public FloorSelectorManager(
            Context ctx,
            LifecycleOwner lifecycleOwner,
            Group group,
            ImageButton upButton,
            ImageButton downButton,
            LinearLayout mapUiContainerView,
            FloorSelectorManager.SelectedFloorListener floorSelectorListener
    ) {
        appContext = ctx.getApplicationContext();
        itemHeight = (int) appContext.getResources().getDimension(R.dimen.floor_selector_item);
        this.group = group;
        this.upButton = upButton;
        this.downButton = downButton;
        container = mapUiContainerView;
        selectedFloorText = mapUiContainerView.findViewById(R.id.floor_selector_selected);
        scrollUpButton = mapUiContainerView.findViewById(R.id.floor_selector_button_up);
        scrollDownButton = mapUiContainerView.findViewById(R.id.floor_selector_button_down);
        recyclerView = mapUiContainerView.findViewById(R.id.floor_selector_recycler);
        // All four children must exist inside the given layout, otherwise construction fails
        // immediately.
        if (selectedFloorText == null || scrollUpButton == null || scrollDownButton == null || recyclerView == null) {
            throw new IllegalArgumentException("Parent must be a linear layout containing the floor selector elements");
        }

        listener = floorSelectorListener;

        // Until this runnable runs on the main thread, adapter and layoutManager are null and none
        // of the click listeners are set.
        handler.post(() -> {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new FloorSelectorLifecycleObserver() {
            });

            // The adapter reports the tapped position and its floor. A position of -1 skips the
            // scrolling step.
            adapter = new FloorSelectorAdapter((pos, info) -> {
                // ensure the current/selected item is fully visible
                if (pos != -1 && (pos < layoutManager.findFirstCompletelyVisibleItemPosition() || pos > layoutManager.findLastCompletelyVisibleItemPosition())) {
                    layoutManager.smoothScrollToPosition(recyclerView, null, pos);
                }

                // Reference comparison. Reselecting the same object only toggles expansion. The
                // listener gets the old floor before currentFloor is replaced.
                if (currentFloor != info) {
                    selectedFloorText.setText(info.getShortName());
                    this.listener.onFloorItemSelected(currentFloor, info);
                    currentFloor = info;
                    adapter.setSelectedFloor(info);
                }

                // collapse or expand on selection
                animateExpansion();
            });

            layoutManager = new LinearLayoutManager(appContext);
            // Reverse layout draws position 0 at the bottom, so higher indexes, which the up
            // button steps to, appear higher on screen.
            layoutManager.setReverseLayout(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The label only expands the selector; collapsing happens through a list tap. Both
            // step buttons are hidden while the list is open.
            selectedFloorText.setOnClickListener(v -> {
                if (!expanded) {
                    handler.post(() -> {
                        upButton.setVisibility(false ? View.VISIBLE : View.INVISIBLE);
                        downButton.setVisibility(!false ? View.INVISIBLE : View.VISIBLE);
                    });
                    animateExpansion();
                }
            });

            // scroll one position past the last fully visible item
            scrollUpButton.setOnClickListener(v -> {
                final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    // Because of the reverse layout, ilast + 1 lies above the visible rows. The
                    // guard needs ilast to be at least 1.
                    int ilast = (layoutManager).findLastCompletelyVisibleItemPosition();
                    if (ilast >= 0 && (ilast - 1) >= 0) {
                        layoutManager.smoothScrollToPosition(recyclerView, null, ilast + 1);
                    }
                }
            });

            // scroll one position before the first fully visible item
            scrollDownButton.setOnClickListener(v -> {
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    final int last = recyclerView.getAdapter().getItemCount();
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Returns when position 0 is already fully visible, or when first + 1 reaches
                    // the item count. For example, with 8 items and first 3 it scrolls to 2.
                    if (first <= 0 || (first + 1) >= last) {
                        return;
                    }
                    layoutManager.smoothScrollToPosition(recyclerView, null, first - 1);
                }
            });

            // change the current floor when invoking the up button
            upButton.setOnClickListener(v -> {
                // The floor list is re-read from the property for currentFloor's building. A null
                // currentFloor gives an empty list, so idx is -1 and the click does nothing.
                List<FloorInfo> floorList = getFloorList(currentFloor);
                int idx = indexOfFloor(floorList, currentFloor);
                if (idx < 0) {
                    return;
                }
                // The up button hides when the new index is the last one. With 4 floors, idx 2
                // gives 3, which hides the button and still selects floor 3; idx 3 gives 4 and
                // returns.
                int newIndex = idx + 1;
                if (newIndex >= (floorList.size() - 1)) {
                    this.upButton.setVisibility(View.INVISIBLE);
                    if (newIndex >= floorList.size()) {
                        return;
                    }
                }
                final FloorInfo newFloor = floorList.get(newIndex);
                final FloorInfo oldFloor = floorList.get(idx);
                // The listener is told first. currentFloor changes only later, in the runnable
                // posted by updateCurrentFloor, which also recomputes the buttons.
                this.listener.onFloorItemSelected(oldFloor, newFloor);
                updateCurrentFloor(newFloor.getBuildingId(), newFloor.getFloorId());
            });

            this.downButton.setOnClickListener(v -> {
                List<FloorInfo> floorList = getFloorList(currentFloor);
                int idx = indexOfFloor(floorList, currentFloor);
                if (idx < 0) {
                    return;
                }
                // Mirrors the up button. For example, idx 1 gives 0, which hides the down button
                // and still selects floor 0; idx 0 gives -1 and returns.
                int newIndex = idx - 1;
                if (newIndex <= 0) {
                    this.downButton.setVisibility(View.INVISIBLE);
                    if (newIndex < 0) {
                        return;
                    }
                }
                final FloorInfo newFloor = floorList.get(newIndex);
                final FloorInfo oldFloor = floorList.get(idx);
                this.listener.onFloorItemSelected(oldFloor, newFloor);
                updateCurrentFloor(newFloor.getBuildingId(), newFloor.getFloorId());
            });
        });
    }

    /**
     * Sets property and currentFloor at once on the calling thread, matching the floor by floorId
     * within the ordered floors. View changes are posted. An unknown property, building or floor
     * hides the whole group.
     */
    public void setFloors(
            PropertyInfo propertyInfo,
            int buildingId,
            int floorId
    ) {
        property = propertyInfo;
        final BuildingInfo building = property != null ? property.getBuildingInfos().get(buildingId) : null;
        // A missing building yields an empty list, which leads to the hidden branch below.
        final List<FloorInfo> floors = building != null ? building.getOrderedFloorInfos() : new ArrayList<>();
        currentFloor = floors.stream().filter(f -> f.getFloorId() == floorId).findFirst().orElse(null);
        List<FloorInfo> next = floors;
        // request UI thread processing
        handler.post(() -> {
            if (currentFloor == null || next.isEmpty()) {
                group.setVisibility(View.INVISIBLE);
            } else {
                selectedFloorText.setText(currentFloor.getShortName());
                adapter.setFloors(next);
                adapter.setSelectedFloor(currentFloor);
                if (next != null) {
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    // More than five floors caps the list at five rows, e.g. 8 floors gives 5 *
                    // itemHeight. Five or fewer let the list wrap its content.
                    if (next.size() > 5) {
                        params.height = itemHeight * 5;
                    } else {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    recyclerView.setLayoutParams(params);
                }
                group.setVisibility(View.VISIBLE);
            }
            // Runs in both branches. With an empty list, or a container that isn't visible, both
            // step buttons end up hidden.
            updateButtons(next, currentFloor);
        });
    }

    /**
     * A null floor or property gives an empty list, which callers treat as nothing to step through
     * or expand.
     */
    private List<FloorInfo> getFloorList(FloorInfo floor) {
        BuildingInfo building = floor != null && property != null ? property.getBuildingInfos().get(floor.getBuildingId()) : null;
        return building != null ? building.getOrderedFloorInfos() : new ArrayList<>();
    }

    /**
     * Returns false with no change when the property, building or floor is unknown. Otherwise it
     * returns true at once and posts the state and view update. It does not call the listener.
     */
    public boolean updateCurrentFloor(int buildingId, int floorId) {
        PropertyInfo propertyInfo = property;
        BuildingInfo building = propertyInfo != null ? propertyInfo.getBuildingInfos().get(buildingId) : null;
        FloorInfo floor = building != null ? building.getFloorInfo(floorId) : null;
        if (floor == null) {
            return false;
        }
        List<FloorInfo> next = building.getOrderedFloorInfos();
        // request UI thread processing
        handler.post(() -> {
            currentFloor = floor;
            adapter.setSelectedFloor(currentFloor);
            selectedFloorText.setText(currentFloor.getShortName());
            // Shows the container again, since hide() makes it invisible.
            container.setVisibility(View.VISIBLE);
            updateButtons(next, currentFloor);
        });
        return true;
    }

    /**
     * Collapses an expanded selector; a collapsed one stays as it is.
     */
    public void refreshFloorSelector() {
        if (expanded) {
            animateExpansion();
        }
    }

    /**
     * The step buttons are hidden on a later main-loop pass; the container is hidden right away on
     * the caller's thread.
     */
    public void hide() {
        handler.post(() -> {
            upButton.setVisibility(false ? View.VISIBLE : View.INVISIBLE);
            downButton.setVisibility(!false ? View.INVISIBLE : View.VISIBLE);
        });
        container.setVisibility(View.INVISIBLE);
    }

    /**
     * Matches by floor id only and returns the first match. A null floor or no match gives -1.
     */
    private static int indexOfFloor(List<FloorInfo> floorList, FloorInfo floor) {
        if (floor == null) {
            return -1;
        }
        for (int i = 0; i < floorList.size(); i++) {
            if (floorList.get(i).getFloorId() == floor.getFloorId()) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public FloorInfo getCurrentFloor() {
        return currentFloor;
    }

    /**
     * Gives -1 when no property has been set.
     */
    public int getPropertyId() {
        PropertyInfo propertyInfo = property;
        return propertyInfo != null ? propertyInfo.getPropertyId() : -1;
    }

    public int getBuildingId() {
        FloorInfo floor = currentFloor;
        return floor != null ? floor.getBuildingId() : -1;
    }

    /**
     * Both buttons are hidden when the container isn't visible. Index 0, or -1 when not found,
     * shows only up; the last index shows only down; any middle index shows both. For example, 3
     * floors at idx 1 shows both, and a single floor hides both.
     */
    private void updateButtons(List<FloorInfo> floorList, FloorInfo floor) {
        if (container.getVisibility() != View.VISIBLE) {
            handler.post(() -> {
                upButton.setVisibility(false ? View.VISIBLE : View.INVISIBLE);
                downButton.setVisibility(!false ? View.INVISIBLE : View.VISIBLE);
            });
        } else if (!floorList.isEmpty() && floorList.size() > 1) {
            int idx = indexOfFloor(floorList, floor);
            if (idx <= 0) {
                upButton.setVisibility(View.VISIBLE);
                downButton.setVisibility(View.INVISIBLE);
            } else if (idx >= floorList.size() - 1) {
                downButton.setVisibility(View.VISIBLE);
                upButton.setVisibility(View.INVISIBLE);
            } else {
                handler.post(() -> {
                    upButton.setVisibility(true ? View.VISIBLE : View.INVISIBLE);
                    downButton.setVisibility(!true ? View.INVISIBLE : View.VISIBLE);
                });
            }
        } else if (floorList.size() == 1) {
            upButton.setVisibility(View.INVISIBLE);
            downButton.setVisibility(View.INVISIBLE);
        } else {
            handler.post(() -> {
                upButton.setVisibility(false ? View.VISIBLE : View.INVISIBLE);
                downButton.setVisibility(!false ? View.INVISIBLE : View.VISIBLE);
            });
        }
    }

    /**
     * The scroll arrows are shown only when the flag is true; otherwise they are GONE and take no
     * space.
     */
    final void setScrollButtonsVisible(boolean expanded) {
        handler.post(() -> {
            scrollUpButton.setVisibility(expanded ? View.VISIBLE : View.GONE);
            scrollDownButton.setVisibility(!expanded ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Does nothing with one floor or none. Otherwise it posts an animation from the container's
     * measured height: collapsing goes to one row and refreshes the step buttons, expanding goes
     * to one row per floor. For example, 3 floors give 3 * itemHeight, and more than 5 floors give
     * 7 * itemHeight.
     */
    private void animateExpansion() {
        final List<FloorInfo> floors = getFloorList(currentFloor);
        boolean hasFloors = floors.size() > 1;

        if (!hasFloors) {
            return;
        }
        // request UI thread processing
        handler.post(() -> {
            ValueAnimator animator;
            if (expanded) {
                // The collapse target is one row, the height of the label alone.
                animator = ObjectAnimator.ofInt(container.getMeasuredHeight(), itemHeight);
                updateButtons(floors, currentFloor);
            } else {
                selectedFloorText.setVisibility(View.GONE);
                final int height = floors.size() > 5 ? 7 * itemHeight : floors.size() * itemHeight;
                animator = ObjectAnimator.ofInt(container.getMeasuredHeight(), height);
            }
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (expanded) {
                        setScrollButtonsVisible(false);
                        recyclerView.setVisibility(View.GONE);
                        selectedFloorText.setVisibility(View.VISIBLE);
                    } else {
                        selectedFloorText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The scroll arrows appear only with more than 5 floors, which is when the
                        // list height is capped.
                        setScrollButtonsVisible(floors.size() > 5);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // Each frame writes the animated height into the container's layout params, which
            // resizes it.
            animator.addUpdateListener(animation -> {
                Integer nextHeight = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = nextHeight;
                container.setLayoutParams(params);
            });
            animator.setDuration(350);
            animator.start();
            // Toggled once per posted run, so the next call animates the other way.
            expanded = !expanded;
        });
    }
}
