/*
 * Collects outer-shadow settings for a drawing and writes them onto an OuterShadowFormat.
 * applyProperties copies color, opacity, blur, distance and direction, and derives x and y offsets
 * from distance and direction. It then takes origin, type and scale either from lookups for a
 * named preset or from the explicit align, scale and skew values. getResultShadowFormat builds one
 * OuterShadowFormat on first use and caches it, so setters called afterwards do not reach that
 * object. clone copies the settings but not the cached result.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetShadowType;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetShadowUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowAlignType;
import com.tf.drawing.ui.StyleUIUtil;

/**
 * Shadow를 구성할 때 사용할 Context.
 *
 */

public final class ShadowFormatContext implements Cloneable {
	
	// Blur radius
	private Long blurRadius;
	
	// rotate with shape 
	private Boolean rotateWithShape;
	

	/**
	 * Shared default values. The scale, distance, direction and skew fields start out holding
	 * these objects, and applyProperties and clone compare against them to detect a changed value.
	 */
	private java.lang.Float scaleDefaultValue = 1.0f;
	private java.lang.Double skewDefaultValue = 0.0;
	private java.lang.Long distanceDefaultValue = 0L;
	private java.lang.Double directionDefaultValue = 0.0d;
	
	// Shadow
	private com.tf.drawing.OuterShadowFormat shadowFormat = null;
    
	// Shadow color
	private DrawingMLMSOColor shadowColor = null;
	
    // Transparent
	private Double alpha = null;
	
	// Align 
	private String align = "b";
	
	// Scale x
	private Float scaleX = scaleDefaultValue;
	
	// Scale y
	private Float scaleY = scaleDefaultValue;
	
	// Distance
	private Long dist = distanceDefaultValue;
	
	// Shadow direction
	private Double dir = directionDefaultValue;
	
	// Horizontal skew 
	private Double skewX = skewDefaultValue;

	// Vertical skew
	private Double skewY = skewDefaultValue;
	
	// preset shadow type
	private String prst = null;
	
	// no shadow
	private Boolean noShadow = null;

	/**
	 * Shadow 속성을 OuterShadowFormat에 적용한다.
	 * @param sf
	 */
	public final void applyProperties(OuterShadowFormat sf) {
		
		if (this.shadowColor != null) {
			sf.setColor(this.shadowColor);
		}
		
		if (this.alpha != null) {
			sf.setOpacity(this.alpha.doubleValue());
		}
		
		if(blurRadius != null){
			sf.setShadowRadius(blurRadius);
		}
		
		if(rotateWithShape != null){
			sf.setRotateWithShape(rotateWithShape);
		}
		
		if (this.dist != null) {
			sf.setDistance(this.dist.doubleValue());
		}
		
		if (this.dir != null) {
			sf.setDirection(this.dir);
		}
		
		// The offsets stay 0 when dist or dir is null, and are written to sf only when both are
		// set. dir is in degrees: dist 100 with dir 90 gives distX 0 after the int cast (cos is
		// only a tiny non-zero value) and distY 100; dir 0 gives 100 and 0.
		double distX = 0;
		double distY = 0;
		if (this.dist != null && this.dir != null) {
			double l = this.dist;
			distX = l * Math.cos(this.dir*Math.PI/180);
			distY = l * Math.sin(this.dir*Math.PI/180);
			
			sf.setOffsetX((int)distX);
			sf.setOffsetY((int)distY);
		}
		
		if (this.prst != null) {
				// A preset name overrides align, scaleX, scaleY, skewX and skewY. Origin, type,
				// scales and perspective come from StyleUIUtil lookups keyed by the preset id.
				int st = PresetShadowType.getShadowIdFromType(prst);
				double[] align = StyleUIUtil.getShadowOriginFromUI(st);
				sf.setType(StyleUIUtil.getShadowTypeFromUI(st));
				
				// The highlight color is derived from the preset and the shadow color, and is
				// applied only when the lookup returns one.
				DrawingMLMSOColor color = PresetShadowUtil.getShadowHighlight(st, this.shadowColor);
				if(color != null) {
					sf.setSecondColor(color);
				}

				// this preset draws a second shadow at double offset
				if (st == 13) {
					// distX and distY are the offsets computed above, so these second offsets are
					// 0 when dist or dir is null.
					sf.setSecondOffsetX((int)(distX * 2));
					sf.setSecondOffsetY((int)(distY * 2));
					sf.removeDoubleProperty(OuterShadowFormat.SHADOW_DIRECTION);
					sf.removeDoubleProperty(OuterShadowFormat.SHADOW_DISTANCE);
				}
				
				sf.setHorizontalScale(StyleUIUtil.getShadowScaleXToXFromUI(st));
				sf.setScaleYToX(StyleUIUtil.getShadowScaleYToXFromUI(st));
				sf.setVerticalScale(StyleUIUtil.getShadowScaleYToYFromUI(st));
				sf.setPerspectiveY(StyleUIUtil.getShadowPerspectiveYFromUI(st));
				
				sf.setOriginX(align[0]);
				sf.setOriginY(align[1]);
				
		} else {
		
			// Without a preset, the align string (default "b") selects the origin factors.
			ShadowAlignType shAlignType = ShadowAlignType.fromString(this.align);
			sf.setOriginX(shAlignType.getOffsetFactorX());
			sf.setOriginY(shAlignType.getOffsetFactorY());
			
			sf.setHorizontalScale(this.scaleX.doubleValue());
			sf.setVerticalScale(this.scaleY.doubleValue());
			
			// degrees to radians
			sf.setScaleYToX(Math.tan(this.skewX * 0.017453292519943295));
			// skewX feeds ScaleYToX and skewY feeds ScaleXToY, each turned into a shear factor by
			// tan: 45 degrees gives tan(pi/4) = 1, and 0 gives 0.
			sf.setScaleXToY(Math.tan(this.skewY * 0.017453292519943295));
			
			// Type 2 is set only when scaleX or scaleY no longer holds the default object; with
			// both untouched, the type of sf is left as it is.
			if (this.scaleX != scaleDefaultValue || this.scaleY != scaleDefaultValue) {
				sf.setType(2);
			}
			
		}
		
		// Any non-null noShadow value switches the shadow off; otherwise sf is marked as shadowed,
		// even with no other setting.
		if (this.noShadow != null) {
			sf.setShadowed(false);
		} else {
			sf.setShadowed(true);
		}
	}

