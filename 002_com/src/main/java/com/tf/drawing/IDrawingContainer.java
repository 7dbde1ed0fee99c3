package com.tf.drawing;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * The class provides with interfaces about the {@link com.tf.drawing.IShape IShape} list of this container.
 * 
 * 
 */
public interface IDrawingContainer {

    /**
     * Gets the parent drawing group container.
     */
    public IDrawingGroupContainer getDrawingGroupContainer();

    /**
     * Returns the list of {@link com.tf.drawing.IShape IShape} in this container.
     * 
     * @return the list of {@link com.tf.drawing.IShape IShape}
     */
    public IShapeList getShapeList();

    /**
     * Gets solver container.
     */
    public SolverContainer getSolverContainer();

    /**
     * Increase and get the lastShapeID.
     */
    public long increaseLastShapeID();

    /**
     * Gets the lastShapeID.
     */
    public int getLastShapeID();

    /**
     * Gets scheme color.
     */
    public Color getSchemeColor(int rScheme);

    /**
     * Finds the shape matches with the shapeID.
     */
    public IShape findShape(long shapeID);

    /**
     * Creates a shape of the given type.
     * 
     * @return the created shape
     */
    public IShape create(int type, boolean applyTheme, boolean applyAnimation);

    /**
     * Returns <code>IClientBounds</code> which has containerBounds's bounds information.
     * 
     * @param containerBounds the bounds rectangle
     */
    public IClientBounds createClientBounds(Rectangle containerBounds);

    /**
     * Returns a background of this drawing container.
     * 
     * @return an <code>IShape</code> instance
     */
    public IShape getBackground();

    /**
     * Sets a background shape.
     * 
     * @param background a background shape
     */
    public void setBackground(IShape background);

    /**
     * Returns a client textbox of a parentShape.
     * 
     * @param parentShape a parent of this client textbox
     * 
     * @return an <tt>IClientTextbox</tt> instance
     */
    public IClientTextbox createClientTextbox(IShape parentShape);
}
