/*
 * Collects optional line (stroke) settings for a drawing and transfers them onto a LineFormat.
 * Each property is held as a nullable box, or as -1 for the two int fields, so that an unset value
 * leaves the target alone. applyProperties copies only the set values, and getResultLineFormat
 * runs it on a fresh LineFormat. merge layers another context over this one, field by field, by
 * taking that context's set values. clone is built on merge and then copies the two colors.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.util.List;

/**
 * LineFormat을 구성할 때 사용할 Context.
 *
 */

public final class LineFormatContext implements Cloneable {
	
    /**
     * Null here and in the other boxed fields means not specified; applyProperties and merge skip
     * null values.
     */
    private Double width = null;
    
    private DrawingMLMSOColor color = null;
    private DrawingMLMSOColor secondColor = null;
    
    /**
     * Index of the pattern image; a non-null value makes applyProperties use line type 1.
     */
    private Integer patternIndex = null;

    private Double alpha = null;
    private Double secondAlpha = null;
    
    private Integer endCapStyle = null;
    private Integer compoundStyle = null;
    
    private Integer dashStyle = null;
    private Integer joinStyle = null;
    
    private Integer headEndType = null;
    private Integer headEndWidth = null;
    private Integer headEndLength = null;
    private Integer tailEndType = null;
    private Integer tailEndWidth = null;
    private Integer tailEndLength = null;
    
    private Boolean noStroke = null;
    
    
    // gradient
    private java.util.List<GradientColorElement> gradClrs = null;
    
    /**
     * Uses -1 rather than null to mean unset, as flipMode does; applyProperties and merge test for
     * -1.
     */
    private int gradientPath = -1;
    private Double gradientAngle = null;
    private Boolean gradientScaled = null;
    private RatioBounds gradientFillToRect = null;
    private RatioBounds tileRect = null;
    private int flipMode = -1;
    /**
     * Starts as true, unlike the other fields, so a gradient gets rotWithShape applied unless this
     * is set to null; merge cannot tell this default from an explicit true.
     */
    private Boolean rotWithShape = true;
    
    /**
     * Return the result LineFormat object.
     */
    public final LineFormat getResultLineFormat() {
    	// A new LineFormat is created on each call, so results from separate calls are independent
    	// objects.
    	LineFormat lf = new LineFormat();
    	this.applyProperties(lf);
    	return lf;
    }
    
    /**
     * Copies each specified property onto lf and keeps what lf already has for the rest, so it can
     * also layer settings over an existing LineFormat. The gradient block runs last, so it decides
     * the final type.
     */
    public final void applyProperties(LineFormat lf) {
		if (this.color != null) {
			lf.setColor(this.color);
		}
		
		if (this.secondColor != null) {
			lf.setSecondColor(this.secondColor);
		}
		
		// If gradient colors are also set, the later setType(11) replaces this type, so a gradient
		// wins over a pattern.
		if (this.patternIndex != null) {
			lf.setType(1);
			lf.setImageIndex(this.patternIndex);
		}
		
		if (this.width != null) {
			lf.setWidth(this.width);
		}
		
		if (this.endCapStyle != null) {
			lf.setEndCapStyle(this.endCapStyle);
		}
		
		if (this.compoundStyle != null) {
			lf.setCompoundStyle(this.compoundStyle);
		}
		
		if (this.dashStyle != null) {
			lf.setDashStyle(this.dashStyle);
		}
		
		if (this.joinStyle != null) {
			lf.setJoinStyle(this.joinStyle);
		}
		
		if (this.headEndType != null) {
			lf.setStartArrowHead(this.headEndType);
		}
		
		if (this.headEndWidth != null) {
			lf.setStartArrowWidth(this.headEndWidth);
		}
		
		if (this.headEndLength != null) {
			lf.setStartArrowLength(this.headEndLength);
		}
		
		if (this.tailEndType != null) {
			lf.setEndArrowHead(this.tailEndType);
		}
		
		if (this.tailEndWidth != null) {
			lf.setEndArrowWidth(this.tailEndWidth);
		}
		
		if (this.tailEndLength != null) {
			lf.setEndArrowLength(this.tailEndLength);
		}
		
		if (this.alpha != null) {
			lf.setOpacity(this.alpha);
		}
		
		if (this.secondAlpha != null) {
			lf.setSecondOpacity(this.secondAlpha);
		}
		
		// Any non-null noStroke value turns stroking off. Otherwise a color, gradient list or
		// pattern turns it on; with none of these, the stroked flag of lf is not touched.
		if (this.noStroke != null) {
			lf.setStroked(false);
		} else if (this.color != null || this.gradClrs != null || this.patternIndex != null) {
			lf.setStroked(true);
		}
		
		// An existing GradientProperty on lf is reused and updated in place; a new one is created
		// only when lf has none, and it is stored back on lf at the end.
		GradientProperty gp = lf.getGradientProperty();
		if (gradClrs != null) {
			if (gp == null) {
				gp = new GradientProperty();
			}
			gp.setColorList(this.gradClrs);
			// Type 11 marks a gradient line and overrides the pattern type set above.
			lf.setType(11);
			
			if (this.gradientFillToRect != null) {
				gp.fillToRect = this.gradientFillToRect;
			}
			
			if (this.tileRect != null) {
				gp.setTileRect(this.tileRect);
			}
			
			if (this.gradientPath != -1) {
				gp.path = this.gradientPath;
			}
			
			if (this.gradientAngle != null) {
				gp.angle = this.gradientAngle;
			}
			
			if (this.gradientScaled != null) {
				gp.scaled = this.gradientScaled;
			}
			
			if (this.flipMode != -1) {
				gp.setFlipMode(this.flipMode);
			}
			
			if (this.rotWithShape != null) {
				gp.setRotWithShape(this.rotWithShape);
			}
			
			lf.setGradientProperty(gp);
		}
		
	}
    
