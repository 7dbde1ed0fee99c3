package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a deletion (aml:annotation w:type="Word.Deletion").
 */
public final class HRunDeletion extends AML_annotation implements IRunLevelElement {

    public HRunDeletion() {
        // Type code 7, the same one HPropDeletion passes for property deletions.
        super(7);
    }
}
