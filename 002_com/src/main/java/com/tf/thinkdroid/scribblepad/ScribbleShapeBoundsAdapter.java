/*
 * Adapts scribble shapes to a ShapeBoundsTracker. Hit tests go to the pad, and bounds come from
 * each shape's computeBounds. Each bounds or rotation edit from the tracker is turned into a
 * Matrix by ScribbleUtils and applied to the shape in place.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;

public class ScribbleShapeBoundsAdapter implements ShapeBoundsTracker.Adapter {
    /**
     * The view that hit tests are sent to; set once by the constructor.
     */
    protected IScribbleView pad;
    
    public ScribbleShapeBoundsAdapter(IScribbleView pad) {
        this.pad = pad;
    }

    final public Object findShapeAt(float x, float y) {
        return pad.findShapeByCoordination(x, y);
    }
    
    /**
     * Allocates a new RectF on each call, so the caller may keep or change the result freely.
     */
    final public RectF getShapeBounds(Object shape) {
        ScribbleShape scribbleShape = (ScribbleShape) shape;
        RectF boundRect = new RectF();
        scribbleShape.computeBounds(boundRect, true);
        return boundRect;
    }
    
    /**
     * Always reports 0. onRotationChanged rotates by the difference between the two angles it
     * receives, not to an absolute angle.
     */
    final public float getShapeRotation(Object shape) {
        return 0.0f;
    }

    final public boolean isRotatationChangeable(Object shape) {
        return true;
    }
    
    /**
     * Casting and delegating lets subclasses override the typed overload; an argument that is not
     * a ScribbleShape fails with ClassCastException.
     */
    public void onBoundsChanged(Object shape, RectF originalBounds, RectF boundsToBeChanged) {
    	this.onBoundsChanged((ScribbleShape)shape, originalBounds, boundsToBeChanged);
    }
    
    public void onBoundsChanged(ScribbleShape shape, RectF originalBounds, RectF boundsToBeChanged) {
        Matrix matrix = ScribbleUtils.createMatrix(originalBounds, boundsToBeChanged);
        shape.transform(matrix);
    }
    
    public void onRotationChanged(Object shape, float originalAngle, float angleToBeChanged) {
    	this.onRotationChanged((ScribbleShape)shape, originalAngle, angleToBeChanged);
    }
    
    public void onRotationChanged(ScribbleShape shape, float originalAngle, float angleToBeChanged) {
        Matrix matrix = ScribbleUtils.createRotationChangedMatrix(shape, originalAngle, angleToBeChanged);
        shape.transform(matrix);
    }
}
