/*
 * Wraps one RtfPicture in {\*\shppict ...}: the prefix opens the group, writeChildren writes the
 * picture, and the suffix closes it.
 */
package com.tf.write.filter.rtf.ex.rtflib.drawing;

import java.io.IOException;
import java.io.Writer;

/**
 * A shape drawn as a picture ({\*\shppict{\pict ...}}).
 */
public class RtfShapePicture extends ShapeElement {

	private final RtfPicture pict;

	public RtfShapePicture(Writer writer) {
		super(writer);
		// Created with this as parent, the picture becomes the child that writeContent writes.
		pict = new RtfPicture(this, writer);
	}

	/**
	 * @return	the picture.
	 */
	public RtfPicture getPict() {
		return pict;
	}

	protected void writePrefix() throws IOException {
		writeGroupMark(true);
		writeStarControlWord("shppict");
	}

	protected void writeContent() throws IOException {
		writeChildren();
	}

	protected void writeSuffix() throws IOException {
		writeGroupMark(false);
	}
}
