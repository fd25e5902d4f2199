/*
 * Describes the JSON of an alerts response for Gson: a list of alerts plus syncId and
 * imageBaseUrl. Each alert adds configuration, schedule and communication blocks to the common
 * fields of BaseAlertResponse. Only @Expose fields take part when Gson is built to honour that
 * annotation.
 */
package com.calvitia.alerts.datasource.remote;

import com.google.gson.annotations.Expose;
import com.calvitia.geofence.triggers.CmsTrigger;

import java.util.ArrayList;
import java.util.List;

public class AlertsResponse {
    @Expose
    public List<Response> alerts = new ArrayList<>();
    @Expose
    public String syncId;

    @Expose
    public String imageBaseUrl;

    public static class Response extends BaseAlertResponse {
        @Expose
        private String companyUID;
        @Expose
        public Configuration configuration;
        @Expose
        private Schedule schedule;
        @Expose
        public Communication communication;

        /**
         * Compares with TIME_DEPENDENT ignoring case; a null status gives false, because
         * equalsIgnoreCase is called on the literal.
         */
        public boolean isStatusValid() {
            return "TIME_DEPENDENT".equalsIgnoreCase(getStatus());
        }

        public Schedule getSchedule() {
            return schedule;
        }

        public static class Communication {
            @Expose
            private boolean currentVisitors;
            @Expose
            private boolean mobile;
            @Expose
            private boolean pastVisitors;
            @Expose
            private boolean web;
            @Expose
            private int pastVisitorsDays;
            @Expose
            public List<CmsTrigger> triggers = new ArrayList<>();
        }

        public static class Configuration extends BaseAlertResponse.BaseConfiguration {
        }

        public static class Schedule {
            @Expose
            private String dtStart;
            /**
             * Has no SerializedName, so the JSON key must be exactly duration_hrs.
             */
            @Expose
            private double duration_hrs;
            @Expose
            private String recurrence;

            public String getDtStart() {
                return dtStart;
            }

            public double getDurationHrs() {
                return duration_hrs;
            }

            public String getRecurrence() {
                return recurrence;
            }
        }
    }
}
