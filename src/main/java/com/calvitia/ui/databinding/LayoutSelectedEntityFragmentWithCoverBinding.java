/*
 * Exposes the views of the selected-entity layout that carries cover images as public final
 * fields, together with static factories that inflate or bind
 * R.layout.layout_selected_entity_fragment_with_cover. Every overload without a component fetches
 * DataBindingUtil's default component and forwards to its deprecated counterpart, which calls into
 * ViewDataBinding with the layout id. Only a subclass can call the protected constructor, and that
 * constructor does nothing besides calling super and storing the views in parameter order.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;

public abstract class LayoutSelectedEntityFragmentWithCoverBinding extends ViewDataBinding {

    /**
     * Twenty-one fields, each set once from the same-named parameter. Compared with
     * LayoutSelectedEntityFragmentBinding, this class has no Group and no coverImagesContainer;
     * instead it has two cover ConstraintLayouts plus layoutSelectedEntityFragmentWithCover.
     */
    public final AppCompatButton btnAddToItinerary;
    public final AppCompatButton btnAlerts;
    public final ImageButton btnCall;
    public final AppCompatButton btnDetails;
    public final AppCompatButton btnNavigate;
    public final AppCompatButton btnPromotion;
    public final HorizontalScrollView buttonsContainer;
    public final CheckBox cbFavorite;
    public final ConstraintLayout coverImagesAndAlertBtnContainer;
    public final ConstraintLayout coverImagesSubContainer;
    public final ImageView dragControl;
    public final ImageView ivEntityLogo;
    public final ImageView ivSingleCover;
    public final ConstraintLayout layoutSelectedEntityFragmentWithCover;
    public final LinearLayout openCloseContainer;
    public final TextView openCloseStatus;
    public final RecyclerView rvEntityBackground;
    public final TextView selectedEntityCategory;
    public final TextView selectedEntityName;
    public final TextView tvBuildingName;
    public final TextView tvDistance;

    protected LayoutSelectedEntityFragmentWithCoverBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatButton btnAddToItinerary, AppCompatButton btnAlerts,
        ImageButton btnCall, AppCompatButton btnDetails, AppCompatButton btnNavigate,
        AppCompatButton btnPromotion, HorizontalScrollView buttonsContainer, CheckBox cbFavorite,
        ConstraintLayout coverImagesAndAlertBtnContainer, ConstraintLayout coverImagesSubContainer,
        ImageView dragControl, ImageView ivEntityLogo, ImageView ivSingleCover,
        ConstraintLayout layoutSelectedEntityFragmentWithCover, LinearLayout openCloseContainer,
        TextView openCloseStatus, RecyclerView rvEntityBackground, TextView selectedEntityCategory,
        TextView selectedEntityName, TextView tvBuildingName, TextView tvDistance) {
        // _localFieldCount sets how many observable-field slots ViewDataBinding prepares; zero
        // means none are prepared.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddToItinerary = btnAddToItinerary;
        this.btnAlerts = btnAlerts;
        this.btnCall = btnCall;
        this.btnDetails = btnDetails;
        this.btnNavigate = btnNavigate;
        this.btnPromotion = btnPromotion;
        this.buttonsContainer = buttonsContainer;
        this.cbFavorite = cbFavorite;
        this.coverImagesAndAlertBtnContainer = coverImagesAndAlertBtnContainer;
        this.coverImagesSubContainer = coverImagesSubContainer;
        this.dragControl = dragControl;
        this.ivEntityLogo = ivEntityLogo;
        this.ivSingleCover = ivSingleCover;
        this.layoutSelectedEntityFragmentWithCover = layoutSelectedEntityFragmentWithCover;
        this.openCloseContainer = openCloseContainer;
        this.openCloseStatus = openCloseStatus;
        this.rvEntityBackground = rvEntityBackground;
        this.selectedEntityCategory = selectedEntityCategory;
        this.selectedEntityName = selectedEntityName;
        this.tvBuildingName = tvBuildingName;
        this.tvDistance = tvDistance;
    }

    @NonNull
    public static LayoutSelectedEntityFragmentWithCoverBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which stays null unless
        // setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedEntityFragmentWithCoverBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout through data binding and returns the binding for its
        // root; root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<LayoutSelectedEntityFragmentWithCoverBinding>inflateInternal(inflater, R.layout.layout_selected_entity_fragment_with_cover, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutSelectedEntityFragmentWithCoverBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot set to false, via the two-argument
        // deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedEntityFragmentWithCoverBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the root element's layout attributes have no container to turn them
        // into params, and the caller attaches the returned view.
        return ViewDataBinding.<LayoutSelectedEntityFragmentWithCoverBinding>inflateInternal(inflater, R.layout.layout_selected_entity_fragment_with_cover, null, false, component);
    }
    @NonNull
    public static LayoutSelectedEntityFragmentWithCoverBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; no new views are created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedEntityFragmentWithCoverBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind picks the binding class by the layout id given here, so the cast
        // matches as long as the view was inflated from this layout.
        return (LayoutSelectedEntityFragmentWithCoverBinding)bind(component, view, R.layout.layout_selected_entity_fragment_with_cover);
    }
}
