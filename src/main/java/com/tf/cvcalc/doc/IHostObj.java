package com.tf.cvcalc.doc;

/**
 * What a host control shape holds (a chart, an auto filter button...); copying the shape copies
 * it.
 */
public interface IHostObj {

    /**
     * Redeclared public so that a shape copy can call it through this interface; Object.clone is
     * protected.
     */
    Object clone();
}