	public final void setRotateWithShape(Boolean rotateWithShape) {
		this.rotateWithShape = rotateWithShape;
	}

	public final void setBlurRadius(Long blurRadius) {
		this.blurRadius = blurRadius;
	}
	/**
	 * Return the result ShadowFormat object.
	 */
	public final com.tf.drawing.OuterShadowFormat getResultShadowFormat() {
		if (this.shadowFormat == null) {
			this.shadowFormat = new com.tf.drawing.OuterShadowFormat();
			this.applyProperties(this.shadowFormat);
			this.shadowFormat = this.shadowFormat;
		}
		
		return this.shadowFormat;
	}
	
    /**
     * Shadow의 색상을 반환한다.
     * @return
     */
	public final DrawingMLMSOColor getDrawingMLMSOColor() {
		return this.shadowColor;
	}
    
    /**
     * Shadow의 색상을 지정한다.
     * @param color
     */
	public final void setDrawingMLMSOColor(DrawingMLMSOColor color) {
		this.shadowColor = color;
	}
    
    /**
     * Shadow의 투명도를 지정한다.
     * @param alpha
     */
    public final void setAlpha(Double alpha) {
        this.alpha = alpha;
    }

	/**
	 * Scale X를 지정한다.
	 * @param scaleX
	 */
	
	public final void setScaleX(Float scaleX) {
		this.scaleX = scaleX;
	}
	
	
	/**
	 * Scale Y를 지정한다.
	 * @param scaleY
	 */
	public final void setScaleY(Float scaleY) {
		this.scaleY = scaleY;
	}

	/**
	 * Distance를 설정한다.
	 * @param dist
	 */
	public final void setDistance(Long dist) {
		this.dist = dist;
	}
	
	/**
	 * Shadow 방향을 설정한다.
	 * @param dir
	 */
	public final void setDirection(Double dir) {
		this.dir = dir;
	}
	
	/**
	 * Shadow Align을 설정한다.
	 * @param align
	 */
	public final void setAlign(String align) {
		this.align = align;
	}

	/**
	 * Horizontal Skew
	 * @param skewX
	 */
	public final void setHorizontalSkew(Double skewX) {
		this.skewX = skewX;
	}
	
	/**
	 * Vertical skew
	 * @param skewY
	 */
	public final void setVerticalSkew(Double skewY) {
		this.skewY = skewY;
	}
	
	/**
	 * shadow is not used.
	 * @param noShadow
	 */
	public final void setNoShadow(Boolean noShadow) {
		this.noShadow = noShadow;
	}
	
	/**
	 * Preset이 지정된 경우
	 * @param prst
	 */
	public final void setPresetShadow(String prst) {
		this.prst = prst;
	}
	/**
	 * ShadowFormatContext를 clone한다.
	 * @return
	 */
	@Override
	public final ShadowFormatContext clone() {
		ShadowFormatContext sfc = new ShadowFormatContext();
		
    	if (this.shadowColor != null) {
    		sfc.shadowColor = this.shadowColor;
    	}
    	
    	if (this.alpha != null) {
    		sfc.alpha = this.alpha;
    	}
    	
    	
    	// Only values that differ from a new instance's defaults are copied. Scale, distance,
    	// direction and skew are compared as objects against the default fields.
    	if(this.align.compareTo("b") != 0){
    		sfc.align = this.align;
    	}
    	
    	if(scaleX != sfc.scaleDefaultValue){
    		sfc.scaleX = this.scaleX;
    	}
    	
    	if(scaleY != sfc.scaleDefaultValue){
    		sfc.scaleY = this.scaleY;
    	}
    	
    	if(dist != sfc.distanceDefaultValue){
    		sfc.dist = this.dist;
    	}
    	
    	if(dir != sfc.directionDefaultValue){
    		sfc.dir = this.dir;
    	}
    	
    	if(skewX != sfc.skewDefaultValue){
    		sfc.skewX = this.skewX;
    	}
    	
    	if(skewY != sfc.skewDefaultValue){
    		sfc.skewY= this.skewY;
    	}
    	
    	if(this.prst != null){
    		sfc.prst= this.prst;
    	}
    	
    	if(this.noShadow != null){
    		sfc.noShadow= this.noShadow;
    	}
    	
    	if(this.blurRadius != null){
    		sfc.blurRadius= this.blurRadius;
    	}
    	
    	if(this.rotateWithShape != null){
    		sfc.rotateWithShape= this.rotateWithShape;
    	}

    	// Replaces the color reference assigned above with a clone, so the copy does not share the
    	// color object. shadowFormat is not copied, so the copy builds its own result.
    	if (this.shadowColor != null) {
    		sfc.shadowColor = this.shadowColor.clone();
    	}
    	
    	return sfc;
	}
}
