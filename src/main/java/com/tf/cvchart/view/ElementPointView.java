/*
 * Paints a series point in two steps: first the line leading to it, drawn only when a line shape
 * exists and line drawing is on, then the point's marker, drawn only when the point has a
 * position.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.ElementPoint;
import com.tf.cvchart.view.ctrl.data.MarkerFormat;

/**
 * Draws a point of a line, scatter or radar series: the line to it, then its marker.
 */
public final class ElementPointView extends AbstractView {

    public ElementPointView(AbstractNode controller) {
        super(controller);
    }

    @Override
    public void paintContent(ChartGraphics<?> g) {
        ElementPoint point = (ElementPoint) controller;
        if (point.getLineShape() != null && point.isDrawLine()) {
            g.drawShape(point.getLineShape(), point.getLineFormat(), point.getAutoLineFormat());
        }
        if (point.getPoint() != null) {
            MarkerFormatRec marker = point.getMarkerStyle();
            // The automatic marker is built from the automatic marker type and the automatic
            // colour index, passed for both colour arguments; drawMarker gets it along with the
            // point's own marker style.
            MarkerFormat autoMarker = new MarkerFormat(point.getAutoMarkerType(), point.getAutoColorIndex(),
                    point.getAutoColorIndex());
            g.drawMarker(point.getPoint(), false, marker, autoMarker);
        }
    }
}
