/*
 * Holds static text matching that filters and ranks searchables against a typed query.
 */
package com.calvitia.positioning.coreObjects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Text search over searchables: names first, then categories and keywords. */
public class SearchFilterHelpers {

    /**
     * Keeps the searchables whose name, category or keywords contain the filter (case-insensitive),
     * sets the matched word on each, and sorts name matches first, then by name.
     */
    public static List<? extends ISearchable> filterAndSortSearchables(String filter, List<? extends ISearchable> searchables) {
        // Trimmed and lower-cased once, so each item is compared against the same needle; a null
        // filter throws here.
        String needle = filter.trim().toLowerCase(Locale.ROOT);
        List<ISearchable> nameMatches = new ArrayList<>();
        List<ISearchable> otherMatches = new ArrayList<>();
        for (ISearchable s : searchables) {
            // Null entries are dropped without error.
            if (s == null) continue;
            // Checks run in the order name, category, keywords, and the first hit wins, so each
            // item lands in one list only.
            if (contains(s.getName(), needle)) {
                s.setMatchWord(s.getName());
                nameMatches.add(s);
            } else if (contains(s.getCategoryName(), needle)) {
                s.setMatchWord(s.getCategoryName());
                otherMatches.add(s);
            } else if (contains(s.getAggregateKeywords(), needle)) {
                // For keyword hits the match word is the raw filter, not the keyword text.
                s.setMatchWord(filter);
                otherMatches.add(s);
            }
        }
        Comparator<ISearchable> byName = Comparator.comparing(s -> String.valueOf(s.getName()).toLowerCase(Locale.ROOT));
        // Among name hits, names starting with the query come first, then the rest, each group
        // alphabetical. For example, for "caf" the order is Cafe, Cafeteria, then Blue Cafe.
        nameMatches.sort(Comparator.<ISearchable>comparingInt(s -> String.valueOf(s.getName()).toLowerCase(Locale.ROOT).startsWith(needle) ? 0 : 1).thenComparing(byName));
        otherMatches.sort(byName);
        nameMatches.addAll(otherMatches);
        return nameMatches;
    }

    private static boolean contains(String text, String needle) {
        // A null field never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }
}
