/*
 * Handles a pos element by turning its x and y attributes into an adjustable point and appending
 * it to the connection-site collection held in the shared DrawingML context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.DrawingMLArgumentPoint;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import java.util.Collection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * pos tag 에 대해 수행하는 action
 */
final class PosAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public PosAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        // The collection belongs to the context and is not cleared here, so each pos element adds
        // one more entry in document order.
        Collection<DrawingMLArgumentPoint> pointList = getDrawingMLContext().connectionSites;

        DrawingMLCTAdjPoint2D adj = new DrawingMLCTAdjPoint2D();

        // An absent x or y leaves that field of adj unassigned, so the point is built from
        // whatever adj already holds for it.
        if (attributes.getValue("x") != null) {
            adj.x = DrawingMLSTAdjCoordinate.createObjectFromString(attributes.getValue("x"));
        }
        if (attributes.getValue("y") != null) {
            adj.y = DrawingMLSTAdjCoordinate.createObjectFromString(attributes.getValue("y"));
        }

        // Both coordinates are wrapped as DrawingML arguments so the point has the same form as
        // other formula-driven values.
        DrawingMLArgumentPoint drawingMLpoint = new DrawingMLArgumentPoint(
                DrawingMLArgument.fromCoord(adj.getX()), DrawingMLArgument
                        .fromCoord(adj.getY()));

        pointList.add(drawingMLpoint);

    }
}
