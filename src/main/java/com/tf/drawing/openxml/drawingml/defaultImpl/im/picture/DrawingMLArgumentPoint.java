package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;

/**
 * A point whose coordinates are DrawingML formula arguments, such as a connection site.
 */
public class DrawingMLArgumentPoint {

    public DrawingMLArgument x;

    public DrawingMLArgument y;

    /**
     * Both coordinates are stored as given, without evaluation or a null check.
     */
    public DrawingMLArgumentPoint(DrawingMLArgument x, DrawingMLArgument y) {
        this.x = x;
        this.y = y;
    }
}
