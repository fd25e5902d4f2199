/*
 * Checks the alert schedule for property 1 against the stub server. The clock is held at a fixed
 * instant, and the repository and scheduler are built over it. The test waits for the scheduler's
 * first ongoing-alerts callback. It then reads the emergency alerts and the cache through the same
 * repository, and finally probes the sync check twice.
 */
package com.calvitia.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvitia.alerts.datasource.AlertsRepository;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.stubs.server.StubServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Alerts behind the gate: the property's scheduled alerts come from the server, their recurrence is
 * expanded for the coming hour, and an instance under way is pushed into the core and reported as
 * ongoing; a changed sync id on the server triggers a new schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertsSchedulingTest {
    /**
     * Undoes the fixed clock set in the test, so later tests in the same process read the real
     * time again.
     */
    @After
    public void clock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void dailyAlertUnderWayIsOngoingAndListed() throws Exception {
        // Starts the stub server before the repository or scheduler is built, so their first
        // requests have a server to reach.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the server's alert runs daily 11:00-12:00 at -07:00 (18:00-19:00 UTC) until 2027
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 14, 18, 30, DateTimeZone.UTC).getMillis());
        // The repository is kept in a local because the test queries it directly after the
        // scheduler is destroyed.
        AlertsRepository repository = new AlertsRepository(app);
        AlertsScheduler scheduler = new AlertsScheduler(CalvitiaCoreApi.newInstance(app), repository);

        CompletableFuture<Set<ScheduledAlert>> ongoing = new CompletableFuture<>();
        // Only the after set is kept. The future takes the first value it is completed with, so
        // later callbacks are ignored.
        scheduler.registerCallback(1, (propertyId, before, after) -> ongoing.complete(after));

        // 18:30 UTC is 30 minutes into the 18:00-19:00 UTC instance, so the single daily alert is
        // the one reported as under way.
        Set<ScheduledAlert> alerts = ongoing.get(60, TimeUnit.SECONDS);
        assertEquals(1, alerts.size());
        assertEquals("al-forge-demo", alerts.iterator().next().alertId);
        scheduler.onDestroy();

        // the active emergency alerts join the cache, where the alert list dialog reads both kinds by id
        assertEquals("em-severe-weather", repository.getEmergencyAlerts(1).get(0).alertId);
        // Both ids are found in one cache lookup, so scheduled and emergency alerts share the
        // cache and are keyed by the same id field.
        assertEquals(2, repository.getAlertsFromCache(List.of("al-forge-demo", "em-severe-weather")).size());

        // the 5-minute sync re-schedules only when the server's sync id differs from the stored one
        assertTrue(repository.updateSync(1));
        // No server change happens between the two calls. A call that returns true must therefore
        // leave the stored id equal to the server's, so the next call returns false.
        assertFalse(repository.updateSync(1));
    }
}
