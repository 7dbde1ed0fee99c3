package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetShadowType;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetShadowUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * Preset shadow def
 */
public final class DrawingMLExportCTPresetShadowEffect extends DrawingMLCTPresetShadowEffect {

	/** the shadow format to export */
	OuterShadowFormat shadowFormat = null;
	
	/** shape that should has shadow to be exported */
	IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
    public DrawingMLExportCTPresetShadowEffect(DrawingMLExportContext context) {
        this.context = context;
    }

	/**
	 * The same alpha rule as the outer shadow applies: opacity 1.0 adds nothing, and a color that
	 * is already DrawingMLMSOColor is cloned first.
	 */
	@Override
	public final DrawingMLEGColorChoice getEGColorChoice() {
		DrawingMLEGColorChoice color = this.context.factory.createEGColorChoice(context);
		DrawingMLMSOColor msoColor = (shadowFormat.getColor() instanceof DrawingMLMSOColor) ? ((DrawingMLMSOColor) shadowFormat.getColor()).clone() : new DrawingMLMSOColor(shadowFormat.getColor());

		/**
		 * Color Alpha Operation(if exist)
		 */
		if (shadowFormat.getOpacity() != 1.0) {
			msoColor.addColorOperation(ColorOperationGenerator.createAlphaSet((float) shadowFormat.getOpacity()));
		}
    	((DrawingMLExportEGColorChoice)color).setColor(msoColor);
		((DrawingMLExportEGColorChoice)color).setShape(shape);

		return color;
	}

	@Override
	public final String getPrst() {

		// The preset name comes from the style index that PresetShadowUtil finds for this shadow
		// format.
		return PresetShadowType.getShadowTypeFromId(PresetShadowUtil.getShadowStyleIndex(shadowFormat));
	}
	
	@Override
	public final DrawingMLSTPositiveCoordinate getDist() {
		// OuterShadowFormat gives the length by offset value, so the
		// distance is the total length of the offset vector.
		
		double countedDist = 
			Math.sqrt((double) shadowFormat.getOffsetX() * shadowFormat.getOffsetX()
				+ (double) shadowFormat.getOffsetY() * shadowFormat.getOffsetY());
		DrawingMLSTPositiveCoordinate dist = 
			new DrawingMLSTPositiveCoordinate();
		// Example: offsets (3, 4) give sqrt(9 + 16) = 5; fractions are truncated.
		dist.value = (long)countedDist;
		
		return dist;
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getDir() {
		// atan2 returns -180 to 180 degrees; adding 360 and taking modulo 360 maps it to 0 to 360.
		// Offsets (0, -1) give -90 + 360 = 270.
		double countedDir = 
			(360 + Math.atan2(shadowFormat.getOffsetY(), shadowFormat.getOffsetX())
					* (180/Math.PI)) % 360;
		DrawingMLSTPositiveFixedAngle dir = 
			new DrawingMLSTPositiveFixedAngle();
		dir.setDegree(countedDir);
			
		return dir;
	}
}
