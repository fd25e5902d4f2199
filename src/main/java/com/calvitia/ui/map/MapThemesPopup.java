/*
 * Popup that lets the user pick a base map style and toggle a perspective, preselecting both from
 * the map view's current config. The popup does not apply a choice itself. It hands the chosen
 * style constant or perspective value to a MapThemesPopupListener. A listener must be set before
 * the user interacts, since both change handlers throw without one.
 */
package com.calvitia.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.calvitia.map.MapApi;
import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.ui.databinding.LayoutMapThemesPopupBinding;

public class MapThemesPopup
extends PopupWindow {
    private MapThemesPopupListener listener;
    private MapApi mapApi;

    public MapThemesPopup(MapApi mapApi, Context context) {
        super(context);
        this.mapApi = mapApi;
        LayoutMapThemesPopupBinding layoutMapThemesPopupBinding = LayoutMapThemesPopupBinding.inflate(LayoutInflater.from(context));
        // Preselection runs before the change listeners are attached, so it reports nothing and
        // cannot throw.
        switch (mapApi.mapView().config().getMapStyle()) {
            default: {
                break;
            }
            case BaseMapStyle.DEVICE_DEFAULT: {
                layoutMapThemesPopupBinding.mapTypeRadioGroup.check(layoutMapThemesPopupBinding.radioMapTypeDeviceDefault.getId());
                break;
            }
            case BaseMapStyle.LIGHT: {
                layoutMapThemesPopupBinding.mapTypeRadioGroup.check(layoutMapThemesPopupBinding.radioMapTypeDefault.getId());
                break;
            }
            case BaseMapStyle.DARK: {
                layoutMapThemesPopupBinding.mapTypeRadioGroup.check(layoutMapThemesPopupBinding.radioMapTypeDark.getId());
                break;
            }
            // GREY has no button of its own and shows as the default button. Any other style
            // leaves the group unchecked.
            case BaseMapStyle.GREY: {
                layoutMapThemesPopupBinding.mapTypeRadioGroup.check(layoutMapThemesPopupBinding.radioMapTypeDefault.getId());
            }
        }
        // Perspective 30 checks the toggle and 20 unchecks it. Any other value leaves the toggle
        // as the layout set it.
        switch (mapApi.mapView().config().getMapPerspective()) {
            default: {
                break;
            }
            case 30: {
                layoutMapThemesPopupBinding.toggle3d.setChecked(true);
                break;
            }
            case 20: {
                layoutMapThemesPopupBinding.toggle3d.setChecked(false);
            }
        }
        // When the default button is not checked, checkedId picks DARK or DEVICE_DEFAULT, and an
        // id matching neither button reports nothing.
        layoutMapThemesPopupBinding.mapTypeRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (this.listener == null) {
                throw new IllegalStateException("You forgot to setListener for MapThemesPopup. Call MapThemesPopup::setListener(listener)");
            }
            // The default button always sends LIGHT, so GREY is never reported back.
            if (layoutMapThemesPopupBinding.mapTypeRadioGroup.getCheckedRadioButtonId() == layoutMapThemesPopupBinding.radioMapTypeDefault.getId()) {
                this.listener.onMapTypeSelected(BaseMapStyle.LIGHT);
                return;
            }
            if (checkedId == layoutMapThemesPopupBinding.radioMapTypeDark.getId()) {
                this.listener.onMapTypeSelected(BaseMapStyle.DARK);
                return;
            }
            if (checkedId == layoutMapThemesPopupBinding.radioMapTypeDeviceDefault.getId()) {
                this.listener.onMapTypeSelected(BaseMapStyle.DEVICE_DEFAULT);
                return;
            }
        });
        // The toggle maps back to the same two values: checked gives 30 and unchecked gives 20.
        layoutMapThemesPopupBinding.toggle3d.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (this.listener == null) {
                throw new IllegalStateException("You forgot to setListener for MapThemesPopup. Call MapThemesPopup::setListener(listener)");
            }
            if (isChecked) {
                this.listener.onMapPerspectiveSelected(30);
                return;
            }
            this.listener.onMapPerspectiveSelected(20);
        });
        this.setContentView(layoutMapThemesPopupBinding.getRoot());
        // With focusable and outside-touchable both set, a touch outside the popup closes it. The
        // white background and elevation draw it as a raised card over the anchor.
        this.setOverlapAnchor(true);
        this.setOutsideTouchable(true);
        this.setElevation(10.0f);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.setFocusable(true);
    }

    /**
     * Can be called at any time before the user's first change. Replacing the listener sends later
     * events to the new one.
     */
    public void setListener(MapThemesPopupListener mapThemesPopupListener) {
        this.listener = mapThemesPopupListener;
    }
}
