package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a insertion (aml:annotation w:type="Word.Insertion").
 */
public final class HRunInsertion extends AML_annotation implements IRunLevelElement {

    public HRunInsertion() {
        // Type code 6, the same one HPropInsertion passes for property insertions.
        super(6);
    }
}
