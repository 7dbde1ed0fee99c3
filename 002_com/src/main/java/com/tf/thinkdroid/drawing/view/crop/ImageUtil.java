/*
 * Geometry helpers for cropping rotated pictures. One rotates point arrays in place, and the other
 * maps the background rectangle, turned around the shape centre, into the unrotated frame of the
 * shape tracker. Android Matrix works in degrees, while AffineTransform needs radians, hence the
 * conversion in the second helper.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

public final class ImageUtil {
    /**
     * Rotates the interleaved x,y pairs by the negative angle about the origin, writing the
     * results back into the array. An angle of 0 leaves it untouched.
     */
    public static void getRotationPosition(float[] shape_position, float angle) {
        if (angle != 0) {
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.setRotate(-angle, 0.0f, 0.0f);
            rotationMatrix.mapPoints(shape_position);
        }
    }

    /**
     * Rotates bounds around the given centre, then undoes the same rotation around the tracker's
     * crop centre. The result keeps the top-left of the transformed bounding box but the width and
     * height of the original bounds, so its size matches the unrotated rectangle. It returns null
     * if the inverse cannot be formed.
     */
    public static Rect getDynamicBgBoundsRect(CropTracker cropTracker, RectF bounds, float centerX,
            float centerY, float rotate) {
        RectF detectionRect = cropTracker.getCropRectF();
        Rectangle2D.Float RECT = new Rectangle2D.Float(bounds.left, bounds.top, bounds.width(),
                bounds.height());
        AffineTransform af = AffineTransform.getRotateInstance(Math.toRadians(rotate), centerX,
                centerY);
        GeneralPath shape = new GeneralPath(RECT);
        shape.transform(af);
        shape.getBounds2D();

        af = AffineTransform.getRotateInstance(Math.toRadians(rotate), detectionRect.centerX(),
                detectionRect.centerY());
        Rect new_bounds_rect = null;
        try {
            shape.transform(af.createInverse());
            Rectangle2D new_bounds = shape.getBounds2D();
            new_bounds_rect = new Rect((int) Math.round(new_bounds.getX()),
                    (int) Math.round(new_bounds.getY()), (int) Math.round(new_bounds.getX()
                            + RECT.getWidth()), (int) Math.round(new_bounds.getY()
                            + RECT.getHeight()));
        } catch (NoninvertibleTransformException e) {
            e.printStackTrace();
        }
        return new_bounds_rect;
    }

}
