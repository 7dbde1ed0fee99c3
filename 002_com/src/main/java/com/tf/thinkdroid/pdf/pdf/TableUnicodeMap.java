package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/** Unicode map impl class for a table-driven encoding scheme. **/
final class TableUnicodeMap extends UnicodeMap {
	/** Unicode map range struct class. **/
	static final class UnicodeMapRange {
		int start, end, code, nBytes;

		UnicodeMapRange(int start, int end, int code, int nBytes) {
			this.start = start;
			this.end = end;
			this.code = code;
			this.nBytes = nBytes;
		}
	}

	private boolean unicodeOut = false;
	private Vector<UnicodeMapRange> ranges;
	private Vector<UnicodeMapExt> eMaps;

	/** Builds the map from a table of ranges. **/
	TableUnicodeMap(String encodingName, boolean unicodeOut,
			UnicodeMapRange[] ranges) {
		super(encodingName);
		// The unicodeOut argument is ignored; the field is always false.
		this.unicodeOut = false;
		this.ranges = new Vector<UnicodeMapRange>();
		// Ranges are copied into a new Vector, so later edits to the array do not change the map,
		// though the range objects are shared.
		for (int i = 0; i < ranges.length; i++) {
			this.ranges.add(ranges[i]);
		}
		// No extended maps are set up by this constructor.
		this.eMaps = null;
	}
}
