/*
 * Opens the map's search dialog from the map fragment's search button, types into its SearchView,
 * and reads results from the results RecyclerView by their text. Two recursive helpers walk the
 * view tree: find returns the first view of a given type, and row returns the clickable row that
 * holds a label. ChoosersTest also uses find. The second test reads the dialog-scoped
 * SearchViewModel to check when its no-results verdict is given.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.map.MapGate;
import com.calvitia.ui.R;
import com.calvitia.ui.search.SearchDialogFragment;
import com.calvitia.ui.search.SearchViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The map search dialog behind the licence gate: the map's search bar opens SearchDialogFragment; typing a name
 * lists the sample property's entity, and tapping it selects it on the map and closes the dialog; a search's
 * no-results verdict is given once its results are in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class MapSearchDialogTest {
    /**
     * Depth-first search that checks the view itself before its children, in child order. It
     * returns null when nothing in the tree is of the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns the matching TextView, or its direct parent when that parent has a click listener,
     * so the click reaches the row's handler. For example, a clickable row layout with a child
     * TextView "Rodeo Gallery" yields the row layout.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            // Only the immediate parent is swapped in; a match found deeper passes upward
            // unchanged, and the first match in child order wins.
            if (found != null) return found.getParent() == view && view.hasOnClickListeners() ? view : found;
        }
        return null;
    }

    private static SearchDialogFragment open(CalvitiaMapActivity activity) throws Exception {
        MapUiGate.mapFragment(activity).requireView().findViewById(R.id.btnSearch).performClick();
        AtomicReference<SearchDialogFragment> dialog = new AtomicReference<>();
        MapGate.waitFor(() -> {
            // The fragment is added after the click rather than at once, so it is looked up on
            // each poll and counts as ready only once its view exists.
            dialog.set((SearchDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchDialogFragment.TAG));
            return dialog.get() != null && dialog.get().getView() != null;
        });
        return dialog.get();
    }

    @Test
    public void searchResultSelectsEntity() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        SearchDialogFragment dialog = open(activity);
        find(dialog.getView(), SearchView.class).setQuery("rodeo", false);
        View results = dialog.getView().findViewById(R.id.rvSearchResults);
        MapGate.waitFor(() -> row(results, "Rodeo Gallery") != null);
        row(results, "Rodeo Gallery").performClick();
        MapGate.waitFor(() -> activity.mapApi.data().getSelectedEntity() != null);
        // Tapping the row selects entity 103 on the map.
        assertEquals(103, activity.mapApi.data().getSelectedEntity().getEntityId());
    }

    @Test
    public void noResultsVerdictComesAfterTheResults() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        SearchDialogFragment dialog = open(activity);
        SearchViewModel search = new ViewModelProvider(dialog).get(SearchViewModel.class);
        View results = dialog.getView().findViewById(R.id.rvSearchResults);
        find(dialog.getView(), SearchView.class).setQuery("rodeo", false);
        // Waits for both the listed row and a verdict, so the verdict read below is the one given
        // once the results are in.
        MapGate.waitFor(() -> row(results, "Rodeo Gallery") != null && search.getShowNoSearchResultsViewLiveData().getValue() != null);
        assertFalse(search.getShowNoSearchResultsViewLiveData().getValue().searchOnline);

        // a name that matches nothing still offers the online search
        find(dialog.getView(), SearchView.class).setQuery("zzqx", false);
        // Waiting on the verdict's query ties the check to this search rather than the earlier
        // one.
        MapGate.waitFor(() -> "zzqx".equals(search.getShowNoSearchResultsViewLiveData().getValue().query));
        assertTrue(search.getShowNoSearchResultsViewLiveData().getValue().searchOnline);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.searchNoResults).getVisibility());
    }
}
