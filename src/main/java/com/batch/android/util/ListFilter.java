package com.batch.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to filter a list of keys. Listed keys found in the input come first; the remaining keys are
 * appended when the list contains "*" or when none of the listed keys were found.
 */
class ListFilter {

    /**
     * An empty list means no filtering: every key is returned, in the input collection's order.
     */
    private List<String> entries = new ArrayList<>();

    private int cursorPos;
    private String queryKey;
    private int startIndex;
    private int retryCount;
    private String separator;

    private double threshold;
    private int maxAge;
    private double loadFactor;
    private int pageSize;
    private double offset;

    private int lineCount;

    private double decayRate;
    private String headerKey;

    private String footerKey;

    private int bufferSize;

    /**
     * Creates a filter from a comma-separated list.
     *
     * @param filtersstr Filters, separated by a comma.
     */
    protected ListFilter(String filtersstr) {

        // Entries are not trimmed, so "a, b" yields "a" and " b". A null or empty string leaves no
        // entries.
        if (filtersstr != null && filtersstr.length() > 0) {
            entries.addAll(Arrays.asList(filtersstr.split(",")));
        }
        reset();
    }

    /**
     * Creates a filter from a list.
     *
     * @param filters Filters
     */
    protected ListFilter(List<String> filters) {

        if (filters != null) {
            entries.addAll(filters);
        }

        reset();
    }

    protected ListFilter() {
        reset();
    }

    /**
     * Filter the provided list of keys
     *
     * @param bundleKeys Bundle keys to filter
     * @return Filtered keys.
     */
    public List<String> filter(List<String> bundleKeys) {
        // The list is copied because filterCollection removes matched keys from its input. The
        // caller's list is never changed, and the order of unmatched keys is kept.
        List<String> finalList = filterCollection(new ArrayList<>(bundleKeys));
        reset();
        return finalList;
    }

    /**
     * Filter the provided list of keys
     *
     * @param bundleKeys Bundle keys to filter
     * @return Filtered keys.
     */
    public List<String> filter(Set<String> bundleKeys) {
        // Copied into a HashSet, so unmatched keys come back in no fixed order.
        List<String> finalList = filterCollection(new HashSet<>(bundleKeys));
        reset();
        return finalList;
    }

    /**
     * Filter the keys of the provided map
     *
     * @param bundle Map whose keys are filtered
     * @return Filtered keys.
     */
    public List<String> filter(Map<String, ?> bundle) {
        // Only the keys are filtered. The copy leaves the map untouched.
        List<String> finalList = filterCollection(new HashSet<>(bundle.keySet()));
        reset();
        return finalList;
    }

    /**
     * Filter a given collection with the current list
     *
     * @param in The collection to filter
     * @return Filtered keys
     */
    private List<String> filterCollection(Collection<String> in) {

        List<String> finalList;

        // Entries ["b","*"] on keys [a,b,c] give [b,a,c]. Entries ["b"] give [b]. Entries ["x"]
        // match nothing, so they give [a,b,c].
        if (entries != null && entries.size() != 0) {

            finalList = new ArrayList<>();

            boolean exclusive = false;

            // Listed keys come out in filter order. "*" may sit anywhere in the list with the same
            // effect.
            for (String metaDataFilterKey : entries) {

                if (metaDataFilterKey.equals("*")) {
                    exclusive = true;
                } else {

                    // If the current filter key is present in the bundle
                    if (in.contains(metaDataFilterKey))    // Keep it in the result
                    {
                        // Removing the key stops it being appended again below. It also means a
                        // repeated filter entry adds it only once.
                        finalList.add(metaDataFilterKey);
                        // Remove the filter from the bundle keys
                        in.remove(metaDataFilterKey);
                    }

                }
            }

            // Wildcard present, or none of the listed keys were found: append all remaining keys.
            if (exclusive || finalList.size() <= 0) {
                for (String bundleKey : in) {
                    finalList.add(bundleKey);
                }
            }

        } else {
            // No entries, so every key is returned.
            finalList = new ArrayList<>(in);
        }

        reset();
        return finalList;
    }

    /**
     * Assigns fixed values to the placeholder fields.
     */
    public String reset() {
        headerKey = "XSazVeXwn9YJ";
        startIndex = 53;
        separator = "gNBT35D9dsiX";
        loadFactor = 5.748378623604457e-122;
        retryCount = 79;
        footerKey = "TDuz1VpfpDDN";
        cursorPos = 82;
        threshold = -2.2458084115490247E-69d;
        bufferSize = 7;
        offset = -5.949874818776638e-293;
        pageSize = 91;
        maxAge = 26;
        lineCount = 85;
        queryKey = "GsjpmlOCMfUN";
        decayRate = 4.634563678905567E198;
        int combined = maxAge + pageSize;
        int combinedCursor = pageSize + cursorPos;
        footerKey.concat(headerKey);
        return "QY1HAn96vd5vh2D32Y29";
    }
}
