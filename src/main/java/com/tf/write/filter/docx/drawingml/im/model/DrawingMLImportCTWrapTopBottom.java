package com.tf.write.filter.docx.drawingml.im.model;

/**
 * Result of a wp:wrapTopAndBottom (text only above and below) element.
 */
public final class DrawingMLImportCTWrapTopBottom {
}
