/*
 * Wraps the fragment_events_ui_item layout, whose root is a MaterialCardView holding an image,
 * title, headline, schedule and type texts, a favorite icon and an inner ConstraintLayout. inflate
 * builds the tree and calls bind, which locates each child and builds the binding. The first
 * absent child ends the search with a NullPointerException naming its id. rootView and eventCard
 * both refer to the same card, so code may use either.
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

import com.google.android.material.card.MaterialCardView;
import com.calvitia.ui_components.R;

/**
 * The type Fragment events ui item binding.
 */
public final class FragmentEventsUiItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object stored in eventCard.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The Event card.
   */
  @NonNull
  public final MaterialCardView eventCard;

  /**
   * The Event headline.
   */
  @NonNull
  public final TextView eventHeadline;

  /**
   * The Event image.
   */
  @NonNull
  public final ImageView eventImage;

  /**
   * The Event item container.
   */
  @NonNull
  public final ConstraintLayout eventItemContainer;

  /**
   * The Event schedule.
   */
  @NonNull
  public final TextView eventSchedule;

  /**
   * The Event title.
   */
  @NonNull
  public final TextView eventTitle;

  /**
   * The Favorite event.
   */
  @NonNull
  public final ImageView favoriteEvent;

  /**
   * The Txt event type.
   */
  @NonNull
  public final TextView txtEventType;

  private FragmentEventsUiItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView eventCard, @NonNull TextView eventHeadline,
      @NonNull ImageView eventImage, @NonNull ConstraintLayout eventItemContainer,
      @NonNull TextView eventSchedule, @NonNull TextView eventTitle,
      @NonNull ImageView favoriteEvent, @NonNull TextView txtEventType) {
    this.rootView = rootView;
    this.eventCard = eventCard;
    this.eventHeadline = eventHeadline;
    this.eventImage = eventImage;
    this.eventItemContainer = eventItemContainer;
    this.eventSchedule = eventSchedule;
    this.eventTitle = eventTitle;
    this.favoriteEvent = favoriteEvent;
    this.txtEventType = txtEventType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsUiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters; attaching is left to addView when
    // attachToParent is true, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_events_ui_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsUiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root itself, so it is cast instead of looked up, since findChildViewById
      // searches only descendants and would return null for it. A root of another type throws
      // ClassCastException before any lookup.
      MaterialCardView eventCard = (MaterialCardView) rootView;

      id = R.id.eventHeadline;
      TextView eventHeadline = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadline == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      // The inner ConstraintLayout is a child of the card, not the root, so it is looked up and
      // null-checked like the other views.
      id = R.id.eventItemContainer;
      ConstraintLayout eventItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventItemContainer == null) {
        break missingId;
      }

      id = R.id.eventSchedule;
      TextView eventSchedule = ViewBindings.findChildViewById(rootView, id);
      if (eventSchedule == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.favoriteEvent;
      ImageView favoriteEvent = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEvent == null) {
        break missingId;
      }

      // Checks run in declaration order: if eventTitle and txtEventType are both absent, id is
      // R.id.eventTitle when the block is left, so only that view is reported.
      id = R.id.txtEventType;
      TextView txtEventType = ViewBindings.findChildViewById(rootView, id);
      if (txtEventType == null) {
        break missingId;
      }

      return new FragmentEventsUiItemBinding((MaterialCardView) rootView, eventCard, eventHeadline,
          eventImage, eventItemContainer, eventSchedule, eventTitle, favoriteEvent, txtEventType);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
