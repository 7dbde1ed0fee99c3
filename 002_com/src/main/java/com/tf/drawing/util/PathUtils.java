/*
 * Converts between VML shape paths and java.awt geometry. isClosed and getStartPoints read the
 * segments a VmlPath's parser produces. setFreeFormConnectInfos renders an AutoShape's VmlPath
 * into GeneralPaths inside its coordinate-space bounds and reduces them to segment end points
 * through getCoordPoints2DWithVector. createResolvedPath turns the merged geometry back into a
 * VmlPath, divideShape splits a flattened shape into two polygons along a LinearFunction, and
 * createPathString writes any Shape as a compact command string. The only shared state is the
 * constant point table, which the static initializer builds once.
 */
package com.tf.drawing.util;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ShapePath;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.GeneralPathParser;
import com.tf.drawing.vml.PathParser;
import com.tf.drawing.vml.PathSegment;
import com.tf.drawing.vml.VmlPath;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Path util class.
 * 
 */
public final class PathUtils {

    /**
     * Built from a comma-separated list of numbers. Each consecutive pair becomes one Point, so
     * the twelve numbers listed give six points.
     */
    public static final Point[] LINE_WRAP_COORDS;

    static {
        String[] lineWrapCoords = DrawingVmlStyleUtils.getStringArray(
            "-120,0,21120,21494,21240,21494,21720,21494,240,0,-120,0", ",");
        if (lineWrapCoords != null && lineWrapCoords.length >= 2) {
            // Integer division pairs the values up, so an odd trailing value would be dropped.
            LINE_WRAP_COORDS = new Point[lineWrapCoords.length / 2];
            for (int i = 0; i < LINE_WRAP_COORDS.length; i++) {
                LINE_WRAP_COORDS[i] =
                    new Point(DrawingVmlStyleUtils.convertNumber(lineWrapCoords[i * 2]),
                        DrawingVmlStyleUtils.convertNumber(lineWrapCoords[i * 2 + 1]));
            }
        } else {
            // Fallback when the list cannot be split into at least two values: the array holds two
            // null elements, so readers must allow for nulls.
            LINE_WRAP_COORDS = new Point[2];
        }
    }

    /**
     * Not instantiable; every member is static.
     */
    private PathUtils() {
    }

    /**
     * Checks whether this path is closed or not.
     * 
     * @param path
     *            to check.
     * 
     * @return whether this path is closed or not.
     */
    public static final boolean isClosed(VmlPath path) {

        // Stays false for a null path, a null parser or a null segment array, and otherwise
        // becomes true at the first matching segment.
        boolean b = false;

        if (path != null) {

            PathParser parser = path.getParser();

            if (parser != null) {

                PathSegment[] segments = parser.getAllSegment();

                if (segments != null) {
                    for (int i = 0; i < segments.length; i++) {

                        PathSegment segment = segments[i];

                        // Segment type 3 closes the path.
                        if (segment != null && segment.getType() == 3) {
                            b = true;
                            break;
                        }
                    }
                }

            }
        }

        return b;
    }

