/*
 * Declares typed handles for the map themes popup layout's views and the static entry points that
 * produce them. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and forwards to its deprecated counterpart. That counterpart
 * calls into ViewDataBinding with R.layout.layout_map_themes_popup. Only a subclass can call the
 * protected constructor, which does nothing but call super and store the views it is given in
 * public final fields.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class LayoutMapThemesPopupBinding extends ViewDataBinding {

    /**
     * Each field is assigned once, from the same-named constructor parameter, and never
     * reassigned; it holds whatever view the subclass passed in that position.
     */
    public final TextView map3dTitle;
    public final RadioGroup mapTypeRadioGroup;
    public final TextView mapTypeTitle;
    public final RadioButton radioMapTypeDark;
    public final RadioButton radioMapTypeDefault;
    public final RadioButton radioMapTypeDeviceDefault;
    public final ToggleButton toggle3d;
    public final TextView tvMapTypeDark;
    public final TextView tvMapTypeDefault;
    public final TextView tvMapTypeDeviceDefault;
    public final LinearLayout viewOptionDetails;

    protected LayoutMapThemesPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView map3dTitle, RadioGroup mapTypeRadioGroup, TextView mapTypeTitle,
        RadioButton radioMapTypeDark, RadioButton radioMapTypeDefault,
        RadioButton radioMapTypeDeviceDefault, ToggleButton toggle3d, TextView tvMapTypeDark,
        TextView tvMapTypeDefault, TextView tvMapTypeDeviceDefault, LinearLayout viewOptionDetails) {
        // _localFieldCount sizes the base class's tracking of observable fields; the shown
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.map3dTitle = map3dTitle;
        this.mapTypeRadioGroup = mapTypeRadioGroup;
        this.mapTypeTitle = mapTypeTitle;
        this.radioMapTypeDark = radioMapTypeDark;
        this.radioMapTypeDefault = radioMapTypeDefault;
        this.radioMapTypeDeviceDefault = radioMapTypeDeviceDefault;
        this.toggle3d = toggle3d;
        this.tvMapTypeDark = tvMapTypeDark;
        this.tvMapTypeDefault = tvMapTypeDefault;
        this.tvMapTypeDeviceDefault = tvMapTypeDeviceDefault;
        this.viewOptionDetails = viewOptionDetails;
    }

    @NonNull
    public static LayoutMapThemesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless one was registered through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMapThemesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate: when true the new view is
        // added to root, when false root only supplies layout params.
        return ViewDataBinding.<LayoutMapThemesPopupBinding>inflateInternal(inflater, R.layout.layout_map_themes_popup, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMapThemesPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMapThemesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root element's layout attributes get no parent params,
        // and the caller must attach the returned view itself.
        return ViewDataBinding.<LayoutMapThemesPopupBinding>inflateInternal(inflater, R.layout.layout_map_themes_popup, null, false, component);
    }
    @NonNull
    public static LayoutMapThemesPopupBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMapThemesPopupBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id given here decides which binding class ViewDataBinding creates, so the
        // cast holds as long as the view really comes from this layout.
        return (LayoutMapThemesPopupBinding)bind(component, view, R.layout.layout_map_themes_popup);
    }
}
