/*
 * Geometry and text helpers for scribble shapes. They build matrices that map one bounding box
 * onto another or rotate a shape about its center. A union treats an all-zero rectangle as empty.
 * A writer emits the view size, the combined shape bounds and each shape's own serialized form.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.IOException;

final public class ScribbleUtils {
    /**
     * Grows bounds to cover every shape. With an all-zero starting rectangle, the first union
     * copies that shape's bounds, so a fresh RectF (as serializeData passes) yields exactly the
     * shapes' combined box.
     */
    static private void computeShapesBounds(ScribbleShape[] shapes, RectF bounds) {
        if (bounds == null) {
            bounds = new RectF();
        }
        
        RectF shapeBounds = new RectF();
        for (ScribbleShape shape : shapes) {
            shape.computeBounds(shapeBounds, true);
            ScribbleUtils.union(bounds, shapeBounds, bounds);
        }
    }
    
    /**
     * Moves the original top-left corner to the origin, scales, then moves it to the new top-left.
     * Example: (10,10,110,60) to (20,30,220,130) gives sx=sy=2, and corner (110,60) goes to
     * (100,50), then (200,100), then (220,130).
     */
    static public Matrix createMatrix(RectF originalBounds, RectF boundsToBeChanged) {
        float dx = boundsToBeChanged.left - originalBounds.left;
        float dy = boundsToBeChanged.top - originalBounds.top;
        float sx = boundsToBeChanged.width() / originalBounds.width();
        float sy = boundsToBeChanged.height() / originalBounds.height();
        
        Matrix transMatrix = new Matrix();
        
        transMatrix.postTranslate(-originalBounds.left, -originalBounds.top);
        transMatrix.postScale(sx, sy);
        transMatrix.postTranslate(originalBounds.left + dx, originalBounds.top + dy);
        
        return transMatrix;
    }
    
    static public Matrix createRotationChangedMatrix(ScribbleShape shape, float originalAngle, float angleToBeChanged) {
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        
        Matrix rotateMatrix = new Matrix();
        // Rotates by the change in angle, not by the absolute angle, about the center of the
        // shape's current bounds.
        rotateMatrix.setRotate(angleToBeChanged - originalAngle, bounds.centerX(), bounds.centerY());
        return rotateMatrix;
    }
    
    /**
     * Writes "viewWidth,viewHeight", a newline, then "left,top,width,height" of the combined
     * bounds rounded to integers, then one line per shape. Example: bounds (10.4,20.6,110.5,70)
     * give "10,21,100,49".
     */
    static public void serializeData(Appendable stream, ScribbleShape[] shapes, int viewWidth, int viewHeight, Float maxRotatableShapeCount) throws IOException {
        stream.append(String.valueOf(viewWidth)).append(",").append(String.valueOf(viewHeight));
        
        RectF boundRect = new RectF();
        ScribbleUtils.computeShapesBounds(shapes, boundRect);
        
        String left = String.valueOf(Math.round(boundRect.left));
        String top = String.valueOf(Math.round(boundRect.top));
        String width = String.valueOf(Math.round(boundRect.width()));
        String height = String.valueOf(Math.round(boundRect.height()));
        
        stream.append("\n").append(left).append(",").append(top).append(",");
        stream.append(width).append(",").append(height);
        
        int length = shapes != null ? shapes.length : 0;
        
        if (length > 0) {
            for (int i = 0; i < length; ++i) {
                stream.append("\n");
                shapes[i].toSerializedString(stream);
            }
        }
    }
    
    static public void union(RectF r1, RectF r2, RectF result) {
        // An all-zero r1 counts as empty, so result becomes r2 alone instead of stretching out to
        // include the origin.
        if (r1.left == 0.0f && r1.top == 0.0f && r1.right == 0.0f && r1.bottom == 0.0f) {
            result.set(r2);
            return;
        }
        
        float l = Math.min(r1.left, r2.left);
        float t = Math.min(r1.top, r2.top);
        float r = Math.max(r1.right, r2.right);
        float b = Math.max(r1.bottom, r2.bottom);
        // Swapping keeps result ordered with left <= right and top <= bottom even when the inputs
        // are inverted.
        if (r < l) {
            float tmp = l; l = r; r = tmp;
        }
        if (b < t) {
            float tmp = t; t = b; b = tmp;
        }
        result.set(l, t, r, b);
    }
}
