package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * A name used in a calculated item's formula (the SXNAME record): the cache field it names, its
 * flags, and the field and item pairs (SXPAIR) that qualify it.
 */
public final class PivotName {

    public int grbit;
    public int ifdb;
    /**
     * The SXPAIR pairs that qualify the name; the list starts empty.
     */
    public List<PivotPair> pairList = new ArrayList<PivotPair>();

    public PivotName() {
    }
}
