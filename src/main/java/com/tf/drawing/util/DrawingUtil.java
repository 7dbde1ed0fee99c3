package com.tf.drawing.util;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.MSOColor;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.Rule.ConnectorRule;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the drawing model: bounds ratios, shape trees, fixed-point values.
 */
public final class DrawingUtil {

    private DrawingUtil() {
    }

    /**
     * @return the child rectangle as ratios of the parent rectangle: the left and right edges as
     *         fractions of the parent width from its left edge, the top and bottom as fractions of
     *         its height from its top edge
     */
    public static RatioBounds createRatioBounds(Rectangle2D parent, Rectangle2D child) {
        // For example, parent (0,0,100,200) and child (25,50,50,100) give left 0.25, right 0.75,
        // top 0.25 and bottom 0.75. A child reaching past the parent gives values outside 0 to 1.
        double width = parent.getWidth();
        double height = parent.getHeight();
        // A zero width or height maps the child to the full span 0 to 1 on that axis, which avoids
        // dividing by zero.
        double left = width == 0 ? 0 : (child.getX() - parent.getX()) / width;
        double right = width == 0 ? 1 : (child.getMaxX() - parent.getX()) / width;
        double top = height == 0 ? 0 : (child.getY() - parent.getY()) / height;
        double bottom = height == 0 ? 1 : (child.getMaxY() - parent.getY()) / height;
        return new RatioBounds(left, top, right, bottom);
    }

    /**
     * @return the outermost group holding the shape, or the shape itself when it is not a child
     */
    public static IShape getTopLevelShape(IShape shape) {
        IShape top = shape;
        // The walk stops at the first container that is not a shape, such as the drawing
        // container. The shape must not be null.
        while (top.isChild() && top.getContainer() instanceof IShape) {
            top = (IShape) top.getContainer();
        }
        return top;
    }

    /**
     * @return the shapes of the list with the children of groups in place of the groups
     */
    public static ShapeRange treeToLinearList(IShapeList list) {
        return treeToLinearList(list, false);
    }

    /**
     * @param includeGroups whether a group itself is listed (before its children)
     * @return the shapes of the list with the children of groups listed after their group
     */
    public static ShapeRange treeToLinearList(IShapeList list, boolean includeGroups) {
        List<IShape> shapes = new ArrayList<IShape>();
        addToLinearList(list, includeGroups, shapes);
        return new ShapeRange(shapes);
    }

    private static void addToLinearList(IShapeList list, boolean includeGroups, List<IShape> shapes) {
        if (list == null) {
            return;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            IShape shape = list.get(i);
            // Depth-first: each group's children appear where the group stood, keeping their
            // order.
            if (shape instanceof GroupShape) {
                if (includeGroups) {
                    shapes.add(shape);
                }
                addToLinearList(((GroupShape) shape).getChildren(), includeGroups, shapes);
            } else {
                shapes.add(shape);
            }
        }
    }

    /**
     * Gives the shape, and each shape inside it when it is a group, a new id of the container.
     */
    public static void giveNewID(IDrawingContainer container, IShape shape) {
        // The parent takes its id before its children, so ids rise in pre-order.
        shape.setShapeID(container.increaseLastShapeID());
        if (shape instanceof GroupShape) {
            ShapeRange children = ((GroupShape) shape).getChildren();
            for (int i = 0, size = children.size(); i < size; i++) {
                giveNewID(container, children.get(i));
            }
        }
    }

    /**
     * @return the connector rules that attach a connector to the shape
     */
    public static ConnectorRule[] findRuleByShape(IShape shape) {
        List<ConnectorRule> found = new ArrayList<ConnectorRule>();
        IDrawingContainer container = shape.getContainer();
        // A shape with no container or no solver gets an empty array, never null.
        SolverContainer solver = container == null ? null : container.getSolverContainer();
        if (solver != null) {
            long id = shape.getShapeID();
            for (Rule rule : solver.getRules()) {
                if (rule instanceof ConnectorRule) {
                    ConnectorRule connectorRule = (ConnectorRule) rule;
                    // A rule matches when the shape is at either end of the connector.
                    if (connectorRule.shapeIDA == id || connectorRule.shapeIDB == id) {
                        found.add(connectorRule);
                    }
                }
            }
        }
        return found.toArray(new ConnectorRule[found.size()]);
    }

