package com.tf.common.imageutil;

import java.awt.Color;

/**
 * Image effect property class
 */
public final class TFImageProperties {

    /**
     * Crop rates are fractions of the image size. Upper 0 with lower 1.0 selects the whole image.
     */
    protected double upperXRate = 0;
    protected double upperYRate = 0;
    protected double lowerXRate = 1.0;
    protected double lowerYRate = 1.0;
    /** Change this images to gray scale. */
    protected boolean grayEffect = false;
    /** Brightness effect value. */
    protected int brightnessEffect = 50;
    /** Contrast effect value. */
    protected int contrastEffect = 50;
    /** Replace color effect value. */
    protected Color dstColor = null;
    /** Change this images to Black and white. */
    protected boolean blackAndWhite = false;
    /** Change this images to Duotone effect. */
    protected boolean duotoneEffect = false;
    /** Duotone effect color. */
    public Color duotoneColor = null;
    /** Duotone effect color. */
    public Color duotoneSecondColor = null;

    /** SoftEdge effect using soft value. */
    public float softedgeRadius = 0f;
    /** Is enable using softEdge radius value*/
    public boolean isSofted = false;

    /** glowing effect whether on or off. */
    public boolean isGlowed = false;
    /** glowing effect color*/
    public Color glowColor = null;
    /** glowing effect radius. */
    public float glowRadius = 0f;

    /** inner shadow effect whether on or off. */
    public boolean isInnerShadow = false;
    /** inner shadow direction. */
    public float innerShadowDirection = 0f;
    /** inner shadow color. */
    public Color innerShadowColor = null;
    /** inner shadow radius. */
    public float innerShadowRadius = 0f;
    /** inner shadow distance. */
    public float innerShadowDistance = 0f;
    /** reflection effect whether on or off. */
    public boolean isReflected = false;
    /** reflection effect align property. */
    public int reflectionAlignment;
    /** reflection effect direction. */
    public float reflectionDirection = 0f;
    /** reflection effect distance. */
    public float reflectionDistance = 0f;
    /** reflection effect end alpha. */
    public float reflectionEndAlpha = 0f;
    /** reflection effect end position. */
    public float reflectionEndPosition = 0f;
    /** reflection effect start alpha. */
    public float reflectionStartAlpha = 0f;
    /** reflection effect fade direction. */
    public float reflectionFadeDirection = 0f;
    /** reflection effect scale x ratio. */
    public float reflectionXRatio = 0f;
    /** reflection effect skew x ratio. */
    public float reflectionXSkew = 0f;
    /** reflection effect radius ratio. */
    public float reflectionRadius = 0f;
    /** reflection effect scale y ratio. */
    public float reflectionYRatio = 0f;
    /** reflection effect skew y ratio. */
    public float reflectionYSkew = 0f;
    /** reflection effect shape start postion. */
    public float reflectionStartPosition = 0f;

    private int width;

    private int height;

