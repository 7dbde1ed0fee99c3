/*
 * Collects fill settings read from DrawingML, where null, -1 or a default of true means "not
 * specified", and writes them onto a FillFormat. Contexts are layered with merge, in which each
 * specified property of the argument replaces the local one. applyProperties copies the specified
 * properties onto a target, and for fill type 10 it also assembles a GradientProperty from the
 * gradient fields. getResultFillFormat runs this on a fresh FillFormat, and clone merges into a
 * new context before replacing colors, the gradient color list and bounds with copies.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;

import java.util.ArrayList;
import java.util.List;

public final class FillFormatContext implements Cloneable {

    // Integer valued properties.
    private Integer fillType = null;
    
    /**
     * Opacity of the main color; null leaves the FillFormat's opacity as it is.
     */
    private Double alpha = null;

    private DrawingMLMSOColor fillColor = null;
    private DrawingMLMSOColor secondColor = null;
    private Double secondAlpha = null;
    
    private Integer imageIndex = null;
    
    private Boolean noFill =null;

    // Gradient fill properties.
    private List<GradientColorElement> gradClrs = null;
    /**
     * -1 marks the path as unset. Any other value is written to the gradient and overrides the
     * local value in merge.
     */
    private int gradientPath = -1;
    private Double gradientAngle = null;
    /**
     * This field has no unset state: true counts as the default, and only false is carried by
     * merge and applyProperties. For example, a context holding false that is merged with one
     * holding true keeps false.
     */
    private boolean gradientScaled = true;
    private RatioBounds gradientFillToRect = null;

    /**
     * -1 marks the flip mode as unset, as with gradientPath.
     */
    private int flipMode = -1;
    /**
     * Follows the same rule as gradientScaled: only false is treated as specified.
     */
    private boolean rotWithShape = true;
    private RatioBounds tileRect = null;

    public boolean isDuotoneEffect = false;

    /**
     * Stretch and tile info objects are handed on by reference in merge, applyProperties and
     * clone.
     */
    private DrawingMLCTStretchInfoProperties stretchInfo = null;
    private DrawingMLCTTileInfoProperties tileInfo = null;
    /**
     * Constructor.
     */
    public FillFormatContext() {
    }

    public final FillFormat getResultFillFormat() {
        // Each call starts from a new FillFormat, so the result holds the specified properties
        // over the FillFormat defaults.
        FillFormat target = new FillFormat();

        applyProperties(target);
        
        return target;
    }
    
    /**
     * Writes into an existing target, and unspecified properties keep the target's current values.
     * The filled flag is the exception, because it is set on every call.
     */
    public final void applyProperties(FillFormat target) {
        // Apply color.
        if (fillColor != null)
            target.setColor(fillColor);
        
        // Apply second color.
        if (secondColor != null)
            target.setSecondColor(secondColor);

        // Apply image index.
        if (imageIndex != null)
            target.setImageIndex(imageIndex);

        // fillType is also what selects the gradient branch below.
        if (fillType != null)
            target.setType(fillType);

        if (alpha != null)
            target.setOpacity(alpha);

        if (secondAlpha != null)
            target.setSecondOpacity(secondAlpha);
        
        // Only null-ness is tested: any noFill value, even Boolean.FALSE, makes the target
        // unfilled, and an unset noFill marks it filled.
        if (noFill != null)
            target.setFilled(false);
        else 
            target.setFilled(true);
        
        // The setters ignore null, so once stretch or tile info has been set it is passed on here
        // every time.
        if (stretchInfo != null)
            target.setStrechInfo(stretchInfo);

        if (tileInfo != null)
            target.setTileInfo(tileInfo);

        if (fillType != null)
        {
	        // Value 10 selects gradient handling. Any other type takes the default branch, which
	        // only sets the type.
	        switch (fillType) {
	      
	        // Gradient fill.
	        case 10:
	            // An existing gradient on the target is reused and updated in place, so applying
	            // several contexts in turn adds up their gradient settings. A new GradientProperty
	            // is made only when the target has none.
	            GradientProperty gradp = target.getGradientProperty();
	            if (gradp == null)
	                gradp = new GradientProperty();
	            if (gradClrs != null)
	                gradp.setColorList(gradClrs);
	            if(gradientFillToRect != null)
	                gradp.fillToRect = gradientFillToRect;
	            if (tileRect != null)
	                gradp.setTileRect(tileRect);
	            if (gradientPath != -1)
	                gradp.path = gradientPath;
	            if (gradientAngle != null)
	                gradp.angle = gradientAngle;
	            // Only non-default values are pushed, so a true here, or in rotWithShape below,
	            // leaves the GradientProperty's own value.
	            if (gradientScaled != true)
	                gradp.scaled = gradientScaled;
	            if (flipMode != -1)
	                gradp.setFlipMode(flipMode);
	            if (rotWithShape != true)
	                gradp.setRotWithShape(rotWithShape);
	            // Stored back so that a newly created GradientProperty reaches the target.
	            target.setGradientProperty(gradp);
	            break;
	            
	        default:
	            target.setType(fillType);
	            break;
	        }
        }
    }
    
    /**
     * @return the fillType
     */
    public final Integer getFillType() {
        return fillType;
    }

    /**
     * @param fillType the fillType to set
     */
    public final void setFillType(Integer fillType) {
        this.fillType = fillType;
    }

    /**
     * @return the alpha
     */
    public final Double getAlpha() {
        return alpha;
    }

    /**
     * @param alpha the alpha to set
     */
    public final void setAlpha(Double alpha) {
        this.alpha = alpha;
    }

    /**
     * @return the color
     */
    public final DrawingMLMSOColor getDrawingMLMSOColor() {
        return fillColor;
    }

    /**
     * @param color the color to set
     */
    public final void setDrawingMLMSOColor(DrawingMLMSOColor color) {
        this.fillColor = color;
    }

    
    /**
     * @return the second color.
     */
    public final DrawingMLMSOColor getSecondColor() {
        return secondColor;
    }


    /**
     * @param  secondColor the secondColor to set
     */
    public final void setSecondColor(DrawingMLMSOColor secondColor) {
        this.secondColor = secondColor;
    }

    public final void setSecondAlpha(Double alpha) {
        this.secondAlpha = alpha;
    }
    
    /**
     * @return the imageIndex
     */
    public final Integer getImageIndex() {
        return imageIndex;
    }

    /**
     * @param imageIndex the imageIndex to set
     */
    public final void setImageIndex(Integer imageIndex) {
        this.imageIndex = imageIndex;
    }
    
    /**
     * @param noFill the noFill to set
     */
    public final void setNoFill(Boolean noFill) {
        this.noFill = noFill;
    }

    /**
     * @return the gradient color element.
     */
    public final List<GradientColorElement> getGradientColorElements() {
        return gradClrs;
    }

    /**
     * @param gradElements the gradElements to set
     */
    public final void setGradientColorElements(List<GradientColorElement> gradElements) {
        this.gradClrs = gradElements;
    }

    /**
     * @return the gradient angle.
     */
    public final Double getGradientAngle() {
        return gradientAngle;
    }

    /**
     * @param gradientAngle the gradientAngle to set
     */
    public final void setGradientAngle(Double gradientAngle) {
        this.gradientAngle = gradientAngle;
    }

    public final void setGradientScaled(boolean gradScaled){
        this.gradientScaled = gradScaled;
    }

    public final boolean getGradientScaled() {
        return gradientScaled;
    }

    /**
     * @return the gradientfilltoRect
     */
    public final RatioBounds getGradientFillToRect() {
        return gradientFillToRect;
    }

    /**
     * @param gradientFillToRect the gradientFillToRect to set
     */
    public final void setGradientFillToRect(RatioBounds gradientFillToRect) {
        this.gradientFillToRect = gradientFillToRect;
    }

    /**
     * @return the gradientPath
     */
    public final int getGradientPath() {
        return gradientPath;
    }

    /**
     * @param gradientPath the gradientPath to set
     */
    public final void setGradientPath(int gradientPath) {
        this.gradientPath = gradientPath;
    }

    public final void setTileRect(RatioBounds tileRect) {
        this.tileRect = tileRect;
    }
    public final RatioBounds getTileRect() {
        return tileRect;
    }

    public final void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }
    public final int getFlipMode() {
        return flipMode;
    }

    public final void setRotWithShape(boolean rotWithShape) {
        this.rotWithShape = rotWithShape;
    }
    public final boolean getRotWithShape() {
        return rotWithShape;
    }

    /**
     * A null argument is ignored, so stretch info cannot be cleared through this setter, and merge
     * relies on this.
     */
    public final void setStretchInfo(DrawingMLCTStretchInfoProperties stretchInfo) {
        if (stretchInfo != null)
            this.stretchInfo = stretchInfo;
    }

    /**
     * As with setStretchInfo, null leaves the current tile info in place.
     */
    public final void setTileInfo(DrawingMLCTTileInfoProperties tileInfo) {
        if (tileInfo != null)
            this.tileInfo = tileInfo;
    }

    /**
     * Merge the context with the given ones
     * The properties of <code>fillContext</code> overwrite the local properties.
     *
     * @param fillContext the other fill format context.
     */
    public final void merge(FillFormatContext fillContext) {
        // Color
        if (fillContext.fillColor != null)
            this.fillColor = fillContext.fillColor;

        // secondaryColor
        if (fillContext.secondColor != null)
            this.secondColor = fillContext.secondColor;

        // filled
        if (fillContext.noFill != null)
            this.noFill = fillContext.noFill;

        // imageIndex
        if (fillContext.imageIndex != null)
            this.imageIndex = fillContext.imageIndex;

        // fillType
        if (fillContext.fillType != null)
            this.fillType = fillContext.fillType;

        // alpha
        if (fillContext.alpha != null)
            this.alpha = fillContext.alpha;

        // secondAlpha
        if (fillContext.secondAlpha != null)
            this.secondAlpha = fillContext.secondAlpha;

        // gradient color element.
        if (fillContext.gradClrs != null)
            this.gradClrs = fillContext.gradClrs;

        // Sentinel fields use their own unset markers: when path or flip mode is -1 in
        // fillContext, the local value is kept.
        if (fillContext.gradientPath != -1)
            this.gradientPath = fillContext.gradientPath;

        if (fillContext.gradientAngle != null)
            this.gradientAngle = fillContext.gradientAngle;

        // Only false overrides here, so a true in fillContext cannot reset a local false.
        if (fillContext.gradientScaled != true)
            this.gradientScaled = fillContext.gradientScaled;

        if (fillContext.gradientFillToRect != null)
            this.gradientFillToRect = fillContext.gradientFillToRect;

        if (fillContext.tileRect != null)
            this.tileRect = fillContext.tileRect;

        if (fillContext.flipMode != -1)
            this.flipMode = fillContext.flipMode;

        if (fillContext.rotWithShape != true)
            this.rotWithShape = fillContext.rotWithShape;

        // Goes through the setter, and the reference is shared rather than copied.
        if (fillContext.stretchInfo != null)
            this.setStretchInfo(fillContext.stretchInfo);

        if (fillContext.tileInfo != null)
            this.setTileInfo(fillContext.tileInfo);
    }

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public final FillFormatContext clone() {
        // Merging into a blank context copies every specified property by reference, including the
        // sentinel fields. The steps below swap the mutable objects for copies.
        FillFormatContext clone_ = new FillFormatContext();
        clone_.merge(this);
        
        // Colors are cloned so that editing the clone's colors leaves this instance's colors
        // untouched.
        if(fillColor != null){
            clone_.fillColor = fillColor.clone();
        }
        if(secondColor != null){
            clone_.secondColor = secondColor.clone();
        }

        if(gradClrs != null){
            // Each element is added at the same index it had, so a list of three stops yields
            // three new elements in the same order.
            List<GradientColorElement> glist = new ArrayList<GradientColorElement>(gradClrs.size());
            for(int i = 0; i<gradClrs.size(); i++){
                GradientColorElement ele = gradClrs.get(i);
                MSOColor c = null;
                // DrawingML colors use their own clone, and any other MSOColor is rebuilt with the
                // MSOColor constructor that takes a color. The stop position is reused as it is.
                if(ele.c instanceof DrawingMLMSOColor){
                   c = ((DrawingMLMSOColor) ele.c).clone();
                }else{
                    c = new MSOColor(ele.c);
                }
                glist.add(i, new GradientColorElement(c, ele.pos));
            }
            clone_.gradClrs = glist;
        }

        // Bounds are cloned for the same reason as the colors, while stretch and tile info stay
        // shared from the merge.
        if(gradientFillToRect != null)
           clone_.gradientFillToRect = (RatioBounds) gradientFillToRect.clone();

        if(tileRect != null)
            clone_.tileRect = (RatioBounds) tileRect.clone();

        DrawingMLCTStretchInfoProperties strech = stretchInfo;
        DrawingMLCTTileInfoProperties tile = tileInfo;
        return clone_;
    }
}
