/*
 * Converts a point held in twips into the two EMU coordinates of a DrawingML point. setPoint must
 * be called before getX or getY.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.util.MetricUtil;

import java.awt.Point;

/**
 * Export view of a point made from a location in twips.
 */
public class DrawingMLExportCTPoint2D extends DrawingMLCTPoint2D {

    protected Point point = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTPoint2D(DrawingMLExportContext context) {
        this.context = context;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public DrawingMLSTCoordinate getX() {
        DrawingMLSTCoordinate x = new DrawingMLSTCoordinate();
        // The long cast drops any fraction. At the standard 635 EMU per twip, x = 1440 twips (one
        // inch) gives 914400.
        x.value = (long) MetricUtil.twipToEmu(point.x);
        return x;
    }

    public DrawingMLSTCoordinate getY() {
        DrawingMLSTCoordinate y = new DrawingMLSTCoordinate();
        y.value = (long) MetricUtil.twipToEmu(point.y);
        return y;
    }
}
