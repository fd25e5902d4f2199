/*
 * Carries a campaign's schedule, locations and creatives as Gson reads them, and resolves each
 * localized map through getLocalized. canShowNow checks the schedule against the current time. The
 * Creative, ButtonAction, Label and Feature getters each pick one language's value from their
 * maps. Feed and its Label and Feature classes copy these values into the feed model.
 */
package com.calvitia.locmarketing.datasource.remote.response;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Gson model of a campaign from the notify server. Localized values are maps keyed by language
 * code, read in the device language with "en" as fallback. Equality and hash use only _id.
 */
public class Campaign {
    @Expose
    public String _id;
    @Expose
    public String status;
    @Expose
    public String baseImageUrl;
    /**
     * Gson builds through the no-argument constructor, so a missing key leaves these empty
     * defaults. An explicit JSON null replaces them with null.
     */
    @Expose
    public List<Creative> creatives = new ArrayList<>();
    @Expose
    public List<HomeEntity> homeEntities = new ArrayList<>();
    @Expose
    public Schedule schedule = new Schedule();

    /**
     * True when now lies between schedule.start and schedule.end (ISO 8601); a missing bound is
     * open.
     */
    public boolean canShowNow() {
        // Read once, so both bounds compare against one instant. For example, with start one hour
        // ahead the method returns false until that hour passes.
        DateTime now = DateTime.now();
        if (schedule == null) return true;
        // DateTime.parse throws IllegalArgumentException on a bound it cannot parse, and that
        // exception reaches the caller.
        if (schedule.start != null && now.isBefore(DateTime.parse(schedule.start))) return false;
        // end is exclusive: at exactly the end instant isBefore is false, so the campaign no
        // longer shows.
        return schedule.end == null || now.isBefore(DateTime.parse(schedule.end));
    }

    static <T> T getLocalized(Map<String, T> values) {
        if (values == null) return null;
        // Locale.getLanguage gives a lower-case code such as "de". With values {"en": "Hi"}, a
        // German device gets "Hi", and with neither key present the result is null.
        T result = values.get(Locale.getDefault().getLanguage());
        // A key that is present but mapped to null also falls back to "en".
        return result != null ? result : values.get("en");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two campaigns with a null _id are equal, so sets and maps collapse them into one.
        return Objects.equals(_id, ((Campaign) o)._id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id);
    }

    public static class HomeEntity {
        @Expose
        public String name;
        @Expose
        public int propertyId;
        @Expose
        public int buildingId;
        @Expose
        public int floorId;
        @Expose
        public int entityId;
    }

    public static class Schedule {
        @Expose
        public String start;
        @Expose
        public String end;
    }

    public static class Creative {
        @Expose
        private Map<String, String> title = new HashMap<>();
        @Expose
        private Map<String, String> headline = new HashMap<>();
        @Expose
        private Map<String, String> body = new HashMap<>();
        /**
         * Per language, icon holds one Filer and images holds a list of Filers.
         */
        @Expose
        private Map<String, Filer> icon = new HashMap<>();
        @Expose
        private Map<String, List<Filer>> images = new HashMap<>();
        @Expose
        public ButtonAction positiveButtonAction;
        @Expose
        public ButtonAction negativeButtonAction;
        @Expose
        public List<Label> labels = new ArrayList<>();
        @Expose
        public List<Feature> features = new ArrayList<>();

        public String getLocalizedTitle() {
            return getLocalized(title);
        }

        public String getLocalizedHeadline() {
            return getLocalized(headline);
        }

        public String getLocalizedBody() {
            return getLocalized(body);
        }

        public Filer getLocalizedIcon() {
            return getLocalized(icon);
        }

        public List<Filer> getLocalizedImages() {
            return getLocalized(images);
        }

        public static class Filer {
            @Expose
            public String filerId;
        }

        public static class ButtonAction {
            @Expose
            private Map<String, String> text = new HashMap<>();
            @Expose
            public String action;
            @Expose
            public String websiteUrl;

            public String getLocalizedText() {
                return getLocalized(text);
            }
        }

        public static class Label {
            @Expose
            private Map<String, String> text = new HashMap<>();
            @Expose
            public String bgColor;
            @Expose
            public String textColor;

            public String getLocalizedText() {
                return getLocalized(text);
            }
        }

        public static class Feature {
            @Expose
            public String icon;
            @Expose
            private Map<String, String> text = new HashMap<>();

            public String getLocalizedText() {
                return getLocalized(text);
            }
        }
    }
}
