/*
 * Both tests open the map activity through MapUiGate and load a sample property first. The first
 * test calls the tags API directly: each asynchronous call reports through a callback that fills
 * an AtomicReference, and MapGate.waitFor polls that reference. The second test clicks through the
 * fragments, finding each one by its tag in the map fragment's child FragmentManager.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapGate;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagInfo;
import com.calvitia.ui.map.tags.TagCreationDialogFragment;
import com.calvitia.ui.map.tags.TagDetailFragment;
import com.calvitia.ui.map.tags.TagsListFragment;
import com.rallevia.core.MapPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tags through the map UI's Tags API behind the licence gate: a custom tag created on the map is
 * stored under the map's selected property, listed, and deleted; and as the user does it: the map's
 * tags button, Create, a place picked on the map, a name, then the list's row opens the tag's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class TagsApiTest {
    @Test
    public void customTagCreatedListedDeleted() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        AtomicReference<Tag> created = new AtomicReference<>();
        // The zone carries property 0, building 11 and floor 1, followed by x and y. The property
        // id of 1 asserted below therefore does not come from this zone.
        activity.mapUiApi.tags().createCustomTag(new TagInfo.Builder().tagName("Saddle meet").build(),
                new MercatorZone(0, 11, 1, -11668569.44, 5033028.22, 0), created::set);
        MapGate.waitFor(() -> created.get() != null);
        assertEquals(1, created.get().getPropertyId());

        AtomicReference<List<Tag>> tags = new AtomicReference<>();
        activity.mapUiApi.tags().requestAllCustomsTags(tags::set);
        MapGate.waitFor(() -> tags.get() != null);
        // The building id 11 checked here is the one passed in the zone above.
        assertTrue(tags.get().stream().anyMatch(t -> "Saddle meet".equals(t.getTitle()) && t.getBuildingId() == 11));

        AtomicReference<Tag> deleted = new AtomicReference<>();
        activity.mapUiApi.tags().deleteCustomTag(created.get().getId(), deleted::set);
        MapGate.waitFor(() -> deleted.get() != null);
        // Cleared so the wait below sees only the reply to the second listing, not the list still
        // held from the first.
        tags.set(null);
        activity.mapUiApi.tags().requestAllCustomsTags(tags::set);
        MapGate.waitFor(() -> tags.get() != null);
        assertTrue(tags.get().stream().noneMatch(t -> t.getId() == created.get().getId()));
    }

    @Test
    public void tagCreatedOnMapListedAndOpened() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        // Puts the map on building 11, floor 1 and centres it on the same Mercator point the first
        // test used, before the location chooser is opened below.
        activity.mapApi.data().switchFloor(11, 1);
        ((MainMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flBaseMap)).getMapView()
                .setFocusPos(new MapPos(-11668569.44, 5033028.22), 0);
        FragmentManager fm = MapUiGate.mapFragment(activity).getChildFragmentManager();
        MapUiGate.mapFragment(activity).requireView().findViewById(R.id.map_tags).performClick();
        MapUiGate.shown(fm, TagsListFragment.TAG).requireView().findViewById(R.id.tagsCreate).performClick();
        MapUiGate.shown(fm, ChooseUserPositionFragment.TAG).requireView().findViewById(R.id.btnSetLocation).performClick();
        View dialog = MapUiGate.shown(fm, TagCreationDialogFragment.TAG).requireView();
        ((EditText) dialog.findViewById(R.id.etName)).setText("Saddle meet");
        dialog.findViewById(R.id.btnSave).performClick();

        // Each poll looks the list fragment up again and checks that it has a view, so the wait
        // continues while the list is absent or its view is not yet created. It ends once a
        // tappable row titled with the new name appears.
        MapGate.waitFor(() -> fm.findFragmentByTag(TagsListFragment.TAG) != null && fm.findFragmentByTag(TagsListFragment.TAG).getView() != null
                && MapUiGate.tappable(fm.findFragmentByTag(TagsListFragment.TAG).getView(), "Saddle meet") != null);
        MapUiGate.tappable(fm.findFragmentByTag(TagsListFragment.TAG).getView(), "Saddle meet").performClick();
        View detail = MapUiGate.shown(fm, TagDetailFragment.TAG).requireView();
        // The title is polled rather than read once, so a title filled in after the detail
        // fragment is shown still passes.
        MapGate.waitFor(() -> "Saddle meet".contentEquals(((TextView) detail.findViewById(R.id.tvTitle)).getText()));
    }
}
