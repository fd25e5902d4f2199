/*
 * Gives typed access to a feedback form made of four rating bars, a free-text field and a submit
 * button. inflate builds the view tree and passes it to bind. bind checks the six ids in a fixed
 * order and either returns a holder with all of them or throws, naming the first one absent. After
 * that, callers work with the form only through the public fields, and getRoot supplies the view
 * to place on screen.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.calvitia.ui.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFeedbackSubmit;

  @NonNull
  public final EditText etTellMore;

  @NonNull
  public final RatingBar rbFeedbackFirst;

  @NonNull
  public final RatingBar rbFeedbackForth;

  @NonNull
  public final RatingBar rbFeedbackSecond;

  @NonNull
  public final RatingBar rbFeedbackThird;

  /**
   * Arguments come in the order btnFeedbackSubmit, etTellMore, then the rating bars sorted by
   * name: First, Forth, Second, Third. A new view must go in the matching position both here and
   * in the call inside bind.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFeedbackSubmit, @NonNull EditText etTellMore, @NonNull RatingBar rbFeedbackFirst, @NonNull RatingBar rbFeedbackForth, @NonNull RatingBar rbFeedbackSecond, @NonNull RatingBar rbFeedbackThird) {
    this.rootView = rootView;
    this.btnFeedbackSubmit = btnFeedbackSubmit;
    this.etTellMore = etTellMore;
    this.rbFeedbackFirst = rbFeedbackFirst;
    this.rbFeedbackForth = rbFeedbackForth;
    this.rbFeedbackSecond = rbFeedbackSecond;
    this.rbFeedbackThird = rbFeedbackThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned root as this layout's own top view. The view
    // is added to the parent only when asked, and asking with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block holds the path where every view is found. Any failed lookup breaks out with id set
    // to the view being sought, so only one throw site is needed below.
    missingId: {
      id = R.id.btnFeedbackSubmit;
      Button btnFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.etTellMore;
      EditText etTellMore = ViewBindings.findChildViewById(rootView, id);
      if (etTellMore == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the ids, not in on-screen order. If both
      // rbFeedbackFirst and rbFeedbackThird are missing, the message names rbFeedbackFirst because
      // it is checked first.
      id = R.id.rbFeedbackFirst;
      RatingBar rbFeedbackFirst = ViewBindings.findChildViewById(rootView, id);
      if (rbFeedbackFirst == null) {
        break missingId;
      }

      id = R.id.rbFeedbackForth;
      RatingBar rbFeedbackForth = ViewBindings.findChildViewById(rootView, id);
      if (rbFeedbackForth == null) {
        break missingId;
      }

      id = R.id.rbFeedbackSecond;
      RatingBar rbFeedbackSecond = ViewBindings.findChildViewById(rootView, id);
      if (rbFeedbackSecond == null) {
        break missingId;
      }

      id = R.id.rbFeedbackThird;
      RatingBar rbFeedbackThird = ViewBindings.findChildViewById(rootView, id);
      if (rbFeedbackThird == null) {
        break missingId;
      }

      // All six views were found here, so every field in the holder is non-null. The root must
      // still be a ConstraintLayout, or the cast throws.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, btnFeedbackSubmit, etTellMore, rbFeedbackFirst, rbFeedbackForth, rbFeedbackSecond, rbFeedbackThird);
    }
    // Only the first missing id is reported, so a layout missing several views fails again on the
    // next one after the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
