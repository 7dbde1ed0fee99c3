package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a comment end (aml:annotation w:type="Word.Comment.End").
 */
public final class HRunEndComment extends AML_annotation implements IRunLevelElement {

    public HRunEndComment() {
        // Type code 2, the same one the paragraph, row and cell comment ends pass.
        super(2);
    }
}
