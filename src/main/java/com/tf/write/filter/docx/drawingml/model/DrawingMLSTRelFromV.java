package com.tf.write.filter.docx.drawingml.model;

/**
 * ST_RelFromV of WordprocessingML drawing: what a vertical position is relative to.
 * The constant names are the schema values, so {@code valueOf} reads and {@code toString} writes them.
 */
public enum DrawingMLSTRelFromV {
    margin, page, paragraph, line, topMargin, bottomMargin, insideMargin, outsideMargin
}
