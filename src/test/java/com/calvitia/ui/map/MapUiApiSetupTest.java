package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.MapGate;
import com.calvitia.ui.R;
import com.calvitia.ui.mapwidget.CustomMapWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * MapUiApi in the SDK's own host, CalvitiaMapActivity: its start ends on the licence refusal; behind the
 * gate the host's setup commits MapFragment into the map-UI container and shows it once the
 * property list is in; a custom widget added to the map reports a tapped row of its list by the
 * row's position at the tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapUiApiSetupTest {
    @Test
    public void setupShowsMapFragment() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapGate.waitFor(activity.mapUiApi.setup()::isInitialized);
        MapGate.waitFor(() -> activity.viewModel.getPropertyListInitResult().getValue().getResultType()
                == PropertyListInitResult.ResultType.SUCCESS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flMapUi).getVisibility());
    }

    @Test
    public void customWidgetRowTapGivesTheRowsPositionNow() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        List<String> items = new ArrayList<>(List.of("Saddles", "Spurs"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            public int getItemCount() {
                return items.size();
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(list);
        CustomMapWidget widget = new CustomMapWidget(layout);
        MapUiGate.mapFragment(activity).addCustomMapWidget(widget);
        List<Integer> tapped = new ArrayList<>();
        widget.setLayoutClickListener(new CustomMapWidget.OnLayoutClickListener() {
            public void onViewClicked(View view) { }
            public void onViewGroupItemClicked(int position) { tapped.add(position); }
        });
        // the widget gives the laid-out rows their listeners a second on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        items.add(0, "Hats");
        list.getAdapter().notifyItemInserted(0);
        MapGate.waitFor(() -> MapUiGate.tappable(list, "Hats") != null);
        MapUiGate.tappable(list, "Spurs").performClick();
        assertEquals(List.of(2), tapped);
    }
}
