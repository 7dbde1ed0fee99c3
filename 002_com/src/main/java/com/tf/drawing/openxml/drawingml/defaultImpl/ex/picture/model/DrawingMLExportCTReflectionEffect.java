/*
 * Supplies reflection effect values for export, reading each on demand from a ReflectionFormat.
 * Most getters return null when the format holds one particular value, 0 for most fields, 100000
 * for start alpha and end position, and 5400000 for fade direction, and otherwise wrap the value
 * unchanged. reflectionFormat starts null and must be set before any getter runs, as every getter
 * reads it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public final class DrawingMLExportCTReflectionEffect extends DrawingMLCTReflectionEffect {

	/** the reflection format to export */
	ReflectionFormat reflectionFormat = null;
	
	/** shape that has reflection */
	IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
    public DrawingMLExportCTReflectionEffect(DrawingMLExportContext context) {
        this.context = context;
    }
	
	@Override
	public final DrawingMLSTPositiveCoordinate getBlurRad() {
		DrawingMLSTPositiveCoordinate blurRad;
		long radius = reflectionFormat.getReflectionRadius();
		if (radius == 0) {
			blurRad = null;
		} else {
			blurRad = 
				new DrawingMLSTPositiveCoordinate();
			blurRad.value = radius;
		}
		return blurRad;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getStA() {
		DrawingMLSTPositiveFixedPercentage stA;
		// Percentages are built by formatting the int as a decimal string and parsing it back, so
		// 50000 becomes the string 50000.
		int stAlpha = 
			reflectionFormat.getReflectionStartAlpha();
		// A start alpha of exactly 100000 gives null while any other value is converted; end alpha
		// below uses 0 as its null value instead.
		if (stAlpha == 100000) {
			stA = null;
		} else {
			stA = 
				DrawingMLSTPositiveFixedPercentage.createObjectFromString(
					String.valueOf(stAlpha));
		}
		return stA;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getStPos() {
		DrawingMLSTPositiveFixedPercentage stPos;
		int stPosition = reflectionFormat.getReflectionStartPosition();
		if (stPosition == 0) {
			stPos = null;
		} else {
			stPos = 
				DrawingMLSTPositiveFixedPercentage.createObjectFromString(
					String.valueOf(stPosition));
		}
		return stPos;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getEndA() {
		DrawingMLSTPositiveFixedPercentage endA;
		int endAlpha = reflectionFormat.getReflectionEndAlpha();
		if (endAlpha == 0) {
			endA = null;
		} else {
			endA = 
				DrawingMLSTPositiveFixedPercentage.createObjectFromString(
					String.valueOf(endAlpha));
		}
		return endA;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getEndPos() {
		DrawingMLSTPositiveFixedPercentage endPos;
		int endPosition = 
			reflectionFormat.getReflectionEndPosition();
		// End position mirrors start position: null at 100000 here, at 0 for the start.
		if (endPosition == 100000) {
			endPos = null;
		} else {
			endPos = 
				DrawingMLSTPositiveFixedPercentage.createObjectFromString(
					String.valueOf(endPosition));
		}
		return endPos;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getDist() {
		DrawingMLSTPositiveCoordinate dist;
		long distance = reflectionFormat.getReflectionDistance();
		if (distance == 0) {
			dist = null;
		} else {
			dist = new DrawingMLSTPositiveCoordinate();
			dist.value = distance;
		}
		
		return dist;
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getDir() {
		DrawingMLSTPositiveFixedAngle dir;
		int direction = reflectionFormat.getReflectionDirection();
		if (direction == 0) {
			dir = null;
		} else {
			dir = new DrawingMLSTPositiveFixedAngle();
			// Unlike the outer shadow, angles here go through setValue with the format's raw
			// integer, not setDegree with degrees.
			dir.setValue(direction);
		}
		
		return dir;
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getFadeDir() {
		DrawingMLSTPositiveFixedAngle fadeDir;
		int fadeDirection = reflectionFormat.getReflectionFadeDirection();
		// 90 degrees
		if (fadeDirection == 5400000) {
			fadeDir = null;
		} else {
			fadeDir = new DrawingMLSTPositiveFixedAngle();
			fadeDir.setValue(fadeDirection);
		}
		
		return fadeDir;
	}

	@Override
	public final DrawingMLSTPercentage getSx() {
		DrawingMLSTPercentage sx;
		int ratio = reflectionFormat.getReflectionHorizontalRatio();
		if (ratio == 0) {
			sx = null;
		} else {
			sx = new DrawingMLSTPercentage();
			// The ratio is stored raw with setValue; a ratio of 0 already returned null above
			// instead of a zero scale.
			sx.setValue(ratio);
		}
		
		return sx;
	}

	@Override
	public final DrawingMLSTPercentage getSy() {
		DrawingMLSTPercentage sy;
		int ratio = reflectionFormat.getReflectionVerticalRatio();
		if (ratio == 0) {
			sy = null;
		} else {
			sy = new DrawingMLSTPercentage();
			sy.setValue(ratio);
		}
		
		return sy;
	}

	@Override
	public final DrawingMLSTFixedAngle getKx() {
		DrawingMLSTFixedAngle kx;
		int skew = reflectionFormat.getReflectionHorizontalSkew();
		if (skew == 0) {
			kx = null;
		} else {
			kx = new DrawingMLSTFixedAngle();
			kx.setValue(skew);
		}
		
		return kx;
	}

	@Override
	public final DrawingMLSTFixedAngle getKy() {
		DrawingMLSTFixedAngle ky;
		int skew = reflectionFormat.getReflectionVerticalSkew();
		if (skew == 0) {
			ky = null;
		} else {
			ky = new DrawingMLSTFixedAngle();
			ky.setValue(skew);
		}
		
		return ky;
	}

	@Override
	public final String getAlgn() {
		// The alignment string is returned exactly as the format holds it, null included.
		String align = reflectionFormat.getReflectionAlignment();
		if (align == null) {
			align = null;
		}
		
		return align;
	}

	@Override
	public final Boolean getRotWithShape() {
		// Passes the format's Boolean through as it is, with no default applied.
		return 
			reflectionFormat.getReflectionRotateWithShape();
	}

}
