package com.calvitia.template_core;

import static com.calvitia.template_core.TemplateFlowTest.app;
import static com.calvitia.template_core.TemplateFlowTest.shows;
import static com.calvitia.map.MapGate.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.template_core.ui.explore.ExploreFragment;
import com.calvitia.template_core.ui.favorites.FavoritesFragment;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/** J12 behind the licence gate: favourites and explore list the downloaded property's places; View opens the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesExploreTest {

    @Test
    public void favouritesAndExploreListPlacesAndOpenTheMap() throws Exception {
        new TemplateFlowTest().coreBehindTheGate();
        AtomicBoolean downloaded = new AtomicBoolean();
        FlowHost.core.properties().startDownload(1, new PropertyDownloadManager.Listener() {
            public void onProgress(int propertyId, int progress, int total) { }
            public void onComplete(int propertyId) { downloaded.set(true); }
            public void onFail(int propertyId, Exception e) { }
        });
        waitFor(downloaded::get);
        SavedEntitiesRepository saved = new SavedEntitiesRepository(null, SavedEntitiesDbHelper.getInstance(app()));
        saved.updateFavorite(1, 12, -1, -1, "Stable Gallery", true);
        saved.updateFavorite(1, 0, 402, 0, "corral garden", true);

        FlowHost.screen = FavoritesFragment.newInstance(1);
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        View screen = host.getWindow().getDecorView();
        waitFor(() -> shows(screen, "Frontier Cowboy Museum") && shows(screen, "Stable Gallery") && shows(screen, "Corral Garden"));
        host.findViewById(com.calvitia.ui_components.R.id.btnView).performClick();
        waitFor(() -> !host.mapRequests.isEmpty());
        assertEquals("1/0/0/402", host.mapRequests.remove(0));

        Category facilities = new Category();
        facilities.categoryId = "facilities";
        facilities.name = "Facilities";
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, ExploreFragment.Companion.newInstance(1, facilities)).commitNow();
        waitFor(() -> shows(screen, "Visitor Parking") && !shows(screen, "Corral Garden"));
        host.findViewById(com.calvitia.ui_components.R.id.btnView).performClick();
        waitFor(() -> !host.mapRequests.isEmpty());
        assertEquals("1/0/0/401", host.mapRequests.get(0));
    }
}
