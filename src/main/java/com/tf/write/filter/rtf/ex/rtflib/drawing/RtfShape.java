/*
 * Returns shp, so DrawingElement writes a single shape as {\shp ...}.
 */
package com.tf.write.filter.rtf.ex.rtflib.drawing;

import java.io.Writer;

/**
 * A shape: {\shp{\*\shpinst ...}}.
 */
public class RtfShape extends DrawingElement {

	public RtfShape(Writer writer) {
		super(writer);
	}

	protected String getDestinationWord() {
		return "shp";
	}
}
