/*
 * Paints an axis line only when its parent axis reports itself showing, using the controller's
 * line format over a fresh default LineFormat as the automatic fallback. For radar chart groups it
 * also draws further spokes from the same start point, one for each remaining group counted by the
 * enclosing AxisGroup. That AxisGroup is reached three parents up from the AxisLine, so the
 * controller tree must have that shape.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.AxisLine;
import com.tf.cvchart.view.ctrl.data.LineFormat;
import com.tf.cvchart.view.ctrl.util.CVChartMathUtils;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public final class AxisLineView extends AbstractView {


    public AxisLineView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paintContent(ChartGraphics<?> cg) {

        AxisLine controller = (AxisLine) this.controller;

        if (((Axis) controller.parent).isShowing(true)) {

            cg.drawShape(controller.line, controller.getLineFormat(),
                            new LineFormat());

            ChartGroupDoc groupDoc = (ChartGroupDoc) ((AxisGroup)
                                controller.parent.parent.parent).model;

            // The stored line is the first spoke and was already drawn above, so the loop starts
            // at 1 and adds ngroups - 1 spokes.
            if (groupDoc.isRadarGroupChart()) {

                LineFormatRec lineFormat = controller.getLineFormat();
                LineFormat autoLineFormat = new LineFormat();
                AxisLine axisLine = (AxisLine) this.controller;
                int ngroups = ((AxisGroup) axisLine.parent.parent.parent)
                        .getGroupCount(false);
                int axisHeight = axisLine.parent.height;
                Line2D line = axisLine.line;

                // radar charts repeat the axis line once per category, rotated around its start point
                for (int i = 1; i < ngroups; i++) {

                    // Angles step evenly around the circle: with ngroups = 5 the extra spokes get
                    // 72, 144, 216 and 288 degrees, each computed from the line's end point and
                    // the parent axis height.
                    Point2D point = CVChartMathUtils.rotate(
                            360.0 / ngroups * i, line.getP2(), axisHeight);
                    cg.drawLine(line.getP1(), point, lineFormat, autoLineFormat);
                }
            }
        }

    }
}
