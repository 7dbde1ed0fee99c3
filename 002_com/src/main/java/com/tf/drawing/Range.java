/*
 * Holds a fixed pair of Argument values, a start and an end, with no setters; the no-argument
 * constructor leaves both null and toString prints "[start, end]".
 */
package com.tf.drawing;

import java.io.Serializable;

/**
 * This stores a start and an end <code>Argument</code>.
 */
public class Range implements Serializable{

	private Argument start;
	private Argument end;

	public Range() {
		this(null, null);
	}
	
	public Range(Argument s, Argument e) {
		start = s;
		end = e;
	}

	public final Argument getEnd() {
		return end;
	}

	public final Argument getStart() {
		return start;
	}
	
	@Override
	public String toString() {
	    return "[" + start + ", " + end + "]";
	}
}
