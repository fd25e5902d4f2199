/*
 * Typed holder for a floor-changer control. It has two pairs of up and down image buttons, a
 * LinearLayout container, a RecyclerView, a TextView for the selected entry and a ConstraintLayout
 * Group. A subclass sets the fields once, in the constructor, from views it has already located.
 * The static inflate and bind overloads go through the data binding library, which returns that
 * subclass for R.layout.layout_floor_changer. DataBindingUtil's default component fills in when
 * the caller gives none.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class LayoutFloorChangerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton floorChangerDown;

  @NonNull
  public final ImageButton floorChangerUp;

  @NonNull
  public final ImageButton floorSelectorButtonDown;

  @NonNull
  public final ImageButton floorSelectorButtonUp;

  @NonNull
  public final LinearLayout floorSelectorParent;

  @NonNull
  public final RecyclerView floorSelectorRecycler;

  @NonNull
  public final TextView floorSelectorSelected;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * hiding this field hides those views together.
   */
  @NonNull
  public final Group grpFloorSelector;

  /**
   * Parameter order decides which located view lands in which field. The implementation passes
   * slots 2, 1, 7, 4, 3, 6, 5 and 0 in that order, so changing the order here means changing that
   * call as well.
   */
  protected LayoutFloorChangerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton floorChangerDown,
      ImageButton floorChangerUp,
      ImageButton floorSelectorButtonDown,
      ImageButton floorSelectorButtonUp,
      LinearLayout floorSelectorParent,
      RecyclerView floorSelectorRecycler,
      TextView floorSelectorSelected,
      Group grpFloorSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floorChangerDown = floorChangerDown;
    this.floorChangerUp = floorChangerUp;
    this.floorSelectorButtonDown = floorSelectorButtonDown;
    this.floorSelectorButtonUp = floorSelectorButtonUp;
    this.floorSelectorParent = floorSelectorParent;
    this.floorSelectorRecycler = floorSelectorRecycler;
    this.floorSelectorSelected = floorSelectorSelected;
    this.grpFloorSelector = grpFloorSelector;
  }

  @NonNull
  public static LayoutFloorChangerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, which stays null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloorChangerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, attaching to root only when
    // asked.
    return ViewDataBinding.<LayoutFloorChangerBinding>inflateInternal(inflater, R.layout.layout_floor_changer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFloorChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloorChangerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the top-level views come back detached.
    return ViewDataBinding.<LayoutFloorChangerBinding>inflateInternal(inflater, R.layout.layout_floor_changer, null, false, component);
  }

  public static LayoutFloorChangerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFloorChangerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the implementation, so the cast fits only views inflated from
    // layout_floor_changer.
    return (LayoutFloorChangerBinding)bind(component, view, R.layout.layout_floor_changer);
  }
}
