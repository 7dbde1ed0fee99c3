package com.tf.write.filter.rtf.ex.rtflib;

import java.io.IOException;
import java.io.Writer;

/**
 * A text-valued RTF destination.
 */
public abstract class RtfTextDestination extends RtfElement {

	/** The value */
	protected String value;
	
	/**
	 * constructor.
	 * 
	 * @param parent the parent.
	 * @param writer the writer.
	 */
	public RtfTextDestination(RtfContainer parent, Writer writer) {
		super(parent, writer);
	}

	/**
	 * write the content.
	 */
	protected void writeContent() throws IOException {
	
		// A null value leaves an empty group holding only the name.
		if (value != null) {
			writeText(value);
		}
	}
	
	/**
	 * write the prefix.
	 */
	protected void writePrefix() throws IOException {
		
		// The name is written right after "{". The value then follows with a delimiter space if
		// the name ended in a control word.
		writeGroupMark(true);
		writeName();
	}
	
	/**
	 * write the RTF control word like \*\name.
	 */
	protected abstract void writeName() throws IOException;
	
	/**
	 * write the suffix.
	 */
	protected void writeSuffix() throws IOException {
		
		writeGroupMark(false);
	}

	/**
	 * set the value.
	 * 
	 * @param str the value.
	 */
	public void setValue(String str) {
	
		value = str;
	}
	
	/**
	 * @return the value.
	 */
	public String getValue() {
		
		return value;
	}
}
