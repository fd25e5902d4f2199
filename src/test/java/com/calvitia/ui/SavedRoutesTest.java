/*
 * Runs SavedRoutesViewModel over the SavedRouteDbHelper singleton and watches its StateFlows. Each
 * operation writes a result state asynchronously, so await polls until that state leaves its Init
 * object, and list reads the routes state after idling the main looper. Insert state must be reset
 * between inserts, because await only waits while the value is still Init.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper;
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem;
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModel;

import kotlinx.coroutines.flow.StateFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Routes saved, listed, renamed and deleted through SavedRoutesViewModel on the SQLite store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedRoutesTest {

    /**
     * Polls every 10 ms while the value is still the very init object (a reference compare) and
     * idles the main looper each round, so work posted back runs. After 6000 rounds, about 60 s,
     * it returns whatever is there, so a timeout shows up as a failed assertion and not as an
     * exception.
     */
    private static <T> T await(StateFlow<T> flow, Object init) throws InterruptedException {
        for (int i = 0; i < 6000 && flow.getValue() == init; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return flow.getValue();
    }

    /**
     * Requests the routes of propertyId, idles the main looper once and casts the state to
     * Success. The load must have finished within that single idle; any other state throws
     * ClassCastException.
     */
    private static List<SavedRouteItem> list(SavedRoutesViewModel vm, int propertyId) {
        vm.getSavedRoutes(propertyId);
        shadowOf(Looper.getMainLooper()).idle();
        return ((SavedRoutesViewModel.RouteUiState.Success) vm.getSavedRoutesState().getValue()).getSavedRoutes();
    }

    @Test
    public void saveListRenameDelete() throws Exception {
        SavedRoutesViewModel vm = new SavedRoutesViewModel(SavedRouteDbHelper.getInstance(RuntimeEnvironment.getApplication()));
        vm.insertSavedRoute(new SavedRouteItem(Integer.MAX_VALUE, "Saloon tour", "[{\"a\":1}]", 504, 1000L));
        assertTrue(await(vm.getInsertResultState(), SavedRoutesViewModel.RouteSaveState.Init.INSTANCE)
                instanceof SavedRoutesViewModel.RouteSaveState.Success);
        // Puts the insert state back to Init, so the later await waits for the second insert's
        // result instead of returning this Success at once.
        vm.resetInsertState();

        List<SavedRouteItem> routes = list(vm, 504);
        assertEquals(1, routes.size());
        assertEquals("Saloon tour", routes.get(0).getRouteName());
        // Routes are kept per property: 505 has none.
        assertEquals(0, list(vm, 505).size());

        // Existence is looked up by the itinerary JSON string, not by the name or id.
        vm.doesRouteExist("[{\"a\":1}]");
        assertEquals(SavedRoutesViewModel.RouteExistState.Exist.INSTANCE,
                await(vm.getExistResultState(), SavedRoutesViewModel.RouteExistState.Init.INSTANCE));

        // the same itinerary again is refused by the store
        vm.insertSavedRoute(new SavedRouteItem(Integer.MAX_VALUE, "Other", "[{\"a\":1}]", 504, 2000L));
        assertTrue(await(vm.getInsertResultState(), SavedRoutesViewModel.RouteSaveState.Init.INSTANCE)
                instanceof SavedRoutesViewModel.RouteSaveState.Error);

        // The id is taken from the listed route, which is the row the store holds.
        int id = routes.get(0).getRouteId();
        vm.updateRouteName(id, "Gun room");
        assertEquals(SavedRoutesViewModel.RouteEditState.Edited.INSTANCE,
                await(vm.getEditResultState(), SavedRoutesViewModel.RouteEditState.Init.INSTANCE));
        // Listing again after the edit reads the new name back from the store.
        assertEquals("Gun room", list(vm, 504).get(0).getRouteName());

        vm.deleteSavedRoute(id);
        assertTrue(await(vm.getDeleteResultState(), SavedRoutesViewModel.RouteDeleteState.Init.INSTANCE)
                instanceof SavedRoutesViewModel.RouteDeleteState.Success);
        // After the delete, property 504 has no routes left.
        assertEquals(0, list(vm, 504).size());
    }
}
