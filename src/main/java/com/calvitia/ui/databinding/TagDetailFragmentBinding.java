/*
 * Typed access to the views of the tag_detail_fragment layout: the title, the subtitles, the logo,
 * the cover image, the favorite check box and four action buttons. Callers get an instance by
 * inflating the layout or by binding a view that is already inflated. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.tag_detail_fragment.
 * TagDetailFragmentBindingImpl supplies the view objects.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class TagDetailFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is set once by the constructor and never reassigned. The non-null annotation
   * lets callers read the fields without checks.
   */
  @NonNull
  public final AppCompatButton btnAddToItinerary;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final AppCompatButton btnNavigate;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final LinearLayout clTagDetail;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSingleCover;

  @NonNull
  public final TextView tvSubTitle2a;

  @NonNull
  public final TextView tvSubTitle2b;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views that the subclass has already looked up. It passes the binding component,
   * the root and the count of observed local fields on to ViewDataBinding.
   */
  protected TagDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAddToItinerary,
      ImageButton btnDelete,
      ImageButton btnEdit,
      AppCompatButton btnNavigate,
      CheckBox cbFavorite,
      LinearLayout clTagDetail,
      ImageView ivLogo,
      ImageView ivSingleCover,
      TextView tvSubTitle2a,
      TextView tvSubTitle2b,
      TextView tvSubtitle1,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddToItinerary = btnAddToItinerary;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnNavigate = btnNavigate;
    this.cbFavorite = cbFavorite;
    this.clTagDetail = clTagDetail;
    this.ivLogo = ivLogo;
    this.ivSingleCover = ivSingleCover;
    this.tvSubTitle2a = tvSubTitle2a;
    this.tvSubTitle2b = tvSubTitle2b;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only lends its layout
   * parameters, and the caller adds the root view itself.
   */
  @NonNull
  public static TagDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagDetailFragmentBinding>inflateInternal(inflater, R.layout.tag_detail_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout parameters
   * until it is added somewhere.
   */
  @NonNull
  public static TagDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TagDetailFragmentBinding>inflateInternal(inflater, R.layout.tag_detail_fragment, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast in the two-argument overload expects that view
   * to be the root of tag_detail_fragment.
   */
  public static TagDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TagDetailFragmentBinding)bind(component, view, R.layout.tag_detail_fragment);
  }
}
