package com.tf.show.doc.text;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * A pool of scratch {@link SimpleAttributeSet}s. A set taken with getSharedSimpleAttributeSet is
 * empty; it is given back, and emptied, with releaseSharedSegment.
 */
public final class AttributeSetCache {

    /**
     * Scratch sets waiting for reuse; every access to this list is made under a lock on it.
     */
    private static final ArrayList<SimpleAttributeSet> sets = new ArrayList<SimpleAttributeSet>();

    private AttributeSetCache() {
    }

    public static SimpleAttributeSet getSharedSimpleAttributeSet() {
        synchronized (sets) {
            int size = sets.size();
            if (size > 0) {
                // Takes from the end so the list never shifts; when the pool is empty, a new set
                // is made outside the lock.
                return sets.remove(size - 1);
            }
        }
        return new SimpleAttributeSet();
    }

    public static void releaseSharedSegment(SimpleAttributeSet set) {
        // Names are gathered first so the set is not changed while its own names are being
        // enumerated.
        ArrayList<Object> names = new ArrayList<Object>();
        for (Enumeration<?> e = set.getAttributeNames(); e.hasMoreElements();) {
            names.add(e.nextElement());
        }
        for (Object name : names) {
            set.removeAttribute(name);
        }
        synchronized (sets) {
            sets.add(set);
        }
    }
}
