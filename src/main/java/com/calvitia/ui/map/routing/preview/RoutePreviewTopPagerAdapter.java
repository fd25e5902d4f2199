/*
 * Supplies ViewPager pages, one per route, each showing the route's start and destination names
 * under optional from and to labels. Callers set the labels and routes, and setItems triggers a
 * redraw. Because getItemPosition returns POSITION_NONE, every page is rebuilt on each change. The
 * first page is handled specially. If its route starts at the user location, it shows the generic
 * start-location text. Otherwise it shows the route's start name plus an optional start message.
 */
package com.calvitia.ui.map.routing.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.RouteElementBinding;

import java.util.List;

public class RoutePreviewTopPagerAdapter extends PagerAdapter {

    private Listener listener;
    private String fromLabel;
    private String toLabel;
    private String startMessage;
    private List<Route> routes;

    public interface Listener {
        void onRouteChanged(int previousPosition);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLabels(String fromLabel, String toLabel) {
        this.fromLabel = fromLabel;
        this.toLabel = toLabel;
    }

    /**
     * A null list is ignored, keeping the previous routes and start message, but the pager is
     * still told to refresh.
     */
    public void setItems(List<Route> routes, String startMessage) {
        if (routes != null) {
            this.routes = routes;
            this.startMessage = startMessage;
        }
        notifyDataSetChanged();
    }

    public Route getItem(int position) {
        return routes.get(position);
    }

    public List<Route> getItems() {
        return routes;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RouteElementBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                R.layout.route_element, container, false);

        container.addView(binding.getRoot());

        // This stays null when the first route begins at the user location, so the fallback
        // start-location string is shown below. In that case the start-message view is left as
        // inflated.
        String startName = null;

        if (position == 0) {
            if (!routes.get(0).isStartAtUserLocation()) {
                startName = routes.get(position).getStartName();
                if (!startMessage.isEmpty()) {
                    binding.tvFromStartMsg.setVisibility(View.VISIBLE);
                    binding.tvFromStartMsg.setText(startMessage);
                } else {
                    binding.tvFromStartMsg.setVisibility(View.GONE);
                }
            }
        } else {
            startName = routes.get(position).getStartName();
        }

        if (TextUtils.isEmpty(startName)) {
            binding.tvFrom.setText(R.string.startLocation);
        } else {
            binding.tvFrom.setText(startName);
        }

        binding.tvTo.setText(routes.get(position).getDestinationName());

        // Labels replace the layout's text only when non-empty, so an unset label keeps the
        // inflated default.
        if (!TextUtils.isEmpty(fromLabel)) {
            binding.tvFromLabel.setText(fromLabel);
        }

        if (!TextUtils.isEmpty(toLabel)) {
            binding.tvToLabel.setText(toLabel);
        }

        return binding.getRoot();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and reinflate all pages after
        // notifyDataSetChanged, so new routes and labels show up.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return routes != null ? routes.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's root view as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}
