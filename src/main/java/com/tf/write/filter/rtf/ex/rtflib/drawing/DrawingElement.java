package com.tf.write.filter.rtf.ex.rtflib.drawing;

import java.io.IOException;
import java.io.Writer;

/**
 * A shape or a group of shapes drawn by Word ({\shp ...} or {\shpgrp ...}) with its instruction:
 * the placement of the shape and its shape properties. An inline shape of the main text can be
 * written as the result of a SHAPE field, as Word writes it.
 */
public abstract class DrawingElement extends ShapeElement {

	/** the instruction. */
	protected final RtfShapeInstruction instruction;

	/** the shape stands in the text. */
	private boolean inline = false;

	/** the shape is written as the result of a SHAPE field. */
	private boolean fieldWrite = false;

	/**
	 * constructor.
	 * 
	 * @param	writer	the writer.
	 */
	public DrawingElement(Writer writer) {
		// The instruction is made with the shape, so getInstruction never returns null.
		super(writer);
		instruction = new RtfShapeInstruction(this, writer);
	}

	/**
	 * @return	the control word of the destination: shp or shpgrp.
	 */
	protected abstract String getDestinationWord();

	/**
	 * @return	the instruction: the placement and the shape properties.
	 */
	public RtfShapeInstruction getInstruction() {
		return instruction;
	}

	/**
	 * set whether the shape stands in the text.
	 */
	public void setInline(boolean inline) {
		this.inline = inline;
	}

	/**
	 * @return	whether the shape stands in the text.
	 */
	public boolean isInline() {
		return inline;
	}

	/**
	 * set whether an inline shape is written as the result of a SHAPE field.
	 */
	public void setFieldWrite(boolean fieldWrite) {
		this.fieldWrite = fieldWrite;
	}

	/**
	 * @return	whether the shape is written as the result of a SHAPE field.
	 */
	public boolean isFieldWrite() {
		// The field form is used only for inline shapes; fieldWrite on a floating shape has no
		// effect.
		return fieldWrite && inline;
	}

	protected void writePrefix() throws IOException {
		// Opens the field and its result around the shape; the instruction group closes right
		// after the SHAPE code.
		if (isFieldWrite()) {
			writeGroupMark(true);
			writeControlWord("field");
			writeGroupMark(true);
			writeStarControlWord("fldinst");
			writeText("SHAPE  \\* MERGEFORMAT ");
			writeGroupMark(false);
			writeGroupMark(true);
			// The result group stays open; writeSuffix closes it after the shape.
			writeControlWord("fldrslt");
		}
		writeGroupMark(true);
		writeControlWord(getDestinationWord());
	}

	protected void writeContent() throws IOException {
		writeChildren();
	}

	protected void writeSuffix() throws IOException {
		// Closes the shape first, then the result and field groups when the field form is used.
		writeGroupMark(false);
		if (isFieldWrite()) {
			writeGroupMark(false);
			writeGroupMark(false);
		}
	}
}
