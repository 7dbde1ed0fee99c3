package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a comment start (aml:annotation w:type="Word.Comment.Start").
 */
public final class HRunStartComment extends AML_annotation implements IRunLevelElement {

    public HRunStartComment() {
        // Type code 1, the same one the paragraph and cell comment starts pass.
        super(1);
    }
}
