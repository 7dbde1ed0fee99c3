package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a comment (aml:annotation w:type="Word.Comment").
 */
public final class HRunContentComment extends AML_annotation implements IRunLevelElement {

    public HRunContentComment() {
        super(0);
    }
}
