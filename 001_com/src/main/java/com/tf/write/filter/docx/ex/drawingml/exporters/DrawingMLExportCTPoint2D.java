package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.write.util.Converter;

import java.awt.Point;

/**
 * presents CT_Point2D DrawingML instance to export by DrawingMLCTPoint2DTagExporter.
 *
 */
public final class DrawingMLExportCTPoint2D extends com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPoint2D {
    /**
     * Stays null until setPoint is called; getX and getY throw NullPointerException before that.
     */
    private Point point = null;

    /**
     * constructor.
     * @param context - export context.
     */
    public DrawingMLExportCTPoint2D(final DrawingMLExportContext context) {
        super(context);
    }

    /**
     * sets Point value to this instance.
     * @param point - Point that represents the x and y coordinate location in the two-dimenstional space.
     */
    @Override
    public final void setPoint(final Point point) {
        this.point = point;
    }

    /**
     * The x value is converted with Converter from unit 0 to unit 9, then truncated to long.
     */
    @Override
    public final DrawingMLSTCoordinate getX() {
        DrawingMLSTCoordinate rtnVal = new DrawingMLSTCoordinate();
        Long value = new Long((long) Converter.convert(0, point.x, 9));
        rtnVal.value = value;
        return rtnVal;
    }

    /**
     * The y value is converted the same way as x.
     */
    @Override
    public final DrawingMLSTCoordinate getY() {
        DrawingMLSTCoordinate rtnVal = new DrawingMLSTCoordinate();
        Long value = new Long((long) Converter.convert(0, point.y, 9));
        rtnVal.value = value;
        return rtnVal;
    }
}
