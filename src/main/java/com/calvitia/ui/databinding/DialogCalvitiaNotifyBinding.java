/*
 * Binds the four required child views of the dialog_calvitia_notify layout to typed fields, so
 * callers can skip repeated findViewById calls. Both inflate overloads lead into bind, which looks
 * up each view under the root and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

/**
 * View binding for the dialog_calvitia_notify layout. Its root must be a RelativeLayout, because
 * bind casts the root view to one.
 */
public final class DialogCalvitiaNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ImageView ivDestFlag;

  @NonNull
  public final View segHori;

  @NonNull
  public final TextView tvPopupText;

  private DialogCalvitiaNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ImageView ivDestFlag, @NonNull View segHori,
      @NonNull TextView tvPopupText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivDestFlag = ivDestFlag;
    this.segHori = segHori;
    this.tvPopupText = tvPopupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalvitiaNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater has no parent from which to build layout params
    // for the root. The caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalvitiaNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout here. When attachToParent is true, the root is added
    // on the next lines instead, which needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_calvitia_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalvitiaNotifyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view it was
    // looking for, so only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_dest_flag;
      ImageView ivDestFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivDestFlag == null) {
        break missingId;
      }

      id = R.id.seg_hori;
      View segHori = ViewBindings.findChildViewById(rootView, id);
      if (segHori == null) {
        break missingId;
      }

      id = R.id.tv_popup_text;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      return new DialogCalvitiaNotifyBinding((RelativeLayout) rootView, btnConfirm, ivDestFlag,
          segHori, tvPopupText);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the error
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
