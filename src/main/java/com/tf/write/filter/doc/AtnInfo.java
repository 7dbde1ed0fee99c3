package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.BKF;

/**
 * A bookmark or comment range mark of a Word binary document: its kind (1 bookmark start, 2
 * bookmark end, 3 comment start, 4 comment end), its place, its index in its table and the id the
 * document model gives it.
 */
public final class AtnInfo {

    public int _antType;

    /** The character position of the mark. */
    public int _fc;

    /** The index of the mark in its table. */
    public int _index;

    /** The id of the bookmark or comment in the document model. */
    public int _id;

    /** The name of a bookmark, or null. */
    public String _name;

    /** The bookmark descriptor of a start mark. */
    public BKF _bkf;

    /**
     * Only the kind has a setter; the other fields are set directly.
     */
    public final void set_antType(int antType) {
        _antType = antType;
    }

    /**
     * Leaves out the bookmark descriptor; the name may show as null.
     */
    public final String toString() {
        return "[type=" + _antType + ", fc=" + _fc + ", index=" + _index + ", id=" + _id + ", name=" + _name + "]";
    }
}
