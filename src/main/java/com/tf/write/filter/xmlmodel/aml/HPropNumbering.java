package com.tf.write.filter.xmlmodel.aml;

/**
 * An annotation on properties (a paragraph mark, a row, a cell, a section): a numbering change.
 */
public final class HPropNumbering extends AML_annotation {

    public HPropNumbering() {
        // Type code 8, used here for a numbering change on properties.
        super(8);
    }
}
