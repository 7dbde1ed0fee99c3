/*
 * Paints a series' error bars. Each bar is a line from a source point to the matching error point,
 * drawn in the series' data line format. When the error bar record asks for T shapes, a cap is
 * added across each error point. There must be at least as many source points as error points.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.ErrorBar;
import com.tf.cvchart.view.ctrl.data.LineFormat;

import java.awt.geom.Point2D;

final public class ErrorBarView extends AbstractView {

    public ErrorBarView(AbstractNode controller) {

        super(controller);
    }

    @Override
    public final void paintContent(ChartGraphics<?> cg) {

        ErrorBar controller = (ErrorBar) this.controller;
        Point2D.Float[] points = controller.errorPoints;
        Point2D.Float[] points2 = controller.sourcePoints;

        LineFormatRec lineFormat = ((IndexedDataSeriesDoc) controller.model).m_dataSeriesDoc.seriesFormat.dataLineFormat;

        for (int i = 0; i < points.length; i++) {

            cg.drawLine(points2[i].x, points2[i].y, points[i].x, points[i].y, lineFormat, new LineFormat());

            if (controller.getErrorBarRec().m_bIsTshaped) {

                // Types 1 and 2 outside horizontal bar charts get a horizontal cap; every other
                // case gets a vertical one. Both run from 3 before to 4 after the point, so a
                // point at x 50 gets a cap from 47 to 54.
                boolean isBarContext = controller.isHorizontalBar();
                boolean isVertical = controller.getErrorBarRec().m_btType == 2 ||
                                        controller.getErrorBarRec().m_btType == 1;

                if (!isBarContext && isVertical) {

                    cg.drawLine(points[i].x - 3, points[i].y, points[i].x + 4, points[i].y, lineFormat, 
                                        new LineFormat());
                }
                else {

                    cg.drawLine(points[i].x, points[i].y - 3, points[i].x, points[i].y + 4, lineFormat, 
                                        new LineFormat());
                }
            }
        }
    }
}
