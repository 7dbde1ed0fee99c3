package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

/**
 * Radius, direction and distance default to 0 rather than null, so all three are always applied
 * unless explicitly set to null.
 */
public final class InnerShadowFormatContext implements Cloneable {

    /**
     * The shadow format.
     */
    private InnerShadowFormat innerShadowFormat = null;

    /**
     * Shadow color.
     */
    private DrawingMLMSOColor innerShadowColor = null;

    
    /**
     * Alpha value.
     */
    private Double alpha = null;

    /**
     * Radius.
     */
    private Long radius = 0L;
    
    /**
     * Direction.
     */
    private Integer dir = 0;
    
    /**
     * Distance.
     */
    private Long dist = 0L;

    /**
     * Constructor.
     */
    public InnerShadowFormatContext() {
    }

    /**
     * Creates a resulting shadow format from the context.
     * @return the result shadow format.
     */
    public final InnerShadowFormat getResultInnerShadowFormat() {
        // The result is built once and cached, so setters called after the first call have no
        // effect on the returned format. clone does not copy the cache.
        if(innerShadowFormat==null){

            innerShadowFormat = new InnerShadowFormat();
            InnerShadowFormat target = innerShadowFormat;
    
            // Apply shadow color.
            if (innerShadowColor != null)
                target.setColor(innerShadowColor);
    
            // Apply alpha.
            if (alpha != null)
                target.setOpacity(alpha);
           
            // Apply radius.
            if (radius != null)
                target.setInnerShadowRadius(radius);
    
            // Apply direction.
            if (dir != null)
                target.setInnerShadowDirection(dir);

            // Apply distance.
            if (dist != null)
                target.setInnerShadowDistance(dist);
    
            innerShadowFormat = target;
        }

        return innerShadowFormat;
    }

    /**
     * Sets the color.
     * @param color the shadow color to set
     */
    public final void setDrawingMLMSOColor(DrawingMLMSOColor color) {
        this.innerShadowColor = color;
    }
    
    /**
     * Sets the opacity.
     * @param alpha the opacity
     */
    public final void setAlpha(Double alpha) {
        this.alpha = alpha;
    }

    /**
     * Sets the radius.
     * @param radius the radius to set
     */
    public final void setRadius(Long radius) {
        this.radius = radius;
    }
    
    /**
     * Sets the direction.
     * @param dir the direction to set
     */
    public final void setDirection(Integer dir) {
        this.dir = dir;
    }
    
    /**
     * Sets the distance.
     * @param dist the distance to set
     */
    public final void setDistance(Long dist) {
        this.dist = dist;
    }
    
	@Override
    public final InnerShadowFormatContext clone() {
        
        InnerShadowFormatContext shadowContext = new InnerShadowFormatContext();

        if(innerShadowColor != null)
            shadowContext.innerShadowColor = innerShadowColor;
        
        if(alpha != null)
            shadowContext.alpha = alpha;
        
        if(radius != null)
            shadowContext.radius = radius;
        if(dist != null)
            shadowContext.dist = dist;
        if(dir != null)
            shadowContext.dir = dir;
                
        // Replaces the shared color reference assigned above with its own copy, so changes to one
        // color do not reach the other.
        if(innerShadowColor != null)
            shadowContext.innerShadowColor = innerShadowColor.clone();

        return shadowContext;
    }


}
