package com.tf.write.filter.docx.drawingml.model;

/**
 * ST_PositionOffset of WordprocessingML drawing: an absolute position offset in EMUs.
 */
public final class DrawingMLSTPositionOffset {
    /** The offset in EMUs; null until set. */
    public Integer value;

    public DrawingMLSTPositionOffset() {
    }

    public DrawingMLSTPositionOffset(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
