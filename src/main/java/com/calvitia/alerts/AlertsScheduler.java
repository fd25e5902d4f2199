package com.calvitia.alerts;

import androidx.core.util.Pair;

import com.google.ical.compat.jodatime.DateTimeIterable;
import com.google.ical.compat.jodatime.DateTimeIteratorFactory;
import com.calvitia.alerts.datasource.AlertsRepository;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.geofence.triggers.CmsTrigger;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.ISODateTimeFormat;

/**
 * AlertsScheduler reads the scheduled alerts of a property every hour and schedules each alert instance
 * to be added to and removed from the core alerts within its scheduled time (start + duration).
 */
class AlertsScheduler {
    /**
     * The window in which the scheduler looks for upcoming alerts;
     * the scheduler runs again after each window
     */
    private static final int ALERT_SCHEDULES_WINDOW_SIZE_IN_MINUTES = 60;

    /**
     * Member variables
     */
    private final CoreApi coreApi;
    private final AlertsRepository alertRepository;
    /**
     * Copy-on-write set, so callbacks can be iterated on the executor thread while listeners
     * register elsewhere. A listener added twice is kept once.
     */
    private final Set<AlertsOnChangeListener> callbacks = new CopyOnWriteArraySet<>();
    /**
     * Holds the pending add task of each alert instance. Its entry is removed when the add runs or
     * when the property is torn down.
     */
    private final Map<Key, ScheduledFuture<?>> scheduledFuturesMap = new ConcurrentHashMap<>();
    /**
     * Created lazily and created again once shut down, so scheduling still works after onDestroy.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Holds ongoing alerts of all properties. Callers filter it with getOngoingAlertsForProperty.
     */
    final CopyOnWriteArraySet<ScheduledAlert> ongoingAlerts = new CopyOnWriteArraySet<>();


    /**
     * Constructor for initialization from alertRepository
     * @param coreApi The underlying CoreApi
     * @param alertRepository The repository providing the scheduled alerts
     */
    AlertsScheduler(CoreApi coreApi,
                    AlertsRepository alertRepository) {
        this.coreApi = coreApi;
        this.alertRepository = alertRepository;
    }

    /**
     * Key used to schedule alerts by both alertId and dateTime to run
     * This is to allow for i-Cal scheduling alerts
     */
    static class Key {
        String alertId;
        int propertyId;
        DateTime eventDate;
        public Key(String alertId, int propertyId, DateTime eventDate) {
            this.alertId = alertId;
            this.propertyId = propertyId;
            this.eventDate = eventDate;
        }
    }

    /**
     * Helper method to create a key based on current alert and date
     * @param alert A Scheduled alert
     * @param eventDate The date the alert should be displayed on
     * @return The key describing when the event should be displayed and the alert being shown
     */
    private Key createKey(ScheduledAlert alert, DateTime eventDate) {
        return new Key(alert.alertId, alert.propertyId, eventDate);
    }

    /**
     * Filters alert instances to the ones that have not ended yet and start within the next hour.
     * @param events Dates the alert occurs on
     * @param alert Alert details
     * @return The pairs of start date and alert within the one hour window
     */
    private List<Pair<DateTime, ScheduledAlert>> filterAlertInstancesInNextHour(DateTimeIterable events, ScheduledAlert alert) {

        // The window is now to now plus 60 minutes, in UTC. At 10:00 an instance starting 10:45 is
        // kept, and one starting 09:30 with durationHr 1 is also kept because it ends 10:30.
        DateTime current = new DateTime(DateTimeZone.UTC);
        DateTime nextHour = current.plusMinutes(ALERT_SCHEDULES_WINDOW_SIZE_IN_MINUTES);

        List<Pair<DateTime, ScheduledAlert>> eventsInHour = new ArrayList<>();
        // The recurrence iterable yields dates in ascending order, so break stops the scan at the
        // first instance past the window.
        for (DateTime event : events) {
            boolean hasAlertEnded = current.isAfter(getDateTimeWithDuration(event, alert.durationHr));
            if (hasAlertEnded) {
                // The event plus its duration lies in the past, so skip it
                continue;
            } else if (event.isAfter(nextHour)) {
                // Events after the window need not be scheduled yet
                break;
            }
            eventsInHour.add(new Pair<>(event, alert));
        }

        return eventsInHour;
    }