    /**
     * 이 LineFormat에서 지정된 width를 반환한다.
     * @return
     */
    public final Double getWidth() {
        return this.width;
    }

    /**
     * @param width
     */
    public final void setWidth(Double width) {
        this.width = width;
    }
    
    /**
     * LineFormat의 색상을 반환한다.
     * @return
     */
    public final DrawingMLMSOColor getDrawingMLMSOColor() {
    	return color;
    }
    
    /**
     * LineFormat의 색상을 지정한다.
     * @param color
     */
    public final void setDrawingMLMSOColor(DrawingMLMSOColor color) {
    	this.color = color;
    }
    
    public final DrawingMLMSOColor getSecondColor() {
    	return secondColor;
    }
    
	public final void setSecondColor(DrawingMLMSOColor secondColor) {
		this.secondColor = secondColor;
	}
    
    public final Integer getPatternIndex() {
    	return patternIndex;
    }
    
    
    /**
     * pattern을 지정한다. 
     * 실제 patter image는 그려질 때 처리되며 여기서는 이미지의 인덱스값
     * 저장할 뿐이다. (patternIndex 참조)
     * @param patternIndex
     */
   	public final void setPatternIndex(Integer patternIndex) {
   		this.patternIndex = patternIndex;
   	}
    
    /**
     * 선의 투명도를 반환한다.
     * @return
     */
    public final Double getAlpha() {
        return this.alpha;
    }

    /**
     * 선의 투명도를 지정한다.
     * @param alpha
     */
    public final void setAlpha(Double alpha) {
        this.alpha = alpha;
    }
    
	/**
	 * Line Cap Type을 지정한다.
	 * @param endCapStyle
	 */
	public final void setEndCapStyle(Integer endCapStyle) {
		this.endCapStyle= endCapStyle;
	}
	
	/**
	 * 복합선일 경우의 style을 지정한다.
	 * @param compoundStyle
	 */
	public final void setCompoundStyle(Integer compoundStyle) {
		this.compoundStyle = compoundStyle;
	}
    
	/**
	 * Dash style을 반환한다.
	 * @return
	 */
	public final Integer getDashStyle() {
		return this.dashStyle;
	}
	
	/**
	 * Dash style을 지정한다.
	 * @param dashStyle
	 */
	public final void setDashStyle(Integer dashStyle) {
		this.dashStyle = dashStyle;
	}

	/**
	 * Line Join type을 설정한다.
	 * @param joinStyle
	 */
	public final void setJoinStyle(Integer joinStyle) {
		this.joinStyle = joinStyle;
	}
	
	/**
	 *  Arrow head의 type을 설정한다.
	 * @param headEndType
	 */
	public final void setHeadEndType(Integer headEndType) {
		this.headEndType = headEndType;
	}
	
	/**
	 * Arrow head가 시작되는 부분의 폭을 지정한다.
	 * @param headEndWidth
	 */
	public final void setHeadEndWidth(Integer headEndWidth) {
		this.headEndWidth = headEndWidth;
	}

	/**
	 * Arrow head가 시작되는 부분의 길이를 지정한다. 
	 * @param headEndLength
	 */
	public final void setHeadEndLength(Integer headEndLength) {
		this.headEndLength = headEndLength;
	}
	
	public final void setTailEndType(Integer tailEndType) {
		this.tailEndType = tailEndType;
	}
	
	public final void setTailEndWidth(Integer tailEndWidth) {
		this.tailEndWidth = tailEndWidth;
	}

	public final void setTailEndLength(Integer tailEndLength) {
		this.tailEndLength = tailEndLength;
	}
	
	/**
	 * GradientColorElement들을 지정한다.
	 * @param gradientColorElements
	 */
	public final void setGradientColorElements(java.util.List<GradientColorElement> gradientColorElements) {
		// Setting a list, even an empty one, switches applyProperties to gradient type 11 and,
		// when noStroke is unset, turns stroking on.
		this.gradClrs = gradientColorElements;
		
	}
	
	/**
	 * gradient angle을 지정한다.
	 * @param gradientAngle
	 */
	public final void setGradientAngle(Double gradientAngle) {
		this.gradientAngle = gradientAngle;
	}
	