    /**
     * Collects only the end point of each segment: the first coordinate pair for moveto and
     * lineto, the second for quadto and the third for cubicto. Control points and SEG_CLOSE add
     * nothing. The iterator is consumed, and the result is a raw Vector of Point2D.Float.
     */
    private static Vector getCoordPoints2DWithVector(PathIterator iterator) {
        Vector points = new Vector();
        float[] coord = new float[6];

        while (!iterator.isDone()) {
            switch (iterator.currentSegment(coord)) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    points.add(new Point2D.Float(coord[0], coord[1]));
                    break;
                case PathIterator.SEG_QUADTO:
                    points.add(new Point2D.Float(coord[2], coord[3]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    points.add(new Point2D.Float(coord[4], coord[5]));
                    break;
            }
            iterator.next();
        }
        return points;
    }

    /**
     * Gets start point of a path.
     * 
     * @param segment
     * 
     * @return start point of a path.
     */
    public static final Argument[] getStartPoints(PathSegment segment) {
        // The result always has length two; any slot not filled below is set to a zero Argument.
        Argument[] points = new Argument[2];

        Argument[] params = segment.getParams();

        // Types 0, 1, 5, 6 and 16 to 18 take the first two parameters. Types 2, 7 and 12 to 15
        // take parameters 4 and 5, but only when there are at least six. Any other type, or too
        // few parameters, leaves both slots at zero.
        switch (segment.getType()) {
            case 0:
            case 1:

            case 5:
            case 6:
            case 16:
            case 17:
            case 18:
                if (params.length >= 2) {
                    System.arraycopy(params, 0, points, 0, 2);
                }
                break;
            case 2:
            case 7:
                if (params.length >= 6) {
                    System.arraycopy(params, 4, points, 0, 2);
                }
                break;

            case 12:
            case 13:
            case 14:
            case 15:
                if (params.length >= 6) {
                    System.arraycopy(params, 4, points, 0, 2);
                }
                break;

        }

        // Sets zero if any point is null.
        for (int i = 0; i < points.length; i++) {
            if (points[i] == null) {
                points[i] = new Argument(0);
            }
        }

        return points;
    }

    /**
     * Sets connect locations, and connect angles. The connect locations are that on the freeform.
     * 
     * @param shape
     *            to transform
     */
    public static final void setFreeFormConnectInfos(AutoShape shape) {

        List locationList = new ArrayList();
        List angleList = new ArrayList();

        CoordinateSpace coordinateSpace = shape.getCoordinateSpace();

        // Built from the coordinate space with each value cast to int. For example, left 0, top 0,
        // right 21600 and bottom 10800 give a 21600 by 10800 rectangle at the origin.
        Rectangle modifiedBounds =
            new Rectangle((int) coordinateSpace.getLeft(),
                (int) coordinateSpace.getTop(), (int) (coordinateSpace.getRight()
                    - coordinateSpace.getLeft()), (int) (coordinateSpace.getBottom()
                    - coordinateSpace.getTop()));

        ShapePath path = shape.getPath();

        // Only a VmlPath produces connect information; for any other path the shape is left
        // untouched.
        if (path instanceof VmlPath) {
            // The cast applies to the sum before the division, so the centre is an integer
            // midpoint. For example, left 0 and right 21599 give 10799.
            int centerX =
                (int) (coordinateSpace.getRight() + coordinateSpace.getLeft()) / 2;
            int centerY =
                (int) (coordinateSpace.getBottom() + coordinateSpace.getTop()) / 2;

            GeneralPath[] shapes = ((VmlPath) path).getPath(shape, modifiedBounds);

            for (int i = 0; i < shapes.length; i++) {
                // Every segment end point of every sub-path becomes one connect location,
                // including a repeated point where a path returns to its start.
                List points = getCoordPoints2DWithVector(shapes[i].getPathIterator(null));

                for (int j = 0; j < points.size(); j++) {
                    Point2D point = (Point2D) points.get(j);
                    int x = (int) Math.round(point.getX());
                    int y = (int) Math.round(point.getY());

                    locationList.add(new ArgumentPoint(x, y));

                    // The angle follows whichever axis the point lies farther along from the
                    // centre. For example, with centre (100,100), the point (40,90) has |dx| 60
                    // greater than |dy| 10 and lies left of the centre, so it gets 180. Ties fall
                    // to the vertical branch.
                    if (Math.abs(x - centerX) > Math.abs(y - centerY)) {
                        if (x < centerX) {
                            angleList.add(new Integer(180));
                        } else {
                            angleList.add(new Integer(0));
                        }
                    } else {
                        if (y < centerY) {
                            angleList.add(new Integer(270));
                        } else {
                            angleList.add(new Integer(90));
                        }
                    }
                }
            }

            int[] angles = new int[angleList.size()];
            for (int i = 0; i < angleList.size(); i++) {
                angles[i] = ((Integer) angleList.get(i)).intValue();
            }

            // Each point added exactly one location and one angle, so both arrays line up index by
            // index.
            shape.setConnectLocation((ArgumentPoint[]) locationList
                .toArray(new ArgumentPoint[locationList.size()]));
            shape.setConnectAngles(angles);
        }
    }

    /**
     * Creates a new VmlPath than were calculated and formulae resolved. It can be used to compute bound of shape.
     * 
     * @param ashape
     * @return a new path.
     */
    public static final VmlPath createResolvedPath(AutoShape ashape) {
        // The shape's path must be a VmlPath, or the cast throws ClassCastException. The merged
        // GeneralPath is wrapped in a GeneralPathParser, so the new VmlPath holds already computed
        // coordinates rather than formulas.
        Rectangle rect =
            ashape.getCoordinateSpace().getCooridnateRectangle().getBounds();

        GeneralPath path =
            ((VmlPath) ashape.getPath()).getMergedPath(
                ashape,
                7, rect);

        return new VmlPath(new GeneralPathParser(path));
    }

    /**
     * Divides a shape into two parts by a line.
     * 
     * @param shape
     *            to be divided.
     * @param line
     *            which be dividing line.
     * @return two areas.
     */
    public static final Shape[] divideShape(Shape shape, LinearFunction line) {
        Polygon p1 = new Polygon();
        Polygon p2 = new Polygon();

        // Flattening with flatness 1.0 replaces curves with line segments, so each vertex can be
        // read from the first coordinate pair.
        PathIterator iter = shape.getPathIterator(null, 1.0);
        float[] coord = new float[6];

        float lastY = 0, lastX = 0;
        int lastResult = 0;

        while (!iter.isDone()) {
            iter.currentSegment(coord);
            float x = coord[0];
            float y = coord[1];

            // A positive side goes to p1, a negative side to p2, and a point exactly on the line
            // goes to both.
            int result = line.testOnThis(x, y);
            // A negative product means this vertex and the previous one lie on opposite sides. The
            // first vertex starts with lastResult 0, so it never counts as a crossing.
            if (lastResult * result < 0) {

                Point2D intersection;
                // A vertical edge has no finite slope, so the crossing is taken at this x on the
                // dividing line.
                if (x == lastX) {
                    intersection = new Point2D.Double(x, line.substitutionX(x));
                } else {
                    // Solves the two lines for their crossing, with a and b as slope and
                    // intercept. For example, the line y = x (a 1, b 0) and the edge from (0,2) to
                    // (2,0) (a -1, b 2) give x = (2 - 0) / (1 + 1) = 1 and y = 1.
                    LinearFunction tmpLine = new LinearFunction(x, y, lastX, lastY);
                    double intersectX = (tmpLine.b - line.b) / (line.a - tmpLine.a);
                    double intersectY = line.substitutionX(intersectX);
                    intersection = new Point2D.Double(intersectX, intersectY);
                }

                // The crossing point goes into both polygons so they share the cut edge; the
                // current vertex then goes to the polygon for its own side.
                if (result > 0) {
                    p2.addPoint((int) Math.round(intersection.getX()),
                        (int) Math.round(intersection.getY()));

                    p1.addPoint((int) Math.round(intersection.getX()),
                        (int) Math.round(intersection.getY()));

                    p1.addPoint(Math.round(x), Math.round(y));
                } else {
                    p1.addPoint((int) Math.round(intersection.getX()),
                        (int) Math.round(intersection.getY()));

                    p2.addPoint((int) Math.round(intersection.getX()),
                        (int) Math.round(intersection.getY()));

                    p2.addPoint(Math.round(x), Math.round(y));
                }
            } else {
                if (result > 0) {
                    p1.addPoint(Math.round(x), Math.round(y));
                } else if (result < 0) {
                    p2.addPoint(Math.round(x), Math.round(y));
                } else {
                    p1.addPoint(Math.round(x), Math.round(y));
                    p2.addPoint(Math.round(x), Math.round(y));
                }
            }

            iter.next();

            lastY = y;
            lastX = x;
            lastResult = result;
        }

        // Element 0 is the positive side and element 1 the negative side. Either polygon may be
        // empty when the shape lies wholly on one side.
        Shape[] ret = new Shape[2];

        ret[0] = p1;
        ret[1] = p2;

        return ret;
    }

    /**
     * Writes m, l, q and c with coordinates rounded to integers and commas between them, and x for
     * a close, with no separator between commands. For example, moveto (0,0), lineto (10.6,5) and
     * close give "m0,0l11,5x".
     */
    public static final String createPathString(Shape shape) {
        StringBuilder buf = new StringBuilder();
        float[] coords = new float[6];
        PathIterator iter = shape.getPathIterator(null);
        while (!iter.isDone()) {
            switch (iter.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    buf.append("m").append(Math.round(coords[0])).append(",").append(
                        Math.round(coords[1]));
                    break;
                case PathIterator.SEG_LINETO:
                    buf.append("l").append(Math.round(coords[0])).append(",").append(
                        Math.round(coords[1]));
                    break;
                case PathIterator.SEG_QUADTO:
                    buf.append("q").append(Math.round(coords[0])).append(",").append(
                        Math.round(coords[1])).append(",").append(Math.round(coords[2])).append(
                        ",").append(Math.round(coords[3]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    buf.append("c").append(Math.round(coords[0])).append(",").append(
                        Math.round(coords[1])).append(",").append(Math.round(coords[2])).append(
                        ",").append(Math.round(coords[3])).append(",").append(
                        Math.round(coords[4])).append(",").append(Math.round(coords[5]));
                    break;
                case PathIterator.SEG_CLOSE:
                    buf.append("x");
                    break;
            }
            iter.next();
        }

        return buf.toString();
    }
}
