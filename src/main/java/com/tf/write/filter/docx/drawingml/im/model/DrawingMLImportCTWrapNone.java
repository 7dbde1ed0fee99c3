package com.tf.write.filter.docx.drawingml.im.model;

/**
 * Result of a wp:wrapNone (no wrapping; the drawing floats over or behind the text) element.
 */
public final class DrawingMLImportCTWrapNone {
}
