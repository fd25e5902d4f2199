/*
 * Exercises the map screen's choosers end to end in Robolectric. Each test opens
 * CalvitiaMapActivity through MapUiGate, clicks through buttons, popups and dialogs, and polls
 * with MapGate.waitFor until the engine or the map reports the expected state. openAtRodeoGallery
 * is the shared setup that fills the three fields the helpers read. The recreation tests instead
 * show a dialog in a separate Host activity, whose static core must be copied from the map
 * activity first. Views are read as text and rows are found by label through helpers in
 * EntitySelectionTest and MapUiGate.
 */
package com.calvitia.ui.map;

import static com.calvitia.ui.map.EntitySelectionTest.texts;
import static com.calvitia.ui.map.MapUiGate.shown;
import static com.calvitia.ui.map.MapUiGate.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapGate;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.ui.R;
import com.calvitia.ui.map.dialog.MapBuildingInfoFragment;
import com.calvitia.ui.map.explore.ChooseEntityInABuildingDialogFragment;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui.search.SearchDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The map screen's choosers behind the licence gate, on the sample property's main hall (floor 1)
 * with the user placed at the Rodeo Gallery: position (pan and set), floor and location (the
 * assisted-positioning button's two options), the floor selector, and the multi-location chooser
 * of a map search result; and the dialogs that a recreated host closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class ChoosersTest {
    /**
     * These three are filled by openAtRodeoGallery, or by hand in the floor selector test, and the
     * helpers below read them, so a test must set them before calling any helper.
     */
    private CalvitiaMapActivity activity;
    private MapFragment map;
    private Entity gallery;

    /** The user reported at the Rodeo Gallery (the engine's location services started), then the property plotted. */
    private void openAtRodeoGallery() throws Exception {
        activity = MapUiGate.open();
        map = MapUiGate.mapFragment(activity);
        MapUiGate.userAt(activity, new MercatorZone(1, 11, 1, -11668535.58, 5033028.23));
        MapUiGate.sampleProperty(activity);
        // Entity 103 of building 11 is the gallery; the search test lists the same id as "Rodeo
        // Gallery".
        gallery = activity.coreApi.properties().getEntity(1, 11, 103);
        // Waits until the map has selected building 11, because the floor switch and camera move
        // below act on that selection.
        MapGate.waitFor(() -> activity.mapApi.mapView().data().getSelectedLocation().getBuildingId() == 11);
        // Shows floor 1 of the main hall so the gallery sits on the displayed floor before the
        // camera centres on it.
        activity.mapApi.data().switchFloor(11, 1);
        activity.mapApi.mapView().camera().centerMapOnEntity(gallery);
    }

    /**
     * Returns the popup option labelled with the given string resource. The popup is taken as the
     * application's latest PopupWindow, so the button has to be clicked first, and only once it is
     * shown.
     */
    private View assistedPositioningOption(int text) throws Exception {
        View button = map.requireView().findViewById(R.id.assisted_positioning_btn);
        MapGate.waitFor(button::isShown);
        button.performClick();
        return tappable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), activity.getString(text));
    }

    /**
     * The floor id of the engine's last known position, which the floor and location choosers are
     * expected to change.
     */
    private int userFloor() {
        return activity.coreApi.locations().getLastKnownPosition().getFloorId();
    }

    @Test
    public void positionChooserGivesZoneUnderThePin() throws Exception {
        openAtRodeoGallery();
        AtomicReference<MercatorZone> chosen = new AtomicReference<>();
        // The callback keeps the zone the chooser returns, so the test can read it after the
        // chooser closes.
        activity.mapUiApi.utils().chooseMercatorZone(chosen::set);
        Fragment chooser = shown(map.getChildFragmentManager(), ChooseUserPositionFragment.TAG);
        // The chooser counts as ready once its hint dialog shows and the map's search button is
        // hidden while the choice is made.
        MapGate.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Pan the map to set the location")
                && !map.requireView().findViewById(R.id.btnSearch).isShown());

        chooser.requireView().findViewById(R.id.btnSetLocation).performClick();
        // Waits for both the callback and the fragment's removal, so the search button check below
        // runs only after the chooser has gone.
        MapGate.waitFor(() -> chosen.get() != null && map.getChildFragmentManager().findFragmentByTag(ChooseUserPositionFragment.TAG) == null);
        assertEquals(11, chosen.get().getBuildingId());
        assertEquals(1, chosen.get().getFloorId());
        // The camera was centred on the gallery, so the zone under the pin must lie within one
        // unit of the gallery's x.
        assertEquals(gallery.getLocation().getX(), chosen.get().getX(), 1);
        assertTrue(map.requireView().findViewById(R.id.btnSearch).isShown());
    }

    @Test
    public void floorChooserMovesUserAndMapToTheFloor() throws Exception {
        openAtRodeoGallery();
        assistedPositioningOption(R.string.incorrectFloor).performClick();
        View dialog = shown(map.getChildFragmentManager(), FloorChooserDialog.TAG).requireView();
        // "Ground Floor" in the text shows the list is filled. Waiting until "Upper Floor" is
        // tappable makes sure the click lands on a row.
        MapGate.waitFor(() -> texts(dialog).contains("Ground Floor\n") && tappable(dialog, "Upper Floor") != null);
        tappable(dialog, "Upper Floor").performClick();
        // Both the engine's user position and the map's displayed floor for building 11 must move
        // to floor id 2.
        MapGate.waitFor(() -> userFloor() == 2 && activity.mapApi.mapView().layers().getBuildingLayers(11).getCurrentFloorId() == 2);
    }

    /** A light host that a rotation recreates, as an app's activity is; static, so the recreated one provides the same core. */
    public static class Host extends AppCompatActivity implements CalvitiaCoreApiProvider, ChooseEntityInABuildingDialogFragment.Listener {
        /**
         * Static so that the instance built by recreate() hands out the same core as the one that
         * first showed the dialog.
         */
        static CoreApi coreApi;

        @Override
        protected void onCreate(Bundle state) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(state);
        }

        public CoreApi provideCalvitiaCoreApi() { return coreApi; }
        /**
         * No-op: clicks in the in-building chooser are not under test.
         */
        public void onViewClicked(EntityZone zone, ISearchable searchable) { }
    }

    /** The dialog shown in a host, then the host recreated: the dialog, whose listener and data a Bundle can't hold, closes. */
    private void dialogClosesWhenHostIsRecreated(DialogFragment dialog, String text) throws Exception {
        // Must be set before the Host is built, because provideCalvitiaCoreApi reads it.
        Host.coreApi = activity.coreApi;
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        dialog.show(host.get().getSupportFragmentManager(), "dialog");
        View view = shown(host.get().getSupportFragmentManager(), "dialog").requireView();
        // The dialog's own text proves it has bound its data before the host is recreated.
        MapGate.waitFor(() -> texts(view).contains(text));
        host.recreate();
        // Idling lets the recreation's fragment transactions run before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated host's manager is the one searched, so the dialog must be gone there, not
        // restored.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * Building data of the map's selected location, which openAtRodeoGallery waits to be building
     * 11.
     */
    private BuildingInfo mainHall() {
        return activity.mapApi.mapView().data().getSelectedLocation().getBuildingData().getBuildingInfo();
    }

    @Test
    public void floorChooserClosesWhenItsHostIsRecreated() throws Exception {
        openAtRodeoGallery();
        // The trailing newline makes the text match a whole line of the dump, not the start of a
        // longer label.
        dialogClosesWhenHostIsRecreated(FloorChooserDialog.newInstance(mainHall().getFloorInfos(), floorInfo -> { }), "Upper Floor\n");
    }

    @Test
    public void inBuildingChooserClosesWhenItsHostIsRecreated() throws Exception {
        openAtRodeoGallery();
        dialogClosesWhenHostIsRecreated(ChooseEntityInABuildingDialogFragment.newInstance(gallery.getSearchEntity(), 11), "Rodeo Gallery\n");
    }

    @Test
    public void buildingInfoShowsABuildingWithoutDescription() throws Exception {
        openAtRodeoGallery();
        Host.coreApi = activity.coreApi;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The dismiss callback lets the sheet close itself; this test only reads its text.
        MapBuildingInfoFragment.newInstance(mainHall(), fragment -> fragment.dismiss()).show(host.getSupportFragmentManager(), "dialog");
        View view = shown(host.getSupportFragmentManager(), "dialog").requireView();
        // Each dumped text ends in a newline, so the name followed by "\n\n\n" means the two texts
        // after it are empty for a building without a description.
        assertTrue(texts(view).startsWith(mainHall().getLongName() + "\n\n\n"));
    }

    @Test
    public void buildingInfoClosesWhenItsHostIsRecreated() throws Exception {
        openAtRodeoGallery();
        dialogClosesWhenHostIsRecreated(MapBuildingInfoFragment.newInstance(mainHall(), fragment -> fragment.dismiss()), mainHall().getLongName() + "\n");
    }

    @Test
    public void floorSelectorStepsUpAFloor() throws Exception {
        openAtRodeoGallery();
        TextView selected = map.requireView().findViewById(R.id.floor_selector_selected);
        View up = map.requireView().findViewById(R.id.floorChangerUp);
        // The selector labels the ground floor "G" and the floor above it "1", while the map layer
        // reports floor id 2 for that upper floor.
        MapGate.waitFor(() -> "G".contentEquals(selected.getText()) && up.isShown());
        up.performClick();
        MapGate.waitFor(() -> "1".contentEquals(selected.getText()) && activity.mapApi.mapView().layers().getBuildingLayers(11).getCurrentFloorId() == 2);
    }

    @Test
    public void floorSelectorKeepsItsButtonsWhenTheBuildingIsSelectedAgain() throws Exception {
        // No user position is set here, so the building is selected only through
        // setSelectedBuilding.
        activity = MapUiGate.open();
        map = MapUiGate.mapFragment(activity);
        MapUiGate.sampleProperty(activity);
        activity.mapApi.data().setSelectedBuilding(11, selectedFirst -> { });
        TextView selected = map.requireView().findViewById(R.id.floor_selector_selected);
        View up = map.requireView().findViewById(R.id.floorChangerUp);
        View selector = map.requireView().findViewById(R.id.floorSelectorParent);
        MapGate.waitFor(() -> "G".contentEquals(selected.getText()) && up.isShown());
        // Deselecting hides the selector. Selecting the building again must bring the selector
        // back with its up button still shown.
        activity.mapApi.data().deselectBuilding();
        MapGate.waitFor(() -> !selector.isShown());
        activity.mapApi.data().setSelectedBuilding(11, selectedAgain -> { });
        MapGate.waitFor(() -> selector.isShown());
        // One more idle lets pending layout and visibility posts run before the up button is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(up.isShown());
    }

    @Test
    public void locationChooserPutsUserAtThePlace() throws Exception {
        openAtRodeoGallery();
        assistedPositioningOption(R.string.incorrectLocation).performClick();
        View dialog = shown(map.getChildFragmentManager(), LocationChooserDialog.TAG).requireView();
        ((SearchView) dialog.findViewById(R.id.svSearchLocation)).setQuery("western", false);
        MapGate.waitFor(() -> tappable(dialog, "Western Art Gallery") != null && !texts(dialog).contains("Rodeo Gallery"));
        tappable(dialog, "Western Art Gallery").performClick();
        // The Western Art Gallery is on floor id 2, so the user's floor turning to 2 shows the
        // choice took effect.
        MapGate.waitFor(() -> userFloor() == 2);
    }

    @Test
    public void locationSetManuallyPutsUserUnderThePin() throws Exception {
        openAtRodeoGallery();
        assistedPositioningOption(R.string.incorrectLocation).performClick();
        // The manual option opens the same pin chooser that chooseMercatorZone uses.
        shown(map.getChildFragmentManager(), LocationChooserDialog.TAG).requireView().findViewById(R.id.btnSetLocationManually).performClick();
        Fragment chooser = shown(map.getChildFragmentManager(), ChooseUserPositionFragment.TAG);
        // Entity 104 is the Trading Post Shop, the name RoutingTest's leg preview gives that stop.
        Entity shop = activity.coreApi.properties().getEntity(1, 11, 104);
        activity.mapApi.mapView().camera().centerMapOnEntity(shop);
        // Waits for the camera to settle on the shop, so the zone under the pin is the shop's.
        MapGate.waitFor(() -> Math.abs(activity.mapApi.mapView().camera().getMapFocusZone().getX() - shop.getLocation().getX()) < 1);
        chooser.requireView().findViewById(R.id.btnSetLocation).performClick();
        // The camera was checked by x, so checking y here confirms the whole position came from
        // the pin.
        MapGate.waitFor(() -> Math.abs(activity.coreApi.locations().getLastKnownPosition().getY() - shop.getLocation().getY()) < 1);
        assertEquals(activity.getString(R.string.updating_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiLocationChooserListsNearestFirst() throws Exception {
        openAtRodeoGallery();
        map.requireView().findViewById(R.id.btnSearch).performClick();
        SearchDialogFragment search = (SearchDialogFragment) shown(activity.getSupportFragmentManager(), SearchDialogFragment.TAG);
        // This dialog uses the AndroidX SearchView, found by type through
        // MapSearchDialogTest.find.
        MapSearchDialogTest.find(search.requireView(), androidx.appcompat.widget.SearchView.class).setQuery("stairs", false);
        View results = search.requireView().findViewById(R.id.rvSearchResults);
        MapGate.waitFor(() -> tappable(results, "Stairs") != null);
        tappable(results, "Stairs").performClick();

        AtomicReference<View> chooser = new AtomicReference<>();
        MapGate.waitFor(() -> {
            // The multi-location chooser is a child of the search dialog and appears only after
            // the Stairs result is tapped, so it is looked up again on each poll.
            search.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MultiLocationsSearchableDialogFragment)
                    .findFirst().ifPresent(f -> chooser.set(f.getView()));
            return chooser.get() != null && texts(chooser.get()).contains("2 locations");
        });
        // The heading counts two stairs locations, and the first one listed is on the main hall's
        // ground floor.
        assertTrue(texts(chooser.get()).contains("2 locations\nNavigate to the closest\nMain\nGround Floor\n"));
        chooser.get().findViewById(R.id.btnNavigateClosestLocation).performClick();
        MapGate.waitFor(() -> activity.mapApi.data().getSelectedEntity() != null);
        // Navigating to the closest location selects entity 107.
        assertEquals(107, activity.mapApi.data().getSelectedEntity().getEntityId());
    }
}
