package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

/**
 * Radius defaults to 0 rather than null, so the result always gets a glow radius unless
 * setRadius(null) was called.
 */
public final class GlowFormatContext implements Cloneable {

    /**
     * The glow format.
     */
    private GlowFormat glowFormat = null;

    /**
     * Glow color.
     */
    private DrawingMLMSOColor glowColor = null;

    /**
     * Alpha value.
     */
    private Double alpha = null;    
    
    /**
     * Radius.
     */
    private Long radius = 0L;

    /**
     * Constructor.
     */
    public GlowFormatContext() {
    }

    /**
     * Creates a resulting glow format from the context.
     * @return the result glow format.
     */
    public final GlowFormat getResultGlowFormat() {
        // The result is built once and cached, so setters called after the first call have no
        // effect on the returned format. clone does not copy the cache, so a clone builds its own.
        if(glowFormat==null){

            glowFormat = new GlowFormat();
            GlowFormat target = glowFormat;
    
            // Apply glow color.
            if (glowColor != null)
                target.setColor(glowColor);
    
            // Apply alpha.
            if (alpha != null)
                target.setOpacity(alpha);
           
            // Apply radius.
            if (radius != null)
                target.setGlowRadius(radius);
    
            glowFormat = target;
        }

        return glowFormat;
    }

    /**
     * Sets the DrawingML based color as glow color.
     * @param color the glow color to set
     */
    public final void setDrawingMLMSOColor(DrawingMLMSOColor color) {
        this.glowColor = color;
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
     * {@inheritDoc}
     */
    @Override
    public final GlowFormatContext clone() {
        
        GlowFormatContext glowContext = new GlowFormatContext();

        if(glowColor != null)
            glowContext.glowColor = glowColor;
        
        if(alpha != null)
            glowContext.alpha = alpha;
        
        if(radius != null)
            glowContext.radius = radius;

        // Replaces the shared color reference assigned above with its own copy.
        if(glowColor != null)
            glowContext.glowColor = glowColor.clone();

        return glowContext;
    }

}
