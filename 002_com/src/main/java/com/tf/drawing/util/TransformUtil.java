package com.tf.drawing.util;

import com.tf.drawing.IShape;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The transformation utility.
 */
public final class TransformUtil {

    /**
     * The identity transform.
     */
    public static final AffineTransform IDENTITY_TRANSFORM = new AffineTransform();

    /**
     * If shape has rotation or flips, true.
     */
    public static final boolean isTransformed(IShape shape) {
        // Rotation is compared exactly with 0, so any nonzero angle counts, however small.
        return (!(shape.getRotation() == 0) || shape.isFlipH() || shape.isFlipV());
    }

    /**
     * Returns the flip and rotation transform of the shape around the given origin. If there is no flip or rotation,
     * the identity transform is returned.
     * 
     * @param shape
     * @param x
     *            the x-coordinate
     * @param y
     *            the y-coordinate
     */
    public static final AffineTransform getTransform(IShape shape, double x, double y) {
        Point2D origin = new Point2D.Double(x, y);
        // Flip is concatenated before rotation, so a point is rotated first and flipped second.
        // Swapping the order reverses the visible turn direction when exactly one flip is set.
        AffineTransform transform = new AffineTransform();

        // Flip transform
        if (shape.isFlipH() || shape.isFlipV()) {
            transform.concatenate(getFlipTransform(shape, origin));
        }

        // Rotate transform
        if (shape.getRotation() != 0) {
            transform.concatenate((shape.getRotation() == 0) ? new AffineTransform() : AffineTransform.getRotateInstance(
                    Math.toRadians(shape.getRotation()), origin.getX(), origin.getY()));
        }
        return transform;
    }

    /**
     * Returns the flip transform of the shape around the given origin. If there is no flip, the identity transform is
     * returned.
     * 
     * @param shape
     * @param x
     *            the x-coordinate
     * @param y
     *            the y-coordinate
     */
    public static final AffineTransform getFlipTransform(IShape shape, double x, double y) {
        return getFlipTransform(shape, new Point2D.Double(x, y));
    }

    /**
     * Returns the flip transform of the shape around the given point. If there is no flip, the identity transform is
     * returned.
     */
    private static AffineTransform getFlipTransform(IShape shape, Point2D origin) {
        AffineTransform transform;

        if (!shape.isFlipV() && !shape.isFlipH()) {
            transform = new AffineTransform();

        } else {
            int scaleX = shape.isFlipH() ? -1 : 1;
            int scaleY = shape.isFlipV() ? -1 : 1;

            // Translating, scaling and translating back mirrors about origin. With origin x 10 and
            // flipH, x 3 maps to 17.
            transform = AffineTransform.getTranslateInstance(origin.getX(), origin.getY());
            transform.scale(scaleX, scaleY);
            transform.translate(-origin.getX(), -origin.getY());
        }

        return transform;
    }

    /**
     * Returns rotation transform which takes flip into account.
     */
    public static final AffineTransform getFlippedRotateTransform(IShape shape, double x, double y) {
        double rotate = shape.getRotation();
        // Exactly one flip reverses the sense of rotation, so 30 degrees becomes -30. Two flips
        // together keep the original sign.
        if (rotate != 0 && shape.isFlipH() ^ shape.isFlipV()) {
            rotate = -rotate;
        }
        return rotate == 0 ? new AffineTransform() : AffineTransform.getRotateInstance(Math.toRadians(rotate), x, y);
    }

    /**
     * Returns whether the bounds of a shape rotated by the given angle should be taken as the unrotated bounds turned
     * by 90 degrees, i.e. whether the normalized angle lies in [45, 135) or [225, 315).
     * 
     * @param ang
     *            the angle in degrees
     */
    public static final boolean needBoundsRotation(double ang) {
        // Normalizes into [0, 360]; 360 itself is kept and falls outside both ranges. For example,
        // -90 becomes 270 and 405 becomes 45, and both return true.
        double angle = ang;
        while (angle < 0.0) {
            angle += 360.0;
        }

        while (angle > 360.0) {
            angle -= 360.0;
        }

        return angle >= 45.0 && angle < 135.0 || angle >= 225.0 && angle < 315.0;
    }

    /**
     * Rotates rect in place by 90 degrees about its centre, which swaps width and height around
     * the same centre. For example, (0, 0, 100, 40) becomes (30, -30, 40, 100).
     */
    public static final void rotateBounds(Rectangle rect) {
        AffineTransform rotate = AffineTransform.getRotateInstance(Math.PI / 2.0, rect.getCenterX(), rect.getCenterY());
        GeneralPath path = new GeneralPath(rect);
        path.transform(rotate);
        rect.setBounds(path.getBounds());
    }
}
