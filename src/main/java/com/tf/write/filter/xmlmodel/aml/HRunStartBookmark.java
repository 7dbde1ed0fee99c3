package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a bookmark start (aml:annotation w:type="Word.Bookmark.Start").
 */
public final class HRunStartBookmark extends AML_annotation implements IRunLevelElement {

    public HRunStartBookmark() {
        // Type code 3, the same one the paragraph and cell bookmark starts pass.
        super(3);
    }
}
