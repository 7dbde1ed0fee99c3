package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVBook;

/**
 * What the calc screen keeps across its recreation (a configuration change): the loaded book, so
 * it is not imported again.
 */
public final class CalcdroidInstances {

    /**
     * Final, so the kept book cannot be swapped once the holder is made.
     */
    public final CVBook book;

    public CalcdroidInstances(CVBook book) {
        this.book = book;
    }
}
