package com.tf.write.filter.docx.drawingml.im.model;

/**
 * Result of the EG_WrapType choice: the model of the wrap element read (one of the
 * DrawingMLImportCTWrap* classes), or null when none was read.
 */
public final class DrawingMLImportEGWrapType {
    /**
     * The type is Object, so callers must test it with instanceof against the wrap model classes.
     */
    public Object object = null;
}
