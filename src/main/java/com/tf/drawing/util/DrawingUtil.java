package com.tf.drawing.util;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.Rule.ConnectorRule;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;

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
        double width = parent.getWidth();
        double height = parent.getHeight();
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
        while (top.isChild() && top.getContainer() instanceof IShape) {
            top = (IShape) top.getContainer();
        }
        return top;
    }

    /**
     * @return the shapes of the list with the children of groups in place of the groups
     */
    public static IShapeList treeToLinearList(IShapeList list) {
        return treeToLinearList(list, false);
    }

    /**
     * @param includeGroups whether a group itself is listed (before its children)
     * @return the shapes of the list with the children of groups listed after their group
     */
    public static IShapeList treeToLinearList(IShapeList list, boolean includeGroups) {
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
        SolverContainer solver = container == null ? null : container.getSolverContainer();
        if (solver != null) {
            long id = shape.getShapeID();
            for (Rule rule : solver.getRules()) {
                if (rule instanceof ConnectorRule) {
                    ConnectorRule connectorRule = (ConnectorRule) rule;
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
        double dx = (point.getX() - rect.getCenterX()) / rect.getWidth();
        double dy = (point.getY() - rect.getCenterY()) / rect.getHeight();
        return -Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * @return the square with the same center that holds the rectangle's circumscribed circle
     */
    public static Rectangle2D getCircumscribedSquare(Rectangle rect) {
        double diameter = Math.sqrt((double) rect.width * rect.width + (double) rect.height * rect.height);
        return new Rectangle2D.Double(rect.getCenterX() - diameter / 2, rect.getCenterY() - diameter / 2,
                diameter, diameter);
    }

    /**
     * Grows the rectangle by the amount on every side.
     */
    public static void spanRectangle2D(Rectangle2D rect, double amount) {
        rect.setFrame(rect.getX() - amount, rect.getY() - amount, rect.getWidth() + amount * 2,
                rect.getHeight() + amount * 2);
    }

    public static boolean isFillFormatDefined(IShape shape) {
        FillFormat fillFormat = shape.getFillFormat();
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
        return (int) Math.round(value * 65536.0);
    }

    /**
     * @return the value of a 16.16 fixed point number
     */
    public static double makeFloatData(int fixed) {
        return fixed / 65536.0;
    }

    /**
     * Copies the outer shadow of a theme effect list into the shadow context.
     */
    public static void parseOutterShadowEffect(DrawingMLCTEffectList effectList,
            ShadowFormatContext shadowFormatContext) {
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
            shadowFormatContext.setHorizonalSkew(shadow.kx.value.getValueInDegree());
        }
        if (shadow.ky != null) {
            shadowFormatContext.setVerticalSkew(shadow.ky.value.getValueInDegree());
        }
        if (shadow.algn != null) {
            shadowFormatContext.setAlign(shadow.algn);
        }
        if (shadow.rotWithShape != null) {
            shadowFormatContext.setRotateWithShpe(shadow.rotWithShape);
        }
        if (shadow._EG_ColorChoice != null) {
            com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext colorContext =
                    com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil
                            .convertEGColorChoice(shadow._EG_ColorChoice);
            shadowFormatContext.setDrawingMLMSOColor(colorContext.getResultMSOColor());
            shadowFormatContext.setAlpha(colorContext.getResultAlpha() / (double) 0xFF);
        }
    }
}
