/*
 * Binds the views of include_progress_with_text to an existing parent rather than to a root of its
 * own. The layout is inflated directly into the parent, and the parent is then passed to bind as
 * the root. The holder therefore reports the caller's parent as its root. It expects to find a
 * ProgressBar, a LinearLayout container and a TextView under that parent.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class IncludeProgressWithTextBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent or view the caller supplied, not a
   * view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up by its own ID like the other two, not taken from the root as in bindings whose root
   * is the container.
   */
  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressText;

  private IncludeProgressWithTextBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the inflated views are attached straight into
   * parent and the binding has nothing else to use as its root.
   */
  @NonNull
  public static IncludeProgressWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the layout's views become part of
    // parent's hierarchy. Binding parent next finds them there.
    inflater.inflate(R.layout.include_progress_with_text, parent);
    // bind searches under parent, so a view with a clashing ID that already sits under parent
    // ahead of the new ones could be returned instead.
    return bind(parent);
  }

  /**
   * Accepts any view that has the three IDs somewhere below it. No cast is applied to rootView, so
   * unlike the other bindings a root of any type is accepted.
   */
  @NonNull
  public static IncludeProgressWithTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order is progressBar, progressContainer, progressText; the first one that is absent
      // is the only one reported.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new IncludeProgressWithTextBinding(rootView, progressBar, progressContainer,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
