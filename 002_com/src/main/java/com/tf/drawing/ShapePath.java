package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;

/**
 * ShapePath defines the Shape path.
 */
public abstract class ShapePath implements Serializable {

    /** A path for a rectangle shape */
    public static final ShapePath RECTANGLE_PATH = new RectangleImpl();

    /** A path for a round rectangle shape */
    public static final ShapePath ROUND_RECTANGLE_PATH = new RoundRectangleImpl();

    /** A path for a line shape */
    public static final ShapePath LINE_PATH = new LineImpl();

    /** A path for an ellipse shape */
    public static final ShapePath ELLIPSE_PATH = new EllipseImpl();

    /** A path for an arc shape */
    public static final ArcPath ARC_PATH = new ArcPath();

    /**
     * Generates the path that defines the Shape.
     * 
     * @param shape shape
     * @param path The bounds in logical coordinates
     * @return the path that defines the Shape
     */
    public abstract GeneralPath createFillPath(IShape shape, Rectangle path);

    /**
     * Generates the outline stroke path of the Shape.
     * 
     * @param shape shape
     * @param path The bounds in logical coordinates
     * @return the outline stroke path of the Shape
     */
    public abstract GeneralPath createOutlineStrokePath(IShape shape, Rectangle path);

    /**
     * Generates the interior stroke path of the Shape.
     * 
     * @param shape shape
     * @param path The bounds in logical coordinates
     * @return the interior stroke path of the Shape
     */
    public abstract GeneralPath createInteriorStrokePath(IShape shape, Rectangle path);

    /**
     * Generates the all stroke path of the Shape.
     * 
     * @param shape shape
     * @param path The bounds in logical coordinates
     * @return the outline and interior stroke paths of the Shape combined
     */
    public final GeneralPath createStrokePath(IShape shape, Rectangle path) {
        // Either part may be null, e.g. a line has no outline and a rectangle has no interior
        // stroke.
        GeneralPath outlineStrokePath = createOutlineStrokePath(shape, path);
        GeneralPath interiorStrokePath = createInteriorStrokePath(shape, path);

        // When both parts are null the result is null, so callers must handle a shape with nothing
        // to stroke.
        if (outlineStrokePath == null) {
            return interiorStrokePath;
        } else if (interiorStrokePath == null) {
            return outlineStrokePath;
        } else {
            // The interior is appended without joining it to the outline's last point, so the two
            // stay separate subpaths. This changes the outline path returned by
            // createOutlineStrokePath.
            outlineStrokePath.append(interiorStrokePath, false);
            return outlineStrokePath;
        }
    }

    /** The path implementation of rectangle shape */
    private static class RectangleImpl extends ShapePath {

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createFillPath(IShape shape, Rectangle path) {
            // A new path each call, so callers may change it without affecting other calls.
            return new GeneralPath(path);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createInteriorStrokePath(IShape shape, Rectangle path) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createOutlineStrokePath(IShape shape, Rectangle path) {
            return new GeneralPath(path);
        }
    } // End of RectangleImpl inner class

    /** The path implementation of round rectangle shape */
    private static class RoundRectangleImpl extends ShapePath {

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createFillPath(IShape shape, Rectangle path) {
            CoordinateSpace space = shape.getCoordinateSpace();
            // The corner radius is scaled against the shorter side. For a 200 x 100 box the base
            // is 100.
            double diameter = Math.min(path.width, path.height);
            // Adjust value 0 is mapped through the shape's coordinate space onto that base length.
            double cornerRadius = space.mapWidth(shape.getAdjustValue(0), diameter);

            // RoundRectangle2D takes arc widths and heights, which are diameters, so the radius is
            // doubled.
            RoundRectangle2D.Double roundRectPath = new RoundRectangle2D.Double(path.x, path.y, path.width, path.height,
                    2 * cornerRadius, 2 * cornerRadius);
            return new GeneralPath(roundRectPath);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createInteriorStrokePath(IShape shape, Rectangle path) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createOutlineStrokePath(IShape shape, Rectangle path) {
            // The outline is the same closed shape as the fill, rebuilt on each call.
            return createFillPath(shape, path);
        }
    } // End of RoundRectangleImpl inner class

    /** The path implementation of line shape */
    private static class LineImpl extends ShapePath {

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createFillPath(IShape shape, Rectangle path) {
            // A line encloses no area, so it has no fill path.
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createInteriorStrokePath(IShape shape, Rectangle path) {
            GeneralPath result = new GeneralPath();
            result.moveTo(path.x, path.y);
            // The line runs from the top-left corner to the bottom-right corner of the bounds. For
            // bounds (10, 20, 30, 40) it ends at (40, 60).
            result.lineTo(path.width + path.x, path.height + path.y);
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createOutlineStrokePath(IShape shape, Rectangle path) {
            // The line's stroke comes only from the interior path, so createStrokePath returns
            // that path alone.
            return null;
        }
    } // End of LineImpl inner class

    /** The path implementation of ellipse shape */
    private static class EllipseImpl extends ShapePath {

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createFillPath(IShape shape, Rectangle path) {
            Ellipse2D.Double ellipsePath = new Ellipse2D.Double(path.x, path.y, path.width, path.height);
            return new GeneralPath(ellipsePath);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createInteriorStrokePath(IShape shape, Rectangle path) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final GeneralPath createOutlineStrokePath(IShape shape, Rectangle path) {
            // The outline is the same ellipse as the fill, built as a new path.
            return createFillPath(shape, path);
        }
    } // End of EllipseImpl inner class
} // End of ShapePath class
