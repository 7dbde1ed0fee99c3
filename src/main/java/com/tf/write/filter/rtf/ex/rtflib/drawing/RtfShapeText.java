package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractParagraphContainer;

import java.io.IOException;
import java.io.Writer;

/**
 * The text of a shape ({\shptxt ...}): paragraphs and tables like a text box holds them.
 */
public class RtfShapeText extends AbstractParagraphContainer {

	public RtfShapeText(RtfContainer parent, Writer writer) {
		super(parent, writer);
	}

	protected void writePrefix() throws IOException {
		// The group opened here is closed by writeSuffix, so the paragraphs and tables written in
		// between stay inside shptxt.
		writeGroupMark(true);
		writeControlWord("shptxt");
	}

	protected void writeSuffix() throws IOException {
		writeGroupMark(false);
	}
}
