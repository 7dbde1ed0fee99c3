package com.tf.write.filter.docx.drawingml.model;

/**
 * ST_RelFromH of WordprocessingML drawing: what a horizontal position is relative to.
 * The constant names are the schema values, so {@code valueOf} reads and {@code toString} writes them.
 */
public enum DrawingMLSTRelFromH {
    margin, page, column, character, leftMargin, rightMargin, insideMargin, outsideMargin
}
