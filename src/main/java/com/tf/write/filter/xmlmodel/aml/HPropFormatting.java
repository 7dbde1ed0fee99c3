package com.tf.write.filter.xmlmodel.aml;

/**
 * An annotation on properties (a paragraph mark, a row, a cell, a section): a formatting change.
 */
public final class HPropFormatting extends AML_annotation {

    public HPropFormatting() {
        // Type code 5, the same one HRunFormatting passes for run formatting changes.
        super(5);
    }
}
