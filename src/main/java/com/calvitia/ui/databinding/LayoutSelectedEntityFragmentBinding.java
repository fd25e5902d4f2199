/*
 * Holds typed references to the twenty id-bearing views of the selected-entity layout, among them
 * action buttons, a favorite checkbox, cover images, a RecyclerView and several text fields. It
 * also offers the static factories that produce a binding for that layout. Inflate and bind
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated overload, which supplies R.layout.layout_selected_entity_fragment to ViewDataBinding.
 * Views reach the protected constructor from a subclass that finds them in the inflated tree, and
 * the constructor only copies them into public final fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;

public abstract class LayoutSelectedEntityFragmentBinding extends ViewDataBinding {

    /**
     * Each field is assigned once from the matching parameter. expandControlsGroup is a
     * ConstraintLayout Group, which draws nothing itself and passes its visibility on to the views
     * it references.
     */
    public final AppCompatButton btnAddToItinerary;
    public final AppCompatButton btnAlerts;
    public final ImageButton btnCall;
    public final AppCompatButton btnDetails;
    public final AppCompatButton btnNavigate;
    public final AppCompatButton btnPromotion;
    public final HorizontalScrollView buttonsContainer;
    public final CheckBox cbFavorite;
    public final ConstraintLayout coverImagesContainer;
    public final ImageView dragControl;
    public final Group expandControlsGroup;
    public final ImageView ivEntityLogo;
    public final ImageView ivSingleCover;
    public final LinearLayout openCloseContainer;
    public final TextView openCloseStatus;
    public final RecyclerView rvEntityBackground;
    public final TextView selectedEntityCategory;
    public final TextView selectedEntityName;
    public final TextView tvBuildingName;
    public final TextView tvDistance;

    protected LayoutSelectedEntityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnAddToItinerary, AppCompatButton btnAlerts, ImageButton btnCall,
        AppCompatButton btnDetails, AppCompatButton btnNavigate, AppCompatButton btnPromotion,
        HorizontalScrollView buttonsContainer, CheckBox cbFavorite,
        ConstraintLayout coverImagesContainer, ImageView dragControl, Group expandControlsGroup,
        ImageView ivEntityLogo, ImageView ivSingleCover, LinearLayout openCloseContainer,
        TextView openCloseStatus, RecyclerView rvEntityBackground, TextView selectedEntityCategory,
        TextView selectedEntityName, TextView tvBuildingName, TextView tvDistance) {
        // _localFieldCount sizes the base class's tracking of observable fields; the shown
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddToItinerary = btnAddToItinerary;
        this.btnAlerts = btnAlerts;
        this.btnCall = btnCall;
        this.btnDetails = btnDetails;
        this.btnNavigate = btnNavigate;
        this.btnPromotion = btnPromotion;
        this.buttonsContainer = buttonsContainer;
        this.cbFavorite = cbFavorite;
        this.coverImagesContainer = coverImagesContainer;
        this.dragControl = dragControl;
        this.expandControlsGroup = expandControlsGroup;
        this.ivEntityLogo = ivEntityLogo;
        this.ivSingleCover = ivSingleCover;
        this.openCloseContainer = openCloseContainer;
        this.openCloseStatus = openCloseStatus;
        this.rvEntityBackground = rvEntityBackground;
        this.selectedEntityCategory = selectedEntityCategory;
        this.selectedEntityName = selectedEntityName;
        this.tvBuildingName = tvBuildingName;
        this.tvDistance = tvDistance;
    }

    @NonNull
    public static LayoutSelectedEntityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component last set through DataBindingUtil, or null if
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedEntityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; when false, root only
        // supplies layout params for the new view.
        return ViewDataBinding.<LayoutSelectedEntityFragmentBinding>inflateInternal(inflater, R.layout.layout_selected_entity_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutSelectedEntityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedEntityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the new root gets no parent layout params and is returned
        // unattached.
        return ViewDataBinding.<LayoutSelectedEntityFragmentBinding>inflateInternal(inflater, R.layout.layout_selected_entity_fragment, null, false, component);
    }
    @NonNull
    public static LayoutSelectedEntityFragmentBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of creating new views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSelectedEntityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here decides which binding class ViewDataBinding creates, which is
        // why the result can be cast to this type.
        return (LayoutSelectedEntityFragmentBinding)bind(component, view, R.layout.layout_selected_entity_fragment);
    }
}
