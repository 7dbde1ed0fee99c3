package com.tf.calc.doc.edit;

/**
 * A copy of several blocks of cells of a sheet (a selection of more than one range), one cloned
 * range per block.
 */
public interface IClonedMultiRange {

    /** @return the copies of the blocks, in the order of the ranges */
    IClonedRange[] getClonedRanges();
}