    /**
     * @return true if no crop or color effect is set
     */
    public final boolean isDefaultValue() {
        // Only crop and color effects count here; soft edge, glow, inner shadow and reflection do
        // not.
        if ((upperXRate == 0 && upperYRate == 0 && lowerXRate == 1.0 && lowerYRate == 1.0) && grayEffect == false &&
                duotoneEffect == false && brightnessEffect == 50 && contrastEffect == 50 && dstColor == null &&
                blackAndWhite == false) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Change this images to gray scale.
     */
    public final void setGrayscaleEffect(boolean isGrayscale) {
        setNewValue(upperXRate, upperYRate, lowerXRate, lowerYRate, true, brightnessEffect, contrastEffect, dstColor, blackAndWhite);
    }
    /**
     * @param bright brightness value
     */
    public final void setBrightnessEffect(int bright) {
        setNewValue(upperXRate, upperYRate, lowerXRate, lowerYRate, grayEffect, bright, contrastEffect, dstColor, blackAndWhite);
    }
    /**
     * @param contrs contrast value
     */
    public final void setContrastEffect(int contrs) {
        setNewValue(upperXRate, upperYRate, lowerXRate, lowerYRate, grayEffect, brightnessEffect, contrs, dstColor, blackAndWhite);
    }
    /**
     * Sets the crop rectangle as rates of the image size.
     */
    public final void setCropRect(double ul, double ut, double br, double bt) {
        setNewValue(ul, ut, br, bt, grayEffect, brightnessEffect, contrastEffect, dstColor, blackAndWhite);
    }

    public final void setReplaceColorEffect(Color color) {
        setNewValue(upperXRate, upperYRate, lowerXRate, lowerYRate, grayEffect, brightnessEffect, contrastEffect, color, blackAndWhite);
    }
    /**
     * Change this images to Black and white.
     */
    public final void setBlackAndWhite(boolean bw) {
        setNewValue(upperXRate, upperYRate, lowerXRate, lowerYRate, grayEffect, brightnessEffect, contrastEffect, dstColor, true);
    }
    /**
     * Turns on the duotone effect with the given colors.
     */
    public final void setDuotoneEffect(Color cl1, Color cl2) {
        // Leaves the crop and color effects as they are.
        duotoneEffect = true;
        duotoneColor = cl1;
        duotoneSecondColor = cl2;
    }

    /**
     * Every setter except setDuotoneEffect goes through here. Calling any of them therefore clears
     * the duotone flag and both duotone colors, so set duotone last.
     */
    private void setNewValue(double ul, double ut, double br, double bt, boolean isGray, int brigthV, int contrstV, Color newC, boolean isBW) {
        upperXRate = ul;
        upperYRate = ut;
        lowerXRate = br;
        lowerYRate = bt;
        grayEffect = isGray;
        brightnessEffect = brigthV;
        contrastEffect = contrstV;
        dstColor = newC;
        blackAndWhite = isBW;
        duotoneEffect = false;
        duotoneColor  = null;
        duotoneSecondColor = null;
    }

    /**Checks effect-properties equals.
     */
    @Override
    public final boolean equals(Object obj) {
        // Compares crop, brightness, contrast, gray, the duotone flag, black and white, width,
        // height and dstColor. The duotone colors and the soft edge, glow, shadow and reflection
        // fields take no part.
        if (obj != null && obj instanceof TFImageProperties) {
            TFImageProperties source = (TFImageProperties)obj;
            if (upperXRate == source.upperXRate && upperYRate == source.upperYRate &&
                    lowerXRate == source.lowerXRate && lowerYRate == source.lowerYRate &&
                    brightnessEffect == source.brightnessEffect && contrastEffect == source.contrastEffect &&
                    grayEffect == source.grayEffect && duotoneEffect == source.duotoneEffect &&
                    blackAndWhite == source.blackAndWhite && width == source.width &&
                    height == source.height) {
                // If exactly one dstColor is null, this falls through to false.
                if (dstColor != null && source.dstColor != null) {
                    return dstColor.equals(source.dstColor);
                } else if (dstColor == null && source.dstColor == null) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Compares only dstColor and the soft edge, glow, inner shadow and reflection groups. When a
     * group is off here, source only needs that group off too; its parameters are not compared.
     */
    public final boolean isSameEffectedProperties(TFImageProperties source) {

        boolean isSame = true;

        // 색을 판단한다.
        isSame = equalsColor(dstColor, source.dstColor);
        if (!isSame) {
            return isSame;
        }

        // SoftNess
        if (isSofted) {// 객체가 Soft여야 한다.
            isSame = isSofted == source.isSofted && softedgeRadius == source.softedgeRadius;
        } else {
            isSame = source.isSofted == false;
        }

        if (!isSame) {
            return isSame;
        }

        // Glowed
        if (isGlowed) {// 객체가 Glow여야 한다.
            isSame = source.isGlowed && source.glowRadius == glowRadius;
            isSame = isSame && equalsColor(source.glowColor, glowColor) && source.glowRadius == glowRadius;
        } else {
            isSame = source.isGlowed == false;
        }

        if (!isSame) {
            return isSame;
        }

        // InnerShadow
        if (isInnerShadow) {// 객체가 InnerShadow여야 한다.
            isSame = source.isInnerShadow && equalsColor(source.innerShadowColor, innerShadowColor);
            isSame = isSame && source.innerShadowDirection == innerShadowDirection && source.innerShadowDistance == innerShadowDistance
                     && source.innerShadowRadius == innerShadowRadius;
        } else {
            isSame = source.isInnerShadow == false;
        }

        if (!isSame) {
            return isSame;
        }


        // Reflection
        if (isReflected) {// 객체가 Reflection 여야 한다.
            isSame = source.isReflected  && source.reflectionAlignment == reflectionAlignment
                && source.reflectionDirection == reflectionDirection && source.reflectionDistance == reflectionDistance
                && source.reflectionEndAlpha == reflectionEndAlpha && source.reflectionEndPosition == reflectionEndPosition
                && source.reflectionFadeDirection == reflectionFadeDirection
                && source.reflectionXRatio == reflectionXRatio && source.reflectionXSkew == reflectionXSkew
                && source.reflectionRadius == reflectionRadius
                && source.reflectionStartAlpha == reflectionStartAlpha && source.reflectionStartPosition == reflectionStartPosition
                && source.reflectionYRatio == reflectionYRatio && source.reflectionYSkew == reflectionYSkew;
        } else {
            isSame = source.isReflected == false;
        }

        if (!isSame) {
            return isSame;
        }



        return isSame;
    }

    /**
     * Handles null: two nulls are equal, one null is not.
     */
    private static boolean equalsColor(Color clr1, Color clr2) {
    	return clr1!=null ? clr1.equals(clr2) : clr2==null;
    }

    /**
     * Copies the effect settings of the given properties.
     */
    public final void setEffectSetting(TFImageProperties p) {
    	// Copies the crop, color, duotone, soft edge, glow and inner shadow settings. Reflection
    	// fields, width and height keep their current values. Colors are shared by reference,
    	// which is fine because java.awt.Color is immutable.
    	upperXRate = p.upperXRate;
    	upperYRate = p.upperYRate;
    	lowerXRate = p.lowerXRate;
    	lowerYRate = p.lowerYRate;
    	grayEffect = p.grayEffect;
    	brightnessEffect = p.brightnessEffect;
    	contrastEffect = p.contrastEffect;
    	dstColor = p.dstColor;
    	blackAndWhite = p.blackAndWhite;
		duotoneEffect = p.duotoneEffect;
		duotoneColor = p.duotoneColor;
		duotoneSecondColor = p.duotoneSecondColor;

		// Soft
		isSofted = p.isSofted;
		softedgeRadius = p.softedgeRadius;

		// Glow
		isGlowed = p.isGlowed;
		glowColor = p.glowColor;
		glowRadius = p.glowRadius;

		// InnerShadow
		isInnerShadow = p.isInnerShadow;
		innerShadowDirection = p.innerShadowDirection;
		innerShadowColor = p.innerShadowColor;
		innerShadowRadius = p.innerShadowRadius;
		innerShadowDistance = p.innerShadowDistance;
    }

    public final double getUpperXRate() {
        return upperXRate;
    }
    public final double getUpperYRate() {
        return upperYRate;
    }
    public final double getLowerXRate() {
        return lowerXRate;
    }

    public final double getLowerYRate() {
        return lowerYRate;
    }

    public final int getBrightnessEffect() {
        return brightnessEffect;
    }

    public final int getContrastEffect() {
        return contrastEffect;
    }

    public final boolean getGrayEffect() {
        return grayEffect;
    }

    public final Color getDstColor() {
        return dstColor;
    }

    public final boolean getBlackAndWhite() {
        return blackAndWhite;
    }

    public final boolean getDuotoneEffect() {
        return duotoneEffect;
    }

    /**
     * Returns a hash code built from the effect values.
     */
    @Override
    public final int hashCode() {
        StringBuffer sb = new StringBuffer(1024);
        sb.append(String.valueOf(upperXRate));
        sb.append(String.valueOf(upperYRate));
        sb.append(String.valueOf(lowerXRate));
        sb.append(String.valueOf(lowerYRate));
        sb.append(String.valueOf(brightnessEffect));
        sb.append(String.valueOf(contrastEffect));
        sb.append(String.valueOf(grayEffect));
        sb.append(String.valueOf(blackAndWhite));
        sb.append(String.valueOf(duotoneEffect));
        if (dstColor != null)
        	sb.append(dstColor.hashCode());
        else
        	sb.append("null");
        // Built from a subset of the fields that equals compares, so equal objects always hash
        // alike.
        return sb.toString().hashCode();
    }

}
