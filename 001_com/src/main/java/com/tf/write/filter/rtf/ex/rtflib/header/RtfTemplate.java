/*
 * Writes the template file path as a starred 'template' text destination; setTemplateFile stores
 * the path as the destination value.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfTextDestination;

import java.io.IOException;
import java.io.Writer;

/**
 * RTF Template
 */
public class RtfTemplate extends RtfTextDestination {

	public RtfTemplate(Writer writer) {
		super (null, writer);
	}
	
	protected void writeName () throws IOException {
		writeStarControlWord("template");
	}
	
	public void setTemplateFile(String filePath) {
		setValue(filePath);
	}
}
