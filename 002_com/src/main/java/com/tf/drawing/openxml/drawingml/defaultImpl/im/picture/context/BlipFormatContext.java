/*
 * Holds optional picture (blip) settings read from DrawingML, where null in any field means "not
 * specified", and turns them into a BlipFormat. Contexts are layered with merge: each specified
 * field of the argument replaces the local one. getResultBlipFormat then copies only the specified
 * fields onto a fresh BlipFormat, so that object's own defaults stay in place for the rest. clone
 * builds a new context through merge and then replaces the shared crop bounds and duotone colors
 * with copies.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

public final class BlipFormatContext implements Cloneable {
    
	/**
	 * Every field starts null, and null is skipped by both merge and getResultBlipFormat.
	 */
	private Integer imageIndex = null;
	private RatioBounds cropBounds = null; 
	private Boolean grayScale = null;
	private Boolean biLevel = null;
	private Double bright = null;
	private Double contrast = null;
	
	private DrawingMLMSOColor duotoneColor = null;
	private DrawingMLMSOColor duotoneSecondColor = null;
	private Boolean rotWithShape = null;

	public BlipFormatContext() {}
	
	public final Integer getImageIndex() {
	    return this.imageIndex;
	}

	public final void setImageIndex(Integer index) {
	    this.imageIndex = index;
	}
	
	public final void setCropBounds(RatioBounds cropBounds) {
	    this.cropBounds = cropBounds;
	}

	public final void setGrayScale(Boolean grayScale) {
	    this.grayScale = grayScale;
	}

	public final void setBiLevel(Boolean biLevel) {
	    this.biLevel = biLevel;
	}

	public final void setBright(Double bright) {
	    this.bright = bright;
	}
	
	public final void setContrast(Double contrast) {
	    this.contrast = contrast;
	}    

	public final DrawingMLMSOColor getDuotoneColor() {
	    return this.duotoneColor;
	}

    public final void setDuotoneColor(DrawingMLMSOColor color) {
        this.duotoneColor = color;
    }


    public final DrawingMLMSOColor getDuotoneSecondColor() {
        return duotoneSecondColor;
    }


    public final void setDuotoneSecondColor(DrawingMLMSOColor duotoneSecondColor) {
        this.duotoneSecondColor = duotoneSecondColor;
    }


    public final void setRotWithShape(Boolean rotWithShape) {
        this.rotWithShape = rotWithShape;
    }




    /**
     * Creates a resulting blip format from the context.
     * 
     * @return the result blip format.
     */
    public final BlipFormat getResultBlipFormat() {
        // A new BlipFormat is built on each call, so later setter calls on the context do not
        // alter a result already returned. Duotone colors are passed on only when both are
        // present, as a two-element array with the first color before the second.
        BlipFormat target = new BlipFormat();

        // Apply imageIndex.
        if (imageIndex != null)
            target.setImageIndex(imageIndex);

        // Apply cropBounds.
        if(cropBounds != null)
            target.setCropBounds(cropBounds);

        // Apply grayscale.
        if (grayScale != null) {
            // Only null-ness of grayScale is tested, so even Boolean.FALSE turns grayscale on and
            // bilevel off here.
            target.setGrayscale(true);
            target.setBiLevel(false);
        }

        // Aplly biLevel
        if (biLevel != null) {
            // This runs after the grayscale step, so when both are set the bilevel outcome wins,
            // with grayscale true and biLevel true.
            target.setGrayscale(true);
            target.setBiLevel(true);
        }

        // Apply brightness.
        if (bright != null)
            target.setBrightness(bright);

        // Apply contrast.
        if (contrast != null)
            target.setContrast(contrast);

        // Apply duotone effect
        if(duotoneColor != null && duotoneSecondColor != null)
            target.setDuotoneColors(new MSOColor[] {(MSOColor)duotoneColor , (MSOColor)duotoneSecondColor});

        // Apply rotWithShape
        if(rotWithShape != null)
            target.setRotWithShape(rotWithShape);

        return target;
    }

    /**
     * Merge the context with the given ones, The given properties of
     * blipFormatContext overwrite the local properties.
     * 
     * @param blipFormatContext
     *        the other blip format context.
     */
    public final void merge(BlipFormatContext blipFormatContext) {
        // A null field in the argument leaves the local value, so a merge can add or replace a
        // setting but never clear one. Objects are shared, not copied: after a merge both contexts
        // point at the same RatioBounds and colors.
        if (blipFormatContext.imageIndex != null)
            this.imageIndex = blipFormatContext.imageIndex;

        if(blipFormatContext.cropBounds != null)
            this.cropBounds = blipFormatContext.cropBounds;

        if(blipFormatContext.grayScale != null)
            this.grayScale = blipFormatContext.grayScale;

        if (blipFormatContext.biLevel != null)
            this.biLevel = blipFormatContext.biLevel;

        if (blipFormatContext.bright != null)
            this.bright = blipFormatContext.bright;

        if(blipFormatContext.contrast != null)
            this.contrast = blipFormatContext.contrast;
        
        if(blipFormatContext.duotoneColor != null)
            this.duotoneColor = blipFormatContext.duotoneColor;

        if(blipFormatContext.duotoneSecondColor != null)
            this.duotoneSecondColor = blipFormatContext.duotoneSecondColor;

        if (blipFormatContext.rotWithShape != null)
            this.rotWithShape = blipFormatContext.rotWithShape;

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public final BlipFormatContext clone() {

        // A fresh instance has every field null, so merging this into it copies every specified
        // field.
        BlipFormatContext blipContext = new BlipFormatContext();

        blipContext.merge(this);

        // merge shared the mutable crop bounds and colors with this instance, and these copies
        // give the clone its own objects. The Integer, Boolean and Double fields are immutable, so
        // they need no copy.
        if (cropBounds != null)
            blipContext.cropBounds = (RatioBounds) cropBounds.clone();
        if (duotoneColor != null)
            blipContext.duotoneColor = duotoneColor.clone();
        if (duotoneSecondColor != null)
            blipContext.duotoneSecondColor = duotoneSecondColor.clone();

        return blipContext;
    }
}
