package com.tf.drawing;

import java.awt.geom.Dimension2D;

/**
 * A <code>Dimension2DDouble</code> encapsulates the height and width
 * (in double precision) in a single object.
 */
public final class Dimension2DDouble extends Dimension2D{
   
    /**
     * Fields are protected, but the class is final, so only this class reads them directly.
     */
    protected double width;
    
    protected double height;
    
    /**
     * Creates an instance of <code>Dimension2DDouble</code>
     * with a width of zero and a height of zero.
     */
    public Dimension2DDouble(){
    }
    
    /**
     * Creates an instance of <code>Dimension2DDouble</code>
     * with the given width and height.
     */
    public Dimension2DDouble(double width, double height){
        // The no-argument constructor leaves both sizes at zero. Here they are then overwritten
        // with the given values.
        this();
        this.width = width;
        this.height = height;
    }
    
	/**
	 * {@inheritDoc}
	 */
	public final double getWidth() {
		return this.width;
	}

	/**
	 * {@inheritDoc}
	 */
	public final double getHeight() {
		return this.height;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
