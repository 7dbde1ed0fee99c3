package com.tf.drawing.util;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import java.text.DecimalFormat;

/**
 * This is a utility class for pictures.
 * 
 *
 */
public final class PictureUtil {
	
	//-------------------------------------------------------------
	// Contrast 
	//-------------------------------------------------------------
    /**
     * Converts a contrast value of the model into a 0 to 100 percentage.
     * A value range of the model's contrast is between 0 and infinity.
     * 
     * @param value A model value.
     * 
     * @return 0 to 100 percent.
     */
    public static int convertContrastModelToPercentage(double value) {
    	double contrastValue = 0;
    	
    	// Model values 0 to 1 map linearly to 0 to 50. Values above 1 approach 100, so 0.5 gives
    	// 25 and 2 gives 75. Negative inputs are clamped to 0.
    	if (value <= 1) {
    		contrastValue = 50 * value;
    	} else {
    		contrastValue = 100 - 50 / value;
    	}
    	
		// The "#" pattern rounds to a whole number using DecimalFormat's default half-even mode,
		// so 62.5 becomes "62".
		DecimalFormat decimalFormat = new DecimalFormat("#");
		String formattedValue = decimalFormat.format(contrastValue); 
    	int validPercentage = clampPercentage(Integer.parseInt(formattedValue));
    	
    	return validPercentage;
    }
    
    /**
     * Converts a contrast value of percentage into the model value.
     * A value range of the model's contrast is between 0 and infinity.
     * 
     * @param value A percentage value, clamped to 0 to 100.
     * 
     * @return A model value.
     */
    public static double convertContrastPercentageToModel(int value) {
    	int validPercentage = clampPercentage(value);
    	double modelValue = 0;
    	
    	// 100 is handled on its own because 50/(100-100) would divide by zero.
    	if (validPercentage == 100) {
    		modelValue = 100;
    	} else if (validPercentage <= 50) {
    		// This is the inverse of the lower half of the model-to-percentage mapping, so 25
    		// gives 0.5.
    		modelValue = (double)2 / 100 * validPercentage;
    	} else if (validPercentage > 50) {
    		// This is the inverse of 100 - 50/value, so 75 gives 50/25 = 2.
    		modelValue = (double)50 / (100 - validPercentage);
    	}
    	
    	return modelValue;
    }
    
    //-------------------------------------------------------------
	// Brightness 
	//-------------------------------------------------------------
    /**
     * Converts a brightness value of the model into a 0 to 100 percentage.
     * 
     * @param value A model value.
     * 
     * @return 0 to 100 percent.
     */
    public static int convertBrightnessModelToPercentage(double value) {
    	// A model value of 0 maps to 50, and 0.25 maps to 75. The result is clamped to 0..100.
    	double brightnessPercentage = 100 * value + 50;
    	DecimalFormat decimalFormat = new DecimalFormat("#");
		String formattedValue = decimalFormat.format(brightnessPercentage); 
    	int validPercentage = clampPercentage(Integer.parseInt(formattedValue));
    	
    	return validPercentage;
    }
    

    /**
     * Converts a brightness value of percentage into the model value.
     * 
     * @param value A percentage value, clamped to 0 to 100.
     * 
     * @return A model value.
     */
    public static double convertBrightnessPercentageToModel(int value) {
    	int validPercentage = clampPercentage(value);
    	// This is the inverse of the brightness mapping, so 75 gives 0.25 and 0 gives -0.5.
    	double modelValue = (validPercentage - 50) * 0.01;
    	
    	return modelValue;
    }
    
    /**
     * Adjusts percentage to be valid.
     * 
     * @param value Percentage value.
     * 
     * @return Adjusted percentage.
     */
    private static int clampPercentage(int value) {
    	// Values below 0 become 0 and values above 100 become 100. Values in range pass through
    	// unchanged.
    	int percentage = value;
    	
    	if (percentage < 0) {
    		percentage = 0;
    	} else if (percentage > 100) {
    		percentage = 100;
    	}
    	
    	return percentage;
    }
    
    public static TFImageProperties getImageProperties(IShape shape) {
    	
    	TFImageProperties effectSettings = new TFImageProperties();
    	
    	BlipFormat blipFormat = shape.getBlipFormat();
    	if (shape.getBlipFormat().isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS)) {
    		RatioBounds cropBounds = shape.getBlipFormat().getCropBounds();
    		effectSettings.setCropRect(cropBounds.getLeft(), cropBounds.getTop(), cropBounds.getRight(), cropBounds.getBottom());
    	}
    	
    	// A transparent color is applied only when it is defined and differs from the default
    	// value, which is null.
    	if (blipFormat.isDefined_ObjectProperty(BlipFormat.TRANSPARENT_COLOR)
    		&& blipFormat.getTransparentColor() != null) {
    		effectSettings.setReplaceColorEffect(shape.getBlipFormat().getTransparentColor());
    	}

    	if (shape.getBlipFormat().isDefined_DoubleProperty(BlipFormat.BRIGHTNESS)) {
        	effectSettings.setBrightnessEffect(PictureUtil.convertBrightnessModelToPercentage(shape.getBlipFormat().getBrightness()));
    	}
    	
    	if (shape.getBlipFormat().isDefined_DoubleProperty(BlipFormat.CONTRAST)) {
    		effectSettings.setContrastEffect(PictureUtil.convertContrastModelToPercentage(shape.getBlipFormat().getContrast()));
		}

    	// Effects of black and white
    	if (shape.getBlipFormat().isGrayscale() && shape.getBlipFormat().isBiLevel()) {
    		effectSettings.setBlackAndWhite(true);
    	}

