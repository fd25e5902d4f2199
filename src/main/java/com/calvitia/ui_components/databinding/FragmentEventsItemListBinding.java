/*
 * Wraps the fragment_events_item_list layout, rooted in a NestedScrollView, with a container, a
 * RecyclerView, a ProgressBar, an empty-list text and two included layouts that each get their own
 * binding class. inflate creates the tree and hands it to bind, which resolves every child in turn
 * and builds the instance. A missing child raises a NullPointerException naming its id. Callers
 * reach the views of the included layouts through dateContainer and titleEvent.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

/**
 * The type Fragment events item list binding.
 */
public final class FragmentEventsItemListBinding implements ViewBinding {
  /**
   * This is the root of the layout; a view passed to bind must be a NestedScrollView, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The Date container.
   */
  @NonNull
  public final LayoutEventsDateBinding dateContainer;

  /**
   * The Event container.
   */
  @NonNull
  public final ConstraintLayout eventContainer;

  /**
   * The Event list no items.
   */
  @NonNull
  public final TextView eventListNoItems;

  /**
   * The Events list rv.
   */
  @NonNull
  public final RecyclerView eventsListRv;

  /**
   * The Progress rv.
   */
  @NonNull
  public final ProgressBar progressRv;

  /**
   * The Title event.
   */
  @NonNull
  public final LayoutEventsListTitleBinding titleEvent;

  private FragmentEventsItemListBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutEventsDateBinding dateContainer,
      @NonNull ConstraintLayout eventContainer, @NonNull TextView eventListNoItems,
      @NonNull RecyclerView eventsListRv, @NonNull ProgressBar progressRv,
      @NonNull LayoutEventsListTitleBinding titleEvent) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.eventContainer = eventContainer;
    this.eventListNoItems = eventListNoItems;
    this.eventsListRv = eventsListRv;
    this.progressRv = progressRv;
    this.titleEvent = titleEvent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached by addView below when
    // attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsItemListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it pointing at the view that was not found.
    missingId: {
      id = R.id.dateContainer;
      View dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before the remaining siblings are
      // checked, so an exception from LayoutEventsDateBinding.bind surfaces ahead of a missing
      // eventContainer or any later view.
      LayoutEventsDateBinding binding_dateContainer = LayoutEventsDateBinding.bind(dateContainer);

      id = R.id.eventContainer;
      ConstraintLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.event_list_no_items;
      TextView eventListNoItems = ViewBindings.findChildViewById(rootView, id);
      if (eventListNoItems == null) {
        break missingId;
      }

      id = R.id.eventsListRv;
      RecyclerView eventsListRv = ViewBindings.findChildViewById(rootView, id);
      if (eventsListRv == null) {
        break missingId;
      }

      id = R.id.progressRv;
      ProgressBar progressRv = ViewBindings.findChildViewById(rootView, id);
      if (progressRv == null) {
        break missingId;
      }

      id = R.id.titleEvent;
      View titleEvent = ViewBindings.findChildViewById(rootView, id);
      if (titleEvent == null) {
        break missingId;
      }
      LayoutEventsListTitleBinding binding_titleEvent = LayoutEventsListTitleBinding.bind(titleEvent);

      return new FragmentEventsItemListBinding((NestedScrollView) rootView, binding_dateContainer,
          eventContainer, eventListNoItems, eventsListRv, progressRv, binding_titleEvent);
    }
    // Example: without the RecyclerView, id still equals R.id.eventsListRv here, so the message
    // ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
