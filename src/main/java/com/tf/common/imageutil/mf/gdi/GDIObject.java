package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * A graphics object of a metafile (pen, brush, font...) that can be selected into the
 * device context.
 */
public interface GDIObject extends Cloneable {

	/**
	 * Makes the object the current one of its kind: sets up the painter of the canvas and
	 * records it in the state.
	 */
	void setSelectedBy(DrawingCanvas dc, GDIState state);

	/**
	 * May be null for objects without a color.
	 */
	MFColor getColor();

	/**
	 * @return the size of the object (the width of a pen, the size of a font; 0 if none)
	 */
	double getSize();

	/**
	 * Public so that copies can be made without going through Object's protected clone.
	 */
	Object clone();
}
