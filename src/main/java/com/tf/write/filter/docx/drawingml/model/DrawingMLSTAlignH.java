package com.tf.write.filter.docx.drawingml.model;

/**
 * ST_AlignH of WordprocessingML drawing: horizontal alignment of an anchored object.
 * The constant names are the schema values, so {@code valueOf} reads and {@code toString} writes them.
 */
public enum DrawingMLSTAlignH {
    left, right, center, inside, outside
}
