package com.calvitia.locmarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvitia.locmarketing.datasource.NotifyRepository;
import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** J20 behind the gate: the campaigns of a property come from the notify server and are read in their schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CampaignsTest {
    @Test
    public void campaignsOfPropertyAreShownInTheirSchedule() throws Exception {
        StubServer.start();
        CompletableFuture<List<Campaign>> result = new CompletableFuture<>();
        new NotifyRepository().getCampaigns(Collections.singletonList(1), result::complete);
        List<Campaign> campaigns = result.get(30, TimeUnit.SECONDS);

        assertEquals(List.of("cp-cafe-pie", "cp-shop-hats"), campaigns.stream().map(c -> c._id).collect(Collectors.toList()));
        Campaign campaign = campaigns.get(0);
        assertTrue(campaign.canShowNow());
        assertFalse(campaign.creatives.get(0).getLocalizedTitle().isEmpty());

        campaign.schedule.end = "2026-01-02T00:00:00Z";
        assertFalse(campaign.canShowNow());
    }
}
