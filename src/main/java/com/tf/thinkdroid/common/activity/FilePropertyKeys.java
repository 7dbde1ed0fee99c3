package com.tf.thinkdroid.common.activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Property ids of an OLE2 SummaryInformation property set that the file properties screen shows.
 */
final class FilePropertyKeys {

    /** PIDSI_TITLE */
    static final int TITLE = 2;
    /** PIDSI_AUTHOR */
    static final int AUTHOR = 4;
    /** PIDSI_LASTAUTHOR */
    static final int LAST_AUTHOR = 8;

    private static final Set<Integer> SUMMARY_INFORMATION_KEYS;

    static {
        HashSet<Integer> keys = new HashSet<Integer>();
        keys.add(TITLE);
        keys.add(AUTHOR);
        keys.add(LAST_AUTHOR);
        // The set is wrapped unmodifiable because it is shared, so callers of
        // getSummaryInformationKeys cannot change it.
        SUMMARY_INFORMATION_KEYS = Collections.unmodifiableSet(keys);
    }

    /**
     * There are no instances; the class only holds the ids and their set.
     */
    private FilePropertyKeys() {
    }

    static Set<Integer> getSummaryInformationKeys() {
        return SUMMARY_INFORMATION_KEYS;
    }
}
