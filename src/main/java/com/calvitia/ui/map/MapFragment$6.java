/*
 * Wraps a ChooseUserPositionFragment.Listener. When the user cancels or sets a position, the
 * wrapped listener is told first. Then the map fragment's six controls get back the visibilities
 * passed to the constructor, and the top child back stack entry is popped.
 */
package com.calvitia.ui.map;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;

final class MapFragment$6
implements ChooseUserPositionFragment.Listener {
    /**
     * Visibility values to restore, one per control, each passed unchanged to setVisibility in
     * restoreViews.
     */
    final /* synthetic */ int val$assistedPositioningBtnVisibility;
    final /* synthetic */ int val$btnAlertsMapNewVisibility;
    final /* synthetic */ int val$btnSearchVisibility;
    final /* synthetic */ int val$ibMapOptionsVisibility;
    final /* synthetic */ MapFragment val$fragment;
    final /* synthetic */ ChooseUserPositionFragment.Listener val$listener;
    final /* synthetic */ int val$mapTagsVisibility;
    final /* synthetic */ int val$speechChkBoxVisibility;

    MapFragment$6(MapFragment mapFragment, ChooseUserPositionFragment.Listener listener, int speechChkBoxVisibility, int ibMapOptionsVisibility, int mapTagsVisibility, int assistedPositioningBtnVisibility, int btnSearchVisibility, int btnAlertsMapNewVisibility) {
        this.val$fragment = mapFragment;
        this.val$listener = listener;
        this.val$speechChkBoxVisibility = speechChkBoxVisibility;
        this.val$ibMapOptionsVisibility = ibMapOptionsVisibility;
        this.val$mapTagsVisibility = mapTagsVisibility;
        this.val$assistedPositioningBtnVisibility = assistedPositioningBtnVisibility;
        this.val$btnSearchVisibility = btnSearchVisibility;
        this.val$btnAlertsMapNewVisibility = btnAlertsMapNewVisibility;
    }

    @Override
    public void onCancel() {
        this.val$listener.onCancel();
        this.restoreViews();
    }

    @Override
    public void onUserPositionSet(MercatorZone mercatorZone) {
        this.val$listener.onUserPositionSet(mercatorZone);
        this.restoreViews();
    }

    /**
     * Runs after the wrapped listener in both callbacks, so that listener still sees the controls
     * as they were during the choice.
     */
    private void restoreViews() {
        this.val$fragment.mBinding.speechChkBox.setVisibility(this.val$speechChkBoxVisibility);
        this.val$fragment.mBinding.ibMapOptions.setVisibility(this.val$ibMapOptionsVisibility);
        this.val$fragment.mBinding.mapTags.setVisibility(this.val$mapTagsVisibility);
        this.val$fragment.mBinding.assistedPositioningBtn.setVisibility(this.val$assistedPositioningBtnVisibility);
        this.val$fragment.mBinding.btnSearch.setVisibility(this.val$btnSearchVisibility);
        this.val$fragment.mBinding.btnAlertsMapNew.setVisibility(this.val$btnAlertsMapNewVisibility);
        // popBackStackImmediate pops the top child back stack entry before returning instead of
        // scheduling it. With an empty stack it does nothing.
        this.val$fragment.getChildFragmentManager().popBackStackImmediate();
    }
}
