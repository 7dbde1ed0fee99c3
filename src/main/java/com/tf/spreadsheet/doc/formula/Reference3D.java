package com.tf.spreadsheet.doc.formula;

/**
 * A token that refers to other sheets through an XTI index.
 */
public interface Reference3D {

    /**
     * The index of the book's XTI entry naming the referenced sheets.
     */
    int getXti();
}
