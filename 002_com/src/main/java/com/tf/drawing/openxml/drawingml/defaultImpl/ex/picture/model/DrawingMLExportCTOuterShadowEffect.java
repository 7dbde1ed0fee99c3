/*
 * Supplies the values of an outer shadow effect for export, reading each one on demand from an
 * OuterShadowFormat and wrapping it in a DrawingML simple type. The shadowFormat and shape fields
 * start null and must be set before any getter runs, since every getter reads shadowFormat.
 * Results are built anew on each call with nothing cached, so the only shared state is the format,
 * the shape and the export context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowAlignType;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

public final class DrawingMLExportCTOuterShadowEffect extends DrawingMLCTOuterShadowEffect {

	/** the shadow format to export */
	OuterShadowFormat shadowFormat = null;
	
	/** shape that has shadow */
	IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
    public DrawingMLExportCTOuterShadowEffect(DrawingMLExportContext context) {
        this.context = context;
    }

	@Override
	public final DrawingMLEGColorChoice getEGColorChoice() {
		/**
		 * Color spec
		 */
		DrawingMLEGColorChoice color = this.context.factory.createEGColorChoice(context);
		// When the format's color is already a DrawingMLMSOColor it is cloned, so the alpha
		// operation added below does not go onto the shadow format's own color.
		DrawingMLMSOColor msoColor = (shadowFormat.getColor() instanceof DrawingMLMSOColor) ? ((DrawingMLMSOColor) shadowFormat.getColor()).clone() : new DrawingMLMSOColor(shadowFormat.getColor());

		/**
		 * Color Alpha
		 */
		if (shadowFormat.getOpacity() != 1.0) {
			// Only an opacity other than exactly 1.0 adds an alpha operation; for example opacity
			// 0.5 adds an alpha set of 0.5f, while a fully opaque shadow adds none.
			msoColor.addColorOperation(ColorOperationGenerator.createAlphaSet((float) shadowFormat.getOpacity()));
		}
    	((DrawingMLExportEGColorChoice)color).setColor(msoColor);
		((DrawingMLExportEGColorChoice)color).setShape(shape);

		return color;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getBlurRad() {
		DrawingMLSTPositiveCoordinate blurRad;
		long radius = shadowFormat.getShadowRadius();
		// A zero radius returns null rather than a coordinate holding 0; any other radius is
		// copied unchanged.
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
	public final DrawingMLSTPositiveCoordinate getDist() {
		double distance = shadowFormat.getDistance();
		DrawingMLSTPositiveCoordinate dist = 
			new DrawingMLSTPositiveCoordinate();
		// The cast truncates toward zero, so a distance of 12.7 becomes 12.
		dist.value = (long) distance;
		
		return dist;
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getDir() {
		double direction = shadowFormat.getDirection();
		DrawingMLSTPositiveFixedAngle dir = 
			new DrawingMLSTPositiveFixedAngle();
		// The direction goes in as degrees through setDegree, not as a raw value.
		dir.setDegree(direction);
		
		return dir;
	}

	@Override
	public final DrawingMLSTPercentage getSx() {
		DrawingMLSTPercentage sx = new DrawingMLSTPercentage();
		sx.setFloatValue((float)shadowFormat.getHorizontalScale());
		
		return sx;
	}

	@Override
	public final DrawingMLSTPercentage getSy() {
		DrawingMLSTPercentage sy = new DrawingMLSTPercentage();
		sy.setFloatValue((float)shadowFormat.getVerticalScale());
		
		return sy;
	}

	@Override
	public final DrawingMLSTFixedAngle getKx() {
		DrawingMLSTFixedAngle kx = new DrawingMLSTFixedAngle();
		// The skew factor becomes an angle: atan gives radians and 180/PI converts them to
		// degrees, so a getScaleYToX() of 1.0 yields atan(1) = PI/4, which is 45 degrees.
		kx.setDegree(Math.atan(shadowFormat.getScaleYToX()) * 180.0/Math.PI);
		
		return kx;
	}

	@Override
	public final DrawingMLSTFixedAngle getKy() {
		DrawingMLSTFixedAngle ky = new DrawingMLSTFixedAngle();
		// Same conversion as getKx but from the X-to-Y factor, so a factor of 0 gives 0 degrees.
		ky.setDegree(Math.atan(shadowFormat.getScaleXToY()) * 180.0/Math.PI);
		
		return ky;
	}

	@Override
	public final String getAlgn() {
        // The origin offsets select an alignment type, which the chain below maps to its DrawingML
        // short name, for example TopLeft to tl.
        ShadowAlignType type = ShadowAlignType.fromOffsetFactor(
			shadowFormat.getOriginX(), shadowFormat.getOriginY());
		
		/**
		 * ShadowAlignType -> String
		 */
		String align;
		if (type == ShadowAlignType.Left) {
			align = "l";
		} else if (type == ShadowAlignType.Right) {
			align = "r";
		} else if (type == ShadowAlignType.Top) {
			align = "t";
		} else if (type == ShadowAlignType.Bottom) {
			align = "b";
		} else if (type == ShadowAlignType.Center) {
			align = "ctr";
		} else if (type == ShadowAlignType.TopLeft) {
			align = "tl";
		} else if (type == ShadowAlignType.TopRight) {
			align = "tr";
		} else if (type == ShadowAlignType.BottomLeft) {
			align = "bl";
		} else if (type == ShadowAlignType.BottomRight) {
			align = "br";
		} else {
			// Any type not listed, including a null type, yields null.
			align = null;
		}
		
		return align;
	}

	@Override
	public final Boolean getRotWithShape() {
		return shadowFormat.getRotateWithShape();
	}

}