    /**
     * Expands the recurrence rule of each alert and returns the instances that fall within the next hour.
     */
    private List<Pair<DateTime, ScheduledAlert>> filterAlertsForNextHour(List<ScheduledAlert> alerts) {

        // A null returned by the flatMap function counts as an empty stream. Expired alerts and
        // rules that fail to parse therefore contribute nothing.
        return alerts.stream().flatMap( alert -> {
            try {

                // Don't schedule past the 'UNTIL' property in the i-calendar
                DateTimeZone timeZone = DateTimeZone.UTC;
                DateTime current = DateTime.now(timeZone);
                DateTime untilDate = findUntilDate(alert.rRule);

                // An alert without a readable UNTIL is treated as open-ended.
                if (null != untilDate && untilDate.isBefore(current)) {
                    // Alert has expired.  Don't schedule anything.
                    return null;
                }

                DateTime scheduledTimeAsDate = alert.getDtStartAsDateObject();

                // If the start is in the past, this date is moved a day earlier; the recurrence itself stays anchored at the original start
                if (scheduledTimeAsDate.isBefore(current)) {
                    scheduledTimeAsDate = scheduledTimeAsDate.minusDays(1);
                }

                DateTimeIterable evIter = DateTimeIteratorFactory.createDateTimeIterable(alert.rRule, alert.getDtStartAsDateObject(), timeZone, false);

                // return a filtered list of instances that happen in given hour
                List<Pair<DateTime, ScheduledAlert>> eventsInHour = filterAlertInstancesInNextHour(evIter, alert);
                return eventsInHour.stream();
            } catch (ParseException e) {
                return null;
            }

        }).filter(data -> Objects.nonNull(data)).collect(Collectors.toList());
    }

    /**
     * Finds the until date from the rrule string
     * @param rRule The rrule string from the passed in alert
     * @return The DateTime object describing the until date (if one is found), null if not found
     */
    private DateTime findUntilDate(String rRule) {
        try {
            // The lazy group stops at the next ';'. An UNTIL that ends the rule with no trailing
            // ';' is not matched, and the alert is then handled as open-ended.
            Pattern pattern = Pattern.compile("UNTIL=(.*?);");
            Matcher matcher = pattern.matcher(rRule);

            if (matcher.find()) {
                // Expects the basic ISO form without millis and with an offset. A parse failure is
                // caught and yields null.
                return DateTime.parse(matcher.group(1), ISODateTimeFormat.basicDateTimeNoMillis());
            }

        } catch (Exception ex) {
            return null;
        }

        return null;
    }

    /**
     * This method returns a list of future alerts which occur in the next hour.
     * It is used to schedule the next hour of alerts
     * @param propertyId the id of the property
     * @return Alerts that are scheduled to appear in the next hour
     * */
    private List<Pair<DateTime, ScheduledAlert>> getAlertsInNextHour(int propertyId) {
        // Only alerts of the requested property are scheduled, whatever else the repository result
        // holds.
        List<ScheduledAlert> list = alertRepository.getScheduledAlerts(propertyId)
                .stream()
                .filter(res-> Objects.nonNull(res))
                .filter(alert -> alert.propertyId== propertyId)
                .collect(Collectors.toList());

        return filterAlertsForNextHour(list);
    }

    /**
     * Converts fractional hours to whole seconds. For example 1.5 h gives 5400 s, and 0.0001 h
     * (0.36 s) truncates to 0.
     */
    private DateTime getDateTimeWithDuration(DateTime time, double hrDuration) {
        Double durationInSeconds = hrDuration * 60 * 60;
        return time.plusSeconds(durationInSeconds.intValue());
    }

