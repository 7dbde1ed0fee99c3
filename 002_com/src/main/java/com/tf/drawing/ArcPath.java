package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class ArcPath extends ShapePath {

    public final GeneralPath createFillPath(IShape shape, Rectangle bound) {
        // Fill uses PIE, which closes the arc to its centre. The interior stroke draws only the
        // curve, and no outline is drawn.
        return createArcShape(shape, bound, Arc2D.PIE);
    }

    public final GeneralPath createInteriorStrokePath(IShape shape,
            Rectangle bound) {
        return createArcShape(shape, bound, Arc2D.OPEN);
    }

    public final GeneralPath createOutlineStrokePath(IShape shape,
            Rectangle bound) {
        // do not create outline stroke path
        return null;
    }

    /**
     * 모양을 생성한다.
     * 
     * @param shape ShapeObject
     * @param bound ShapeBound
     * @param arcType 부채꼴 타입
     * @return 모양 패스
     */
    private static GeneralPath createArcShape(IShape shape, Rectangle bound, 
            int arcType) {

        // get adjusted value, 65536 degree base 
        int q1 = shape.getAdjustValue(0);
        int q2 = shape.getAdjustValue(1);

        // should get positive value
        Rectangle coord = new Rectangle(0, 0, 43200, 43200);
        double angle = ((q1 / 65536d) + 360) % 360;
        // The angles are negated because Arc2D sweeps counterclockwise. Example: start 270 and end
        // 90 give an extent of (90 - 270 + 360) % 360 = 180.
        Arc2D arcPath = new Arc2D.Double(coord, -angle,
                -(((((q2 / 65536d) + 360) % 360) - angle + 360) % 360), Arc2D.PIE);
        Rectangle aBound = arcPath.getBounds();
        Rectangle2D a2Bound = arcPath.getBounds2D();
        int arcWidth = (int) Math.round(a2Bound.getWidth());
        int arcHeight = (int) Math.round(a2Bound.getHeight());

        // convert coordinate to arc area.
        CoordinateSpace arcGSpace = new CoordinateSpace(0, 0, arcWidth,
                arcHeight);

        // transform arc outline to bound absolute location.
        AffineTransform at = new AffineTransform();
        // This moves the path so its exact bounds start at the origin before mapping the
        // arc's own extent into the bound.
        at.translate(-a2Bound.getX(), -a2Bound.getY());

        arcPath.setArcType(arcType);

        GeneralPath path = new GeneralPath(arcPath);
        path.transform(at);

        return arcGSpace.mapShape(path, bound);
    }
}
