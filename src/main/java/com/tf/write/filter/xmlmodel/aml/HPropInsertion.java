package com.tf.write.filter.xmlmodel.aml;

/**
 * An annotation on properties (a paragraph mark, a row, a cell, a section): a insertion.
 */
public final class HPropInsertion extends AML_annotation {

    public HPropInsertion() {
        // Type code 6, the same one HRunInsertion passes for run insertions.
        super(6);
    }
}