    private ScheduledExecutorService getScheduledExecutorService() {
        if (this.mScheduledExecutorService ==null
                || this.mScheduledExecutorService.isShutdown()) {
            this.mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return this.mScheduledExecutorService;
    }

    /**
     * Given the list of ongoing alerts preUpdate and postUpdate, inform of change to callbacks
     * @param propertyId The specific property id given the alerts
     * @param origOngoingAlerts The original set of alerts
     * @param newOngoingAlerts The new (postUpdate) set of alerts that should be shown
     */
    private void informOnChangeOngoingAlertsToCallbacks(int propertyId, Set<ScheduledAlert> origOngoingAlerts, Set<ScheduledAlert> newOngoingAlerts){
        callbacks.forEach(callback -> {
            callback.onChangeInOngoingAlerts(propertyId, origOngoingAlerts, newOngoingAlerts);
        });
    }

    private static void logTriggerLocation(CmsTrigger triggerLocation) {
        String activationZone = triggerLocation.location.activationZone;
        String direction = triggerLocation.location.direction;
        float distance = triggerLocation.location.activationDistance;
    }

    /**
     * Schedules alert to appear on the screen at given time and have appropriate duration onscreen
     * @param scheduledTime The scheduled time stamp to show the alert
     * @param alert Alert data
     */
    private void scheduleAlertOnTime(DateTime scheduledTime, ScheduledAlert alert) {
        // No need to schedule alerts in the past
        DateTime filterEndTimeWithDuration = getDateTimeWithDuration(scheduledTime, alert.durationHr);
        // Example: a start of 10:00 with durationHr 0.5 at now 10:10 has not ended. The add is run
        // at once and the removal after 20 minutes.
        DateTime current = DateTime.now(DateTimeZone.UTC);

        if (current.isAfter(filterEndTimeWithDuration)) {
            return;
        }

        // Alerts starting in less than a second are shown immediately
        Duration showAlertDuration = new Duration(current, scheduledTime);

        // Instances that started already have a negative duration here, so they are also clamped
        // to an immediate add.
        if (showAlertDuration.isShorterThan(Duration.standardSeconds(1))) {
            showAlertDuration = Duration.standardSeconds(0);
        }

        try {
            // Cancel an already scheduled instance with the same key
            Key key = createKey(alert, scheduledTime);
            if (scheduledFuturesMap.get(key) != null) {
                ScheduledFuture<?> existingFuture = scheduledFuturesMap.get(key);
                if (existingFuture != null) {
                    existingFuture.cancel(true);
                }
                ((CalvitiaCoreApi)coreApi).coreAlerts().removeAlert(alert.propertyId, alert.alertId);
                scheduledFuturesMap.remove(key);
            }

            // Adds the alert to CoreAlerts once its scheduled time arrives
            Runnable addAlert = () -> {

                try {

                    final int alertPropertyId = alert.propertyId;

                    ((CalvitiaCoreApi)coreApi).coreAlerts().addAlert(alert.json);

                    // keep the state before the update
                    Set<ScheduledAlert> origOngoingAlerts = new HashSet<>(ongoingAlerts);

                    ongoingAlerts.add(alert);

                    // The original set copies ongoing alerts of every property, while the new set
                    // holds only those of alertPropertyId.
                    informOnChangeOngoingAlertsToCallbacks(alertPropertyId, origOngoingAlerts, getOngoingAlertsForProperty(alertPropertyId));

                    // the alert is now ongoing, so its future is no longer pending
                    scheduledFuturesMap.remove(key);

                } catch(Exception e) { }
            };


            // The delay is truncated to whole seconds, so 59.9 s becomes 59 s.
            ScheduledFuture<?> future1 = getScheduledExecutorService().schedule(addAlert, showAlertDuration.toStandardSeconds().getSeconds(), TimeUnit.SECONDS);
            scheduledFuturesMap.put(key, future1);

            // Removes the alert from CoreAlerts once its duration has elapsed
            Runnable removeAlert = () -> {
                try {
                    final int alertPropertyId = alert.propertyId;
                    final String alertId = alert.alertId;

                    future1.cancel(true);

                    // The two-argument remove drops the entry only if it still maps to this
                    // future, so a newer scheduling under the same key is kept.
                    scheduledFuturesMap.remove(key, future1);

                    ((CalvitiaCoreApi)coreApi).coreAlerts().removeAlert(alertPropertyId, alertId);

                    Set<ScheduledAlert> origOngoingAlerts = new HashSet<>(ongoingAlerts);

                    ongoingAlerts.remove(alert);

                    informOnChangeOngoingAlertsToCallbacks(alertPropertyId, origOngoingAlerts, getOngoingAlertsForProperty(alertPropertyId));

                } catch (Exception ex) {}
            };

            // Time until the alert ends, at least one second
            Duration securityDuration = new Duration(current, filterEndTimeWithDuration);
            // At least one second, so on the single-thread executor the removal runs after an add
            // scheduled at 0 s. An end 0.4 s away gives a 1 s delay.
            if (securityDuration.isShorterThan(Duration.standardSeconds(1))) {
                securityDuration = Duration.standardSeconds(1);
            }

            // The removal future is not kept in scheduledFuturesMap. Teardown does not cancel it,
            // and only shutdownNow in onDestroy drops it.
            getScheduledExecutorService().schedule(removeAlert, securityDuration.toStandardSeconds().getSeconds(), TimeUnit.SECONDS);

        } catch (RejectedExecutionException ex) {
        }
    }

    Set<ScheduledAlert> getOngoingAlertsForProperty(int propertyId)
    {
        return ongoingAlerts.stream().filter(alert -> alert.propertyId == propertyId).collect(Collectors.toSet());
    }


    /**
     * Removes all scheduled alerts from the core alerts and stops the executor
     */
    void onDestroy() {

        // Pending instances are removed from core alerts before their futures are cancelled.
        scheduledFuturesMap.forEach((key, future) -> {
            ((CalvitiaCoreApi) coreApi).coreAlerts().removeAlert(key.propertyId, key.alertId);
            if (future != null && !future.isCancelled()) {
                future.cancel(true);
            }
        });
        scheduledFuturesMap.clear();
        ongoingAlerts.clear();

        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
            // Drops queued add and removal tasks and the hourly rerun. The next
            // getScheduledExecutorService call creates a fresh executor.
            mScheduledExecutorService.shutdownNow();
        }

        mScheduledExecutorService = null;
    }

