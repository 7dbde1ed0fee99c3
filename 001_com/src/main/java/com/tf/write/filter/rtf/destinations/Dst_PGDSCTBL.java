/*
 * Sends every control word of the pgdsctbl destination, with or without a parameter, to the shared
 * SEP section handler and returns its answer; text and characters fall to Destination's defaults.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;

/**
 * Destination class to handle "pgdsctbl" destination. 
 */
public final class Dst_PGDSCTBL extends Destination {
	private SEP sep = null;
	
	public Dst_PGDSCTBL(RTFReader reader, SEP sep) {
		super(reader);
		
		this.sep = sep;
	}

	public final boolean handleControlWord(ControlWord controlWord) {
		return this.sep.handleControlWord(controlWord);
	}

	public final boolean handleControlWord(ControlWord controlWord,	int parameter) {
		return this.sep.handleControlWord(controlWord, parameter);	
	}
}
