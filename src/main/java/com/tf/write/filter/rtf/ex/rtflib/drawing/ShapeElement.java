package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.Writer;

/**
 * A drawing object that a run holds: a shape, a group of shapes, a picture or an embedded object.
 * It belongs to no container; the run writes it.
 */
public abstract class ShapeElement extends RtfContainer {

	/**
	 * constructor.
	 * 
	 * @param	writer	the writer.
	 */
	public ShapeElement(Writer writer) {
		// Has no parent container, so the run that holds the element writes it itself.
		super(null, writer);
	}
}
