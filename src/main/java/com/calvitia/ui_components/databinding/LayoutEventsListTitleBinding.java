/*
 * Binds the layout_events_list_title layout, holding typed references to its calendar icon, its
 * title text and the container that is its root. bind looks up eventCalender and then titleEvents
 * by id, reusing the root for titleContainer. It throws a NullPointerException naming the first
 * missing id. Both inflate overloads funnel into bind.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

public final class LayoutEventsListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventCalender;

  /**
   * Same object as rootView. bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleEvents;

  private LayoutEventsListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eventCalender, @NonNull ConstraintLayout titleContainer,
      @NonNull TextView titleEvents) {
    this.rootView = rootView;
    this.eventCalender = eventCalender;
    this.titleContainer = titleContainer;
    this.titleEvents = titleEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventsListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventsListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the layout params match it. A true attachToParent with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_events_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventsListTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.eventCalender;
      ImageView eventCalender = ViewBindings.findChildViewById(rootView, id);
      if (eventCalender == null) {
        break missingId;
      }

      ConstraintLayout titleContainer = (ConstraintLayout) rootView;

      id = R.id.titleEvents;
      TextView titleEvents = ViewBindings.findChildViewById(rootView, id);
      if (titleEvents == null) {
        break missingId;
      }

      return new LayoutEventsListTitleBinding((ConstraintLayout) rootView, eventCalender,
          titleContainer, titleEvents);
    }
    // id is reassigned just before each lookup, so the name here is the view that was not found.
    // For example, it is titleEvents when only that one is absent, and the earlier match of
    // eventCalender is not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