    /**
     * @return the angle, in degrees counterclockwise from the positive x axis, of the point on the
     *         ellipse bounded by the rectangle, in the form Arc2D takes angles (as if the
     *         rectangle were a square)
     */
    public static double getArc2DAngle(Point2D point, Rectangle2D rect) {
        // Dividing by the size maps the ellipse onto a unit circle. The result is negated because
        // y grows downward. For example, the top center gives 90 and the right middle gives 0.
        double dx = (point.getX() - rect.getCenterX()) / rect.getWidth();
        double dy = (point.getY() - rect.getCenterY()) / rect.getHeight();
        return -Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * @return the square with the same center that holds the rectangle's circumscribed circle
     */
    public static Rectangle2D getCircumscribedSquare(Rectangle rect) {
        // The casts to double keep width * width from overflowing int. For example, a 30 by 40
        // rectangle gives a square 50 on a side.
        double diameter = Math.sqrt((double) rect.width * rect.width + (double) rect.height * rect.height);
        return new Rectangle2D.Double(rect.getCenterX() - diameter / 2, rect.getCenterY() - diameter / 2,
                diameter, diameter);
    }

    /**
     * Grows the rectangle by the amount on every side.
     */
    public static void spanRectangle2D(Rectangle2D rect, double amount) {
        // A negative amount shrinks the rectangle.
        rect.setFrame(rect.getX() - amount, rect.getY() - amount, rect.getWidth() + amount * 2,
                rect.getHeight() + amount * 2);
    }

    public static boolean isFillFormatDefined(IShape shape) {
        FillFormat fillFormat = shape.getFillFormat();
        // The format counts only if the shape marks it defined and it holds something.
        return shape.isDefined(IShape.FILL_FORMAT) && fillFormat != null && !fillFormat.isEmpty();
    }

    public static boolean isLineFormatDefined(IShape shape) {
        LineFormat lineFormat = shape.getLineFormat();
        return shape.isDefined(IShape.LINE_FORMAT) && lineFormat != null && !lineFormat.isEmpty();
    }

    /**
     * @return the value as 16.16 fixed point
     */
    public static int makeFixedData(double value) {
        // For example, 1.5 gives 98304. Values beyond about ±32768 do not fit in 16.16 and wrap
        // when cast to int.
        return (int) Math.round(value * 65536.0);
    }

    /**
     * @return the value of a 16.16 fixed point number
     */
    public static double makeFloatData(int fixed) {
        // For example, 98304 gives 1.5.
        return fixed / 65536.0;
    }

    /**
     * Copies the outer shadow of a theme effect list into the shadow context.
     */
    public static void parseOuterShadowEffect(DrawingMLCTEffectList effectList,
            ShadowFormatContext shadowFormatContext) {
        // Only the attributes present are copied; the context keeps its own values for the rest.
        DrawingMLCTOuterShadowEffect shadow = effectList.outerShdw;
        if (shadow == null) {
            return;
        }
        if (shadow.blurRad != null) {
            shadowFormatContext.setBlurRadius(shadow.blurRad.value);
        }
        if (shadow.dist != null) {
            shadowFormatContext.setDistance(shadow.dist.value);
        }
        if (shadow.dir != null) {
            shadowFormatContext.setDirection(shadow.dir.value.getValueInDegree());
        }
        if (shadow.sx != null) {
            shadowFormatContext.setScaleX(shadow.sx.getFloatValue());
        }
        if (shadow.sy != null) {
            shadowFormatContext.setScaleY(shadow.sy.getFloatValue());
        }
        if (shadow.kx != null) {
            shadowFormatContext.setHorizontalSkew(shadow.kx.value.getValueInDegree());
        }
        if (shadow.ky != null) {
            shadowFormatContext.setVerticalSkew(shadow.ky.value.getValueInDegree());
        }
        if (shadow.algn != null) {
            shadowFormatContext.setAlign(shadow.algn);
        }
        if (shadow.rotWithShape != null) {
            shadowFormatContext.setRotateWithShape(shadow.rotWithShape);
        }
        if (shadow._EG_ColorChoice != null) {
            com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext colorContext =
                    com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil
                            .convertEGColorChoice(shadow._EG_ColorChoice);
            shadowFormatContext.setDrawingMLMSOColor(colorContext.getResultMSOColor());
            // The alpha is 0 to 255, scaled to 0 to 1. For example, 128 gives about 0.502.
            shadowFormatContext.setAlpha(colorContext.getResultAlpha() / (double) 0xFF);
        }
    }

    /** Twips in a point. */
    private static final int TWIP_PER_POINT = 20;

    /**
     * Inserts shapes drawn on the scribble pad. The data is an optional first line "x,y,w,h" with
     * the bounds of the drawing in points, then one line per stroke: "x,y,w,h path fill line
     * width", with the stroke's bounds in pixels, its VML path, its fill and line colors (ARGB, or
     * "null") and its line width in pixels. Several strokes are put into one group.
     *
     * @param area where to put the drawing, in the container's units (twips), or null to keep the
     *        drawn position
     * @param ratio points per pixel
     * @return the inserted shape or group, or null when the data holds no stroke
     */
    public static IShape insertScribble(IDrawingContainer container, String data, Rectangle area, float ratio) {
        List<IShape> shapes = new ArrayList<IShape>();
        List<Rectangle> shapeBounds = new ArrayList<Rectangle>();
        Rectangle pixelUnion = null;
        for (String line : data.split("\n")) {
            line = line.trim();
            // The header "x,y,w,h" has no space, so it is skipped. Bounds come only from the
            // strokes.
            if (line.length() == 0 || line.indexOf(' ') < 0) {
                // the header line, or an empty one
                continue;
            }
            Rectangle pixels = new Rectangle();
            IShape shape = createScribbleShape(container, line, ratio, pixels);
            if (shape != null) {
                shapes.add(shape);
                // The twip bounds place the shape. The pixel union is kept for containers that
                // make no client bounds.
                shapeBounds.add(toTwips(pixels, ratio));
                if (pixelUnion == null) {
                    pixelUnion = new Rectangle(pixels);
                } else {
                    pixelUnion.add(pixels);
                }
            }
        }
        if (shapes.isEmpty()) {
            return null;
        }
        // The union starts from the first rectangle, because adding to an empty Rectangle would
        // pull in the origin.
        Rectangle union = new Rectangle(shapeBounds.get(0));
        for (Rectangle r : shapeBounds) {
            union.add(r);
        }
        // This shift moves the union's top-left corner onto the area's.
        int dx = area == null ? 0 : area.x - union.x;
        int dy = area == null ? 0 : area.y - union.y;
        IShape result;
        // A single stroke is inserted as it is, without a group.
        if (shapes.size() == 1) {
            result = shapes.get(0);
            Rectangle r = shapeBounds.get(0);
            r.translate(dx, dy);
            result.setBounds(clientBounds(container, r, pixelUnion));
        } else {
            GroupShape group = new GroupShape();
            group.setShapeID(container.increaseLastShapeID());
            group.setContainer(container);
            // The group's coordinate space is the union in twips, and each child's bounds are
            // ratios of it.
            group.setCoordinateSpace(new CoordinateSpace(union));
            ShapeRange children = new ShapeRange();
            for (int i = 0; i < shapes.size(); i++) {
                IShape child = shapes.get(i);
                child.setContainer(group);
                child.setBounds(new ChildBounds(createRatioBounds(union, shapeBounds.get(i))));
                children.add(child);
            }
            group.setChildren(children);
            Rectangle r = new Rectangle(union);
            r.translate(dx, dy);
            group.setBounds(clientBounds(container, r, pixelUnion));
            result = group;
        }
        // Only the result is added to the list; the children are reached through the group.
        container.getShapeList().add(result);
        return result;
    }

    /**
     * The bounds the container makes of {@code twips}; a container that makes none (a Write
     * document's, whose editor places the shape itself) leaves the scribble its bounds as drawn,
     * in pixels, which that editor converts.
     */
    private static IClientBounds clientBounds(IDrawingContainer container, Rectangle twips, Rectangle pixels) {
        IClientBounds bounds = container.createClientBounds(twips);
        return bounds != null ? bounds : new RectangularBounds(pixels);
    }

    /**
     * Inserts the pen strokes of the note pad, one stroke a line in the form of insertScribble,
     * with their coordinates already in points of the page.
     */
    public static void insertShapesOfNotePad(IDrawingContainer container, String data) {
        if (data == null) {
            return;
        }
        for (String line : data.split("\n")) {
            line = line.trim();
            if (line.length() == 0 || line.indexOf(' ') < 0) {
                continue;
            }
            Rectangle points = new Rectangle();
            // The ratio is 1 because the note pad's coordinates are already in points. No pixel
            // fallback is used here.
            IShape shape = createScribbleShape(container, line, 1f, points);
            if (shape != null) {
                shape.setBounds(container.createClientBounds(toTwips(points, 1f)));
                container.getShapeList().add(shape);
            }
        }
    }

    private static Rectangle toTwips(Rectangle r, float pointsPerUnit) {
        // For example, ratio 0.75 gives f = 15, so (10,20,4,0) becomes (150,300,60,1). The minimum
        // of 1 keeps a flat stroke visible.
        float f = pointsPerUnit * TWIP_PER_POINT;
        return new Rectangle(Math.round(r.x * f), Math.round(r.y * f), Math.max(1, Math.round(r.width * f)),
                Math.max(1, Math.round(r.height * f)));
    }

    /**
     * Makes a free-form shape from one serialized stroke: its bounds, then its path, which the
     * pad scales to a 21600 by 21600 coordinate space.
     *
     * @param bounds receives the stroke's bounds as written
     */
    private static IShape createScribbleShape(IDrawingContainer container, String line, float ratio,
            Rectangle bounds) {
        // The fields are separated by single spaces, so the path itself must contain no space.
        String[] tokens = line.split(" ");
        if (tokens.length < 2) {
            return null;
        }
        String[] rect = tokens[0].split(",");
        // Fewer than four numbers gives null. A field that is not a number throws
        // NumberFormatException.
        if (rect.length < 4) {
            return null;
        }
        bounds.setBounds(Integer.parseInt(rect[0]), Integer.parseInt(rect[1]), Integer.parseInt(rect[2]),
                Integer.parseInt(rect[3]));
        IShape shape = container.create(0, true, false);
        shape.setContainer(container);
        // the pad writes the path scaled to 21600 by 21600
        shape.setCoordinateSpace(new CoordinateSpace(new Rectangle(0, 0, 21600, 21600)));
        ((com.tf.drawing.DefaultShape) shape).setOwnObjectProperty(IShape.PATH, new VmlPath(tokens[1]));

        FillFormat fill = new FillFormat();
        Integer fillColor = tokens.length > 2 ? parseColor(tokens[2]) : null;
        fill.setFilled(fillColor != null);
        if (fillColor != null) {
            fill.setColor(new MSOColor(new Color(fillColor.intValue(), true)));
            // Color(int, true) keeps the alpha byte, and the opacity repeats it. For example,
            // 0x80FF0000 gives 128/255, about 0.502.
            fill.setOpacity(((fillColor.intValue() >>> 24) & 0xFF) / 255.0);
        }
        shape.setFillFormat(fill);

        LineFormat lineFormat = new LineFormat();
        Integer lineColor = tokens.length > 3 ? parseColor(tokens[3]) : null;
        lineFormat.setStroked(lineColor != null);
        if (lineColor != null) {
            lineFormat.setColor(new MSOColor(new Color(lineColor.intValue(), true)));
            lineFormat.setOpacity(((lineColor.intValue() >>> 24) & 0xFF) / 255.0);
        }
        if (tokens.length > 4) {
            // The width is in pixels, so multiplying by ratio gives points.
            lineFormat.setWidth(Float.parseFloat(tokens[4]) * ratio);
        }
        shape.setLineFormat(lineFormat);
        return shape;
    }

    private static Integer parseColor(String text) {
        if (text == null || "null".equals(text)) {
            return null;
        }
        // Parsing as a long accepts ARGB written unsigned. For example, "4294901760" (0xFFFF0000)
        // is opaque red, which Integer.parseInt would reject.
        return Integer.valueOf((int) Long.parseLong(text));
    }
}
