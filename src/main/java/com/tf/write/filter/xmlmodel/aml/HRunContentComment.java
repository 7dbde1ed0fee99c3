package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunContent;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * A comment (aml:annotation w:type="Word.Comment") with its content, standing as the content of a
 * run or at run level.
 */
public final class HRunContentComment extends AML_annotation implements IRunLevelElement, IRunContent {

    public HRunContentComment() {
        // Type code 0, the same as HRunComment; this class also implements IRunContent.
        super(0);
    }
}
