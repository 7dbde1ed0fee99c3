package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * RTF User Property Collection
 */
public class RtfUserProps extends RtfContainer {
	
	public RtfUserProps(Writer writer) {
		this (writer, null);
	}
	public RtfUserProps(Writer writer, RtfProperties props) {
		super (null, writer, props);
	}

	/**
	 * Write Rtf User Properties prefix
	 */
	protected void writePrefix () throws IOException {
		writeGroupMark(true);
		// All child properties are wrapped in one ignorable "\*userprops" group.
		writeStarControlWord("userprops");
	}

	/**
	 * Write Rtf User Properties suffix
	 */
	protected void writeSuffix () throws IOException {
		writeGroupMark(false);
	}

	/**
	 * Write Rtf User Properties content
	 */
	protected void writeContent () throws IOException {
		writeChildren();
	}
	
	/**
	 * Create new RtfUserProp Element
	 */
	public RtfUserProp newUserProp() {
		// The new property gets this collection as its parent; adding it to the children is left
		// to the caller.
		return new RtfUserProp(this, writer);
	}
}
