package com.tf.write.filter.rtf.ex.rtflib.drawing;

import java.io.Writer;

/**
 * A group of shapes: {\shpgrp{\*\shpinst ... the shapes of the group}}.
 */
public class RtfShapeGroup extends DrawingElement {

	public RtfShapeGroup(Writer writer) {
		super(writer);
	}

	/**
	 * The group's shapes are written inside its instruction.
	 */
	protected String getDestinationWord() {
		return "shpgrp";
	}
}
