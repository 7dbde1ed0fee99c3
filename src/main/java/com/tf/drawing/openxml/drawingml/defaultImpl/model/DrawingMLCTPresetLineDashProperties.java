/*
 * Holds one dash style name in val, which is null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetLineDashProperties extends DrawingMLObject {
    public String val = null;

    public String getVal() {
        return val;
    }

}