    	// Effects of grayscale
    	if (shape.getBlipFormat().isGrayscale() && !shape.getBlipFormat().isBiLevel()) {
    		effectSettings.setGrayscaleEffect(true);
    	}

    	// Effects of duotone.
    	if (shape.getBlipFormat().isDefined_ObjectProperty(BlipFormat.DUOTONE_COLORS)) {
    		MSOColor[] duoColors = shape.getBlipFormat().getDuotoneColors();
    		
    		effectSettings.setDuotoneEffect(duoColors[0].toRGBColor(shape), duoColors[1].toRGBColor(shape));
    	}

    	return effectSettings;
    }
    
    /**
     * 
     * @param shape
     */
    public static TFImageProperties getReflectionEffectProperties(IShape shape) {

    	TFImageProperties reflectionEffect = new TFImageProperties();

    	/*
    	 * Soft Edge
    	 */
    	TFImageProperties effectSettings = getImageProperties(shape);
    	if (shape.getSoftEdgesFormat() != null) {
			SoftEdgesFormat softedge = shape.getSoftEdgesFormat();
			effectSettings.isSofted = true;
			
			double softedgeRadius = softedge.getSoftEdgesRadius();
			effectSettings.softedgeRadius = MetricUtil.emuToPoint(softedgeRadius);
		}
    	
    	/*
    	 * Inner shadow
    	 */
    	
    	if (shape.getInnerShadowFormat() != null) {
			InnerShadowFormat innerShadowInfo = shape.getInnerShadowFormat();
			effectSettings.isInnerShadow = true;
			
			int direction = innerShadowInfo.getInnerShadowDirection();
			// Integer division drops the remainder, so 5400000 gives 90 and 59999 gives 0.
			effectSettings.innerShadowDirection = (direction / 60000);
			
			double shadowRadius = innerShadowInfo.getInnerShadowRadius();
			effectSettings.innerShadowRadius = MetricUtil.emuToPoint(shadowRadius);
			
			double shadowDistance = innerShadowInfo.getInnerShadowDistance();
			effectSettings.innerShadowDistance = MetricUtil.emuToPoint(shadowDistance);
	    	
	    	MSOColor colorValue = innerShadowInfo.getColor();
			double alphaColor = innerShadowInfo.getOpacity(); 
			
			// The opacity is scaled to 0..255 and truncated, so 0.5 gives 127.
			effectSettings.innerShadowColor = colorValue.toRGBColor(shape, (int)(alphaColor * 255.0));
		}
    	
    	
    	/*
    	 * Glow
    	 */
    	if (shape.getGlowFormat() != null) {
			GlowFormat glow = shape.getGlowFormat();
			effectSettings.isGlowed = true;
			
			MSOColor colorValue = glow.getColor();
			double alphaColor = glow.getOpacity();
			effectSettings.glowColor = colorValue.toRGBColor(shape, (int)(alphaColor * 255.0));
			
			double radius = glow.getGlowRadius();
			effectSettings.glowRadius = MetricUtil.emuToPoint(radius);
		}

    	
    	/*
    	 * Reflection
    	 */
    	
    	reflectionEffect.setEffectSetting(effectSettings);
    	
		if (shape.getReflectionFormat() != null) {
			ReflectionFormat reflectEffect = shape.getReflectionFormat();
			// Dividing by SCALE_FACTOR turns the stored percentages into fractions.
			float MAX = DrawingMLSTPercentage.SCALE_FACTOR;
			reflectionEffect.isReflected = true;

			String alignment = reflectEffect.getReflectionAlignment();
			reflectionEffect.reflectionAlignment = PictureUtil.getReflectionAlignment(alignment);

			// The value is an int, so the division is an integer division.
			int direction = reflectEffect.getReflectionDirection() / 60000;
			reflectionEffect.reflectionDirection = direction;
			
			reflectionEffect.reflectionDistance = Math.round((MetricUtil.emuToPoint(reflectEffect.getReflectionDistance())));
			
			reflectionEffect.reflectionEndAlpha = reflectEffect.getReflectionEndAlpha() / MAX;
			reflectionEffect.reflectionEndPosition = reflectEffect.getReflectionEndPosition() / MAX;
			reflectionEffect.reflectionStartAlpha = reflectEffect.getReflectionStartAlpha() / MAX;
			reflectionEffect.reflectionStartPosition = reflectEffect.getReflectionStartPosition() / MAX;
			
			reflectionEffect.reflectionFadeDirection = reflectEffect.getReflectionFadeDirection() / 60000;
			reflectionEffect.reflectionXRatio = reflectEffect.getReflectionHorizontalRatio()/ MAX;		
			reflectionEffect.reflectionXSkew = reflectEffect.getReflectionHorizontalSkew() / 60000;
			reflectionEffect.reflectionRadius = MetricUtil.emuToPoint(reflectEffect.getReflectionRadius());
			reflectionEffect.reflectionYRatio = reflectEffect.getReflectionVerticalRatio() / MAX;
			reflectionEffect.reflectionYSkew = reflectEffect.getReflectionVerticalSkew() / 60000;
		}
    	
    	return reflectionEffect;
    }
    /**
     * A static helper method for converting an alignment string to the
     * value which is available in TFImageProperties. 
     * @param str The alignment string.
     * @return The alignment value used in TFImageProperties.
     */
    public static int getReflectionAlignment(String str){
        
        // Any unmatched string, including null, gives 8.
        if("tl".equals(str))
            return 0;
        else if("t".equals(str))
            return 1;
        else if("tr".equals(str))
            return 2;
        else if("l".equals(str))
            return 3;
        else if("ctr".equals(str))
            return 4;
        else if("r".equals(str))
            return 5;
        else if("bl".equals(str))
            return 6;
        else if("b".equals(str))
            return 7;
        else
            return 8;
    }
}
