package com.tf.write.filter.xmlmodel.aml;

/**
 * An annotation on properties (a paragraph mark, a row, a cell, a section): a deletion.
 */
public final class HPropDeletion extends AML_annotation {

    public HPropDeletion() {
        // Type code 7, the same one HRunDeletion passes for run deletions.
        super(7);
    }
}
