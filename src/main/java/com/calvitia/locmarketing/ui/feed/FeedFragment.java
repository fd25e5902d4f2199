/*
 * Gets a LocationMarketingApi from its parent fragment or host and inflates the feed container.
 * Once the view exists, it asks the repo for the feeds of the property ids in its arguments. The
 * result is posted to the main looper, where it toggles the empty view, installs a FeedAdapter and
 * scrolls to the requested campaign. Selecting a row runs openOnMap, which navigates to the map
 * screen with the ids of the feed's first home entity.
 */
package com.calvitia.locmarketing.ui.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.locmarketing.LocationMarketingApi;
import com.calvitia.locmarketing.LocationMarketingApiProvider;
import com.calvitia.locmarketing.R;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locmarketing.model.HomeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed screen of the navigation graph: the feeds of the properties in the arguments, scrolled
 * to the feed named by feedUid. Selecting a feed opens the map at its first home entity.
 */
public class FeedFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onViewCreated, so the repo call there always finds it
     * set.
     */
    private LocationMarketingApi locationMarketingApi;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof LocationMarketingApiProvider) {
            locationMarketingApi = ((LocationMarketingApiProvider) getParentFragment()).provideLocationMarketingApi();
        } else if (context instanceof LocationMarketingApiProvider) {
            locationMarketingApi = ((LocationMarketingApiProvider) context).provideLocationMarketingApi();
        } else {
            // The message names the context even when the parent fragment was also checked.
            throw new IllegalStateException(context + " must implement " + LocationMarketingApiProvider.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment created without arguments parses an empty Bundle instead of null.
        FeedFragmentArgs args = FeedFragmentArgs.fromBundle(getArguments() != null ? getArguments() : new Bundle());
        if (args.getShowScreenTitle() && args.getScreenTitle() != null) requireActivity().setTitle(args.getScreenTitle());

        // The argument is a JSON array such as "[3,7]", which gives [3, 7]; with no argument the
        // list is empty.
        List<Integer> propertyIds = args.getPropertyIdsListJson() != null
                ? new Gson().fromJson(args.getPropertyIdsListJson(), new TypeToken<List<Integer>>() {}.getType())
                : new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.feed_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // maxCount 0 asks for all feeds. The callback may arrive on a worker thread, so the view
        // work is posted to the main looper.
        locationMarketingApi.repo().getFeedsAsync(propertyIds, 0, feeds -> new Handler(Looper.getMainLooper()).post(() -> {
            // The fragment can be detached before the fetch returns; without this check the posted
            // block would update a screen that is gone.
            if (!isAdded()) return;
            view.findViewById(R.id.feedEmptyView).setVisibility(feeds.isEmpty() ? View.VISIBLE : View.GONE);
            // coreApi is passed as null, and only the select event does anything here.
            recyclerView.setAdapter(new FeedAdapter(null, feeds, new FeedAdapter.FeedAdapterListener() {
                @Override
                public void onFeedElementViewed(Feed feed) {
                }

                @Override
                public void onFeedElementSelected(Feed feed) {
                    openOnMap(feed);
                }

                @Override
                public void onFeedElementShareClicked(Feed feed) {
                }
            }));
            for (int i = 0; i < feeds.size(); i++) {
                // There is no break, so with duplicate campaign ids the last match wins; with no
                // match the list stays at the top.
                if (feeds.get(i).getCampaignId().equals(args.getFeedUid())) recyclerView.scrollToPosition(i);
            }
        }));
    }

    private void openOnMap(Feed feed) {
        // Returns without navigating when the feed has no button or the button lists no entity.
        if (feed.getPositiveButtonData() == null || feed.getPositiveButtonData().getHomeEntity().isEmpty()) return;
        HomeEntity entity = feed.getPositiveButtonData().getHomeEntity().get(0);
        NavHostFragment.findNavController(this).navigate(FeedFragmentDirections.actionFeedFragmentToMapFragment()
                .setPropertyId(entity.getPropertyId())
                .setBuildingId(entity.getBuildingId())
                .setFloorId(entity.getFloorId())
                .setEntityId(entity.getEntityId()));
    }
}