	/**
	 * Gradient가 scaled되었는지 지정한다.
	 * @param gradientScaled
	 */
	public final void setGradientScaled(Boolean gradientScaled) {
		this.gradientScaled = gradientScaled;
	}
	
	public final void setGradientFillToRect(RatioBounds gradientFillToRect) {
		this.gradientFillToRect = gradientFillToRect;
	}
	
	/**
	 * Pass -1 to leave the gradient path unset.
	 */
	public final void setGradientPath(int gradientPath) {
		this.gradientPath = gradientPath;
	}
	
	public final void setTileRect(RatioBounds tileRect) {
		this.tileRect = tileRect;
	}

	public final void setFlipMode(int flipMode) {
		this.flipMode = flipMode;
	}
	
	public final void setRotWithShape(Boolean rotWithShape) {
		this.rotWithShape = rotWithShape;
	}
    
	/**
	 * LineFormatContext를 merge한다.
	 */
	public final void merge(LineFormatContext merge) {
		// Each non-null (or not -1) field of merge replaces the same field here; null fields of
		// merge never clear a value. Values are shared, not copied: colors, the gradient list and
		// the RatioBounds end up referenced by both contexts. Example: this has width 2.0 and
		// color C, and merge has only width 1.0; afterwards width is 1.0 and C stays.
		if (merge.color != null) {
			this.color = merge.color;
		}
		
		if (merge.secondColor != null) {
			this.secondColor = merge.secondColor;
		}
		
		if (merge.patternIndex != null) {
			this.patternIndex = merge.patternIndex;
		}
		
		if (merge.width != null) {
			this.width = merge.width;
		}
		
		if (merge.endCapStyle != null) {
			this.endCapStyle= merge.endCapStyle;
		}
		
		if (merge.compoundStyle != null) {
			this.compoundStyle = merge.compoundStyle;
		}
		
		if (merge.dashStyle != null) {
			this.dashStyle = merge.dashStyle;
		}

		if (merge.joinStyle != null) {
			this.joinStyle = merge.joinStyle;
		}
		
		if (merge.headEndType != null) {
			this.headEndType = merge.headEndType;
		}
		
		if (merge.headEndWidth != null) {
			this.headEndWidth = merge.headEndWidth;
		}

		if (merge.headEndLength != null) {
			this.headEndLength = merge.headEndLength;
		}
		
		if (merge.tailEndType != null) {
			this.tailEndType = merge.tailEndType;
		}
		
		if (merge.tailEndWidth != null) {
			this.tailEndWidth = merge.tailEndWidth;
		}

		if (merge.tailEndLength != null) {
			this.tailEndLength = merge.tailEndLength;
		}
		
		if (merge.alpha != null) {
			this.alpha = merge.alpha;
		}
		
		if (merge.secondAlpha != null) {
			this.secondAlpha = merge.secondAlpha;
		}
		
		if (merge.noStroke != null) {
			this.noStroke = merge.noStroke;
		}
		
		if (merge.gradClrs != null) {
			this.gradClrs = merge.gradClrs;
		}
		
		if(merge.gradientPath != -1){
			this.gradientPath = merge.gradientPath;
		}
		
		if(merge.gradientAngle != null){
			this.gradientAngle = merge.gradientAngle;
		}
		
		if(merge.gradientScaled != null){
			this.gradientScaled = merge.gradientScaled;
		}
		
		if(merge.gradientFillToRect != null){
			this.gradientFillToRect = merge.gradientFillToRect;
		}
		
		if(merge.tileRect != null){
			this.tileRect = merge.tileRect;
		}
		
		if(merge.flipMode != -1){
			this.flipMode = merge.flipMode;
		}
		
		// only a non-default (false) value overrides
		if (Boolean.FALSE.equals(merge.rotWithShape)) {
			this.rotWithShape = merge.rotWithShape;	
		}
	}


	/**
	 * 선을 그리지 않도록 설정한다.
	 */
    public final void setNoStroke(Boolean noStroke) {
    	this.noStroke = noStroke;
    }

    /**
     * 선을 그리지 않도록 설정되어 있는지 여부를 반환한다.
     * @return
     */
    public final Boolean getNoStroke() {
    	return this.noStroke;
    }
    
    /**
     * LineFormatContext를 clone한다.
     */
    @Override
    public final LineFormatContext clone() {
    	// The new context starts from defaults, so merge(this) copies every set field.
    	// rotWithShape comes across only when it is FALSE; otherwise the copy keeps its default
    	// true.
    	LineFormatContext lfc = new LineFormatContext();
    	lfc.merge(this);
    	
    	// The colors are replaced with their own clones so that the copy does not share color
    	// objects with this context; the gradient list and RatioBounds stay shared.
    	if (this.color != null) {
    		lfc.color = this.color.clone();
    	}
    	
    	if (this.secondColor != null) {
    		lfc.secondColor = this.secondColor.clone();
    	}
    	
    	return lfc;
    }
}
