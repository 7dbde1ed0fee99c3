package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * A placeholder for the objects the player doesn't support (palettes, ...): it takes
 * its slot in the object table and does nothing when selected.
 */
public class DefaultGDIObject implements GDIObject {

	public DefaultGDIObject() {
	}

	public void setSelectedBy(DrawingCanvas dc, GDIState state) {
		// nothing to select
	}

	public MFColor getColor() {
		// No color and a size of 0, since the object has neither.
		return null;
	}

	public double getSize() {
		return 0;
	}

	@Override
	public Object clone() {
		// A fresh instance is enough because the object has no state.
		return new DefaultGDIObject();
	}
}
