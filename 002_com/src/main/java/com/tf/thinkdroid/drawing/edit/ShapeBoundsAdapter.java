/*
 * Abstract adapter that lets ShapeBoundsTracker handle IShape targets. It converts between a
 * shape's stored rotation and the rotation the tracker works with, taking horizontal and vertical
 * flips into account in both directions.
 */
package com.tf.thinkdroid.drawing.edit;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;

public abstract class ShapeBoundsAdapter implements ShapeBoundsTracker.Adapter {
	
	public ShapeBoundsAdapter(){
		
	}
	
	@Override
	public final float getShapeRotation(Object target) {
		IShape s = (IShape) target;
		float rot = (float) s.getRotation();
		if (s.isFlipH()){
			rot = -rot;
		}
		// With flipV, 180 is added and the sum negated: stored 30 becomes -210, and with both
		// flips it becomes -150.
		if (s.isFlipV()){
			rot += 180;
			rot = -rot;
		} 
		return rot;
	}

	@Override
	public final boolean isRotatationChangeable(Object target) {
		return ((IShape) target).isRotateOK();
	}

	/**
	 * This reverses getShapeRotation: with flipV, -210 gives -(-210+180) = 30, which is stored
	 * back.
	 */
	public void onRotationChanged(IShape s, float before, float after) {
		// called by the other version of onRotationChanged
		if (s.isFlipV()){
			after += 180;
			after = -after;
		} 
		
		s.setRotation(s.isFlipH() ? -after : after);
	}
	
	@Override
	public void onRotationChanged(Object target, float before, float after) {
		// delegates to the IShape version
		onRotationChanged((IShape) target, before, after);
	}
}
