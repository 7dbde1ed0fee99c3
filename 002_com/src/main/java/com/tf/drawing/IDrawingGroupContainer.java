package com.tf.drawing;

/**
 * The class provides with functionality about {@link com.tf.drawing.IDrawingContainer IDrawingContainer}.
 * 
 * 
 */
public interface IDrawingGroupContainer {
	/**
	 * Returns the drawingContainer with dgID.
	 * 
	 * @param dgID
	 *            dgID to search drawingContainer
	 * 
	 * @return an <code>IDrawingContainer</code> instance
	 */
	public IDrawingContainer getDrawingContainer(final int dgID);

	/**
	 * Gets the default properties.
	 */
	public IShape getDefaultProperties();

	/**
	 * Gets DrawingIDMap associated with this IDrawingGroupContainer
	 * 
	 * @return the DrawingIDMap
	 */
	public DrawingIDMap getDrawingIDMap();

	/**
	 * Gets the splitMenuColors associated with this IDrawingGroupContainer
	 * 
	 * @return SplitMenuColors
	 */
	public SplitMenuColors getSplitMenuColors();

	/**
	 * Gets blipStore associated with this IDrawingGroupContainer
	 */
	public IBlipStore getBlipStore();
}