    /**
     * Registers listener as a callback to the scheduler service for ongoingAlerts onChange
     * @param propertyId The property to schedule alerts for
     * @param callback The listener to register
     */
    void registerCallback(int propertyId, AlertsOnChangeListener callback){

        // A set, so a repeated listener is stored once, but each call still runs
        // setupAlertSchedulers again.
        callbacks.add(callback);

        // setup the alert scheduling for the given propertyId
        setupAlertSchedulers(propertyId);
    }

    /**
     * Tears down the current schedule of the property, schedules the alert instances of the next hour
     * and schedules itself to run again after the window
     */
    void setupAlertSchedulers(int propertyId ) {

        // -1 means no property, and nothing is scheduled or torn down.
        if (propertyId == -1) {
            return;
        }

        try {

            // scheduling runs on the executor so that it does not happen from two threads at once
            getScheduledExecutorService().execute(() -> {

                tearDownAlertSchedulers(propertyId);

                getAlertsInNextHour(propertyId).forEach(item -> {
                    scheduleAlertOnTime(item.first, item.second);
                });
            });

            // Schedule next run after the scheduled window
            getScheduledExecutorService().schedule(() -> {
                setupAlertSchedulers(propertyId);
            }, ALERT_SCHEDULES_WINDOW_SIZE_IN_MINUTES, TimeUnit.MINUTES);

        } catch (RejectedExecutionException ex) {
        }
    }

    /**
     * Removes all of the alerts which correspond to given propertyId
     * @param propertyId The unique id of the property
     */
    void tearDownAlertSchedulers(int propertyId) {

        if (propertyId == -1) {
            return;
        }

        // stop the currently scheduled alert futures
        scheduledFuturesMap.keySet()
                .stream()
                .filter(key -> key.propertyId == propertyId)
                .collect(Collectors.toList())
                .forEach(key -> {

                    try {
                        ScheduledFuture<?> future = scheduledFuturesMap.get(key);
                        if (future != null) {
                            future.cancel(true);
                            scheduledFuturesMap.remove(key);
                        }

                    } catch (Exception e) {}
                });

        // Drops this property's ongoing alerts from the local set only. Listeners are not called,
        // and core alerts are left as they are.
        final List<ScheduledAlert> ongoingAlertsIteration = ongoingAlerts.stream().filter(scheduledAlert -> scheduledAlert.propertyId == propertyId).collect(Collectors.toList());
        ongoingAlerts.removeAll(ongoingAlertsIteration);
    }

    /**
     * Removes a listener from the callbacks
     * @param callback The callback to be removed
     * @return True if the callback has been deregistered, false otherwise
     */
    boolean unregisterCallback(AlertsOnChangeListener callback){

        // Returns false when the listener was not registered. Scheduling for its property keeps
        // running either way.
        return callbacks.remove(callback);
    }
}
