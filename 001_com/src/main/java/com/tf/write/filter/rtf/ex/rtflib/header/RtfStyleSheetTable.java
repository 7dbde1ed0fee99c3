package com.tf.write.filter.rtf.ex.rtflib.header;

import java.io.IOException;
import java.util.Hashtable;

/**
 * RTF StyleSheet
 */
public class RtfStyleSheetTable {

	/**
	 * Ordinary styles are numbered from 10; index 0 is kept for the default paragraph style.
	 */
	private static final int START_INDEX = 10;
	private static final int DEFAULT_STYLE_INDEX = 0;
	
	private Hashtable<String, Integer> indexTable = new Hashtable<String, Integer> ();
	private Hashtable<Integer, RtfStyle> styleTable = new Hashtable<Integer, RtfStyle> ();
	private int style_index = START_INDEX;
	
	public void init() {
		indexTable = new Hashtable<String, Integer> ();
		styleTable = new Hashtable<Integer, RtfStyle> ();
		style_index = START_INDEX;
	}
	
	/**
	 * Add paragraph style which is default paragraph style and position is zero
	 */
	public void addDefaultParagraphStyle(RtfStyle style) {
		style.setDefault();
		style.setType(RtfStyle.PARAGRAPH_STYLE);
		style.getName();
		String sid = style.getStyleId();

		// Position is zero.
		Integer tempIndex = new Integer(DEFAULT_STYLE_INDEX);
		// The default style always gets index 0, whatever style_index is, and replaces any earlier
		// default.
		style.setIndex(tempIndex);
		indexTable.put(sid, tempIndex);
		styleTable.put(tempIndex, style);
	}

	/**
	 * Add paragraph style
	 */
	public void addParagraphStyle(RtfStyle style) {
		style.setType(RtfStyle.PARAGRAPH_STYLE);
		addStyle(style);
	}

	/**
	 * Add character style
	 */
	public void addCharacterStyle(RtfStyle style) {
		style.setType(RtfStyle.CHARACTER_STYLE);
		addStyle(style);
	}

	/**
	 * Add table style
	 */	
	public void addTableStyle(RtfStyle style) {
		style.setType(RtfStyle.TABLE_STYLE);
		addStyle(style);
	}
	
	/**
	 * Register the style at the next free position
	 */	
	private void addStyle(RtfStyle style) {
		String sid = style.getStyleId();
		// Each added style takes the next number, e.g. the first gets 10 and the second 11; a
		// repeated style id overwrites its indexTable entry, while both styles stay in styleTable.
		Integer tempIndex = new Integer(style_index++);
		style.setIndex(tempIndex);
		indexTable.put(sid, tempIndex);
		styleTable.put(tempIndex, style);
	}

	/**
	 * Get RtfStyle from style table by specified position.
	 */
	public RtfStyle getStyle(int index) {
		return styleTable.get(new Integer(index));
	}
	
	/**
	 * Return the position of specified style.
	 */
	public int getIndex(String sid) {
		// Returns -1 for a null or unknown id.
		if (sid == null) {
			return -1;
		}
		Integer tempIndex = indexTable.get(sid);
		if (tempIndex == null) {
			return -1;
		}
		return tempIndex.intValue();
	}

	/**
	 * Write RTF from style sheet table
	 */
	public void writeStyleSheetTable(RtfHeader parent) throws IOException {
		
		if (styleTable == null || styleTable.size() == 0) {
			return;
		}
		
		parent.writeLineSeparator();// line separator
		parent.writeGroupMark(true);// group start
		parent.writeControlWord("stylesheet");

		// default style
		RtfStyle style = styleTable.get(new Integer(DEFAULT_STYLE_INDEX));
		style.writeRtf();

		// With the default at 0 and n further styles, size is n+1, so the loop writes indices 10
		// to 9+n.
		for (int i = START_INDEX; i < (styleTable.size() + START_INDEX -1); i++) {
			style = styleTable.get(new Integer(i));
			style.writeRtf();
		}

		// group end
		parent.writeGroupMark(false);	// group end
	}
}
