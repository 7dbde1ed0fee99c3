package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An annotation at run level: a bookmark end (aml:annotation w:type="Word.Bookmark.End").
 */
public final class HRunEndBookmark extends AML_annotation implements IRunLevelElement {

    public HRunEndBookmark() {
        // Type code 4, the same one the paragraph, row and cell bookmark ends pass.
        super(4);
    }
}
