/*
 * Installs the Android image converter and shape image creator as the shared static helpers used
 * by drawing code. If either is already set, a warning is logged and the old one is replaced
 * anyway.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.base.TFLog;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.drawing.filter.ex.ShapeImageCreator;

/**
 * Registers the Android image converter and shape image creator for drawing.
 */
public class DrawingInitalizer {
    
    public void init(){
        AndroidImageConverter imgConverter = new AndroidImageConverter();
        // Calling init again still replaces both helpers; the only result is a log line.
        if (ImageConverter.helper != null) {
            TFLog.warn(TFLog.Category.DRAWING, "duplicated ImageConverter.");
        }
        ImageConverter.helper = imgConverter;
        
        AndroidShapeImageCreator shapeImageCreator = new AndroidShapeImageCreator();
        if (ShapeImageCreator.creator != null) {
            TFLog.warn(TFLog.Category.DRAWING, "duplicated ImageConverter.");
        }
        ShapeImageCreator.creator = shapeImageCreator;
    }
}
