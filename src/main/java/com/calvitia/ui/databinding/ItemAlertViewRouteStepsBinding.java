package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

/**
 * Holds the views of the item_alert_view_route_steps layout: a ConstraintLayout root with an
 * AppCompatButton, an ImageView and a TextView inside it. Both inflate overloads build the
 * hierarchy and forward it to bind. bind casts the root, then looks up the three children in
 * order; a missing child ends the lookup and throws. The root is stored both as rootView and as
 * alertsContainer, so those always refer to the same object.
 */
public final class ItemAlertViewRouteStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID; bind assigns the cast root here, so this is the same instance getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout alertsContainer;

  @NonNull
  public final AppCompatButton btnViewAlerts;

  @NonNull
  public final ImageView ivAlertIcon;

  @NonNull
  public final TextView tvAlert;

  private ItemAlertViewRouteStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertsContainer, @NonNull AppCompatButton btnViewAlerts,
      @NonNull ImageView ivAlertIcon, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.alertsContainer = alertsContainer;
    this.btnViewAlerts = btnViewAlerts;
    this.ivAlertIcon = ivAlertIcon;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertViewRouteStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertViewRouteStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params, with attachToRoot false. The explicit
    // addView below attaches it, and a null parent with attachToParent true makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_alert_view_route_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertViewRouteStepsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before any child is checked.
      ConstraintLayout alertsContainer = (ConstraintLayout) rootView;

      id = R.id.btnViewAlerts;
      // The lookup is generic and its result is assigned to AppCompatButton; the layout's view
      // with this ID must be that class or a subclass, or the assignment throws a
      // ClassCastException.
      AppCompatButton btnViewAlerts = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAlerts == null) {
        break missingId;
      }

      // Runs only once btnViewAlerts has been found. With both the button and the icon missing,
      // the exception names btnViewAlerts.
      id = R.id.ivAlertIcon;
      ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertIcon == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // rootView is cast a second time here for the rootView parameter, so alertsContainer and
      // rootView hold the same object.
      return new ItemAlertViewRouteStepsBinding((ConstraintLayout) rootView, alertsContainer,
          btnViewAlerts, ivAlertIcon, tvAlert);
    }
    // id still holds the ID of the lookup that failed; getResourceName gives its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
