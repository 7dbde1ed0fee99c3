package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a formatting change (aml:annotation w:type="Word.Formatting").
 */
public final class HRunFormatting extends AML_annotation implements IRunLevelElement {

    public HRunFormatting() {
        // Type code 5, the same one HPropFormatting passes for property changes.
        super(5);
    }
}
