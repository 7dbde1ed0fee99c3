/*
 * Paints the walls of a 3D chart. The area, line and fill formats come from the 3D records of the
 * axis opposite the walls' own axis. Each wall face then goes to ChartGraphics.fillAndDraw, which
 * fills the shape and then outlines it. Axis type 0 paints the floor shape with colour index 15.
 * Axis type 1 paints the floor and side shapes with index 39, or only the floor when 2D walls are
 * used.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.GroupOfAxis;
import com.tf.cvchart.view.ctrl.Walls;
import com.tf.cvchart.view.ctrl.data.LineFormat;

import java.awt.Shape;

/**
 * The view for 'walls'
 */
public final class WallsView extends AbstractView {

    /**
     * constructor.
     * 
     * @param controller
     *            the corresponding controller object.
     */
    public WallsView(AbstractNode controller) {
        super(controller);
    }

    /**
     * {@inheritDoc}
     */
    public final void paintContent(ChartGraphics<?> chartGr) {
        Walls walls = (Walls) controller;
        // For any other axis type axisDoc stays null, so every format below is null and
        // fillAndDraw treats the fill and line as automatic.
        AxisDoc axisDoc = null;
        // the walls of one axis take their 3D format from the other axis
        if (walls.getAxisType() == 0) {
            // The grandparent node must be a GroupOfAxis, or the cast throws ClassCastException.
            GroupOfAxis gr = (GroupOfAxis) walls.parent.parent;
            axisDoc = (AxisDoc) gr.getAxis((byte) 1).model;
        } else if (walls.getAxisType() == 1) {
            GroupOfAxis gr = (GroupOfAxis) walls.parent.parent;
            axisDoc = (AxisDoc) gr.getAxis((byte) 0).model;
        }

        AreaFormatRec areaFormatRec = axisDoc == null ? null : axisDoc._3Darea;
        LineFormatRec lineFormatRec = axisDoc == null ? null : (axisDoc._3Dline == null ? null : axisDoc._3Dline.lineFormat);
        FillEffectFormat patternFormat = axisDoc == null ? null : axisDoc._3Dfill;
        // drawShape uses this line format when the wall's line record is null or automatic.
        LineFormat lineFormat = new LineFormat((short) 0, 15);

        Shape frontFace = walls.floorShape;
        Shape sideFace = walls.sideShape;
        if (walls.getAxisType() == 0 && frontFace != null) {
            // The byte is passed as the area colour index, which is looked up in the palette for
            // automatic fills.
            paintShape(chartGr, (byte) 15, lineFormat, areaFormatRec, lineFormatRec, patternFormat, frontFace);
        } else if (walls.getAxisType() == 1 && frontFace != null && sideFace != null) {
            paintShape(chartGr, (byte) 39, lineFormat, areaFormatRec, lineFormatRec, patternFormat, frontFace, sideFace);
        } else if( walls.getAxisType() == 1 && walls.use2DWalls && frontFace != null) {
            paintShape(chartGr, (byte) 39, lineFormat, areaFormatRec, lineFormatRec, patternFormat, frontFace);
        }
    }

    private void paintShape(ChartGraphics<?> chartGr, byte type, LineFormat lineFormat, AreaFormatRec areaFormatRec, LineFormatRec lineFormatRec, FillEffectFormat fillEffectFormat, Shape shape) {
        // A null second shape is skipped by the overload below.
        paintShape(chartGr, type, lineFormat, areaFormatRec, lineFormatRec, fillEffectFormat, shape, null);
    }

    private static void paintShape(ChartGraphics<?> chartGr, byte type, LineFormat lineFormat, AreaFormatRec areaFormatRec, LineFormatRec lineFormatRec, FillEffectFormat fillEffectFormat, Shape shape, Shape shape2) {
        if (shape != null) {
            chartGr.fillAndDraw(shape, lineFormatRec, areaFormatRec, fillEffectFormat, lineFormat, type);
        }

        if (shape2 != null) {
            chartGr.fillAndDraw(shape2, lineFormatRec, areaFormatRec, fillEffectFormat, lineFormat, type);
        }
    }
}
