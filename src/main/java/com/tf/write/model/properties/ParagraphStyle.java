/*
 * Paragraph style that extends the base Style int table with two pool ids, one for paragraph
 * properties and one for run properties, both -1 until set.
 */
package com.tf.write.model.properties;

public final class ParagraphStyle extends Style implements ParagraphSupportedStyle, CharacterSupportedStyle {
	/**
	 * The paragraph and run properties ids are placed right after the base Style int fields.
	 */
	public static final int PARAGRAPH_PROPERTIES = INT_FIELDS_SIZE | 0;
	/**
	 * The + binds before the |, so this is INT_FIELDS_SIZE + 1; since GROUP_INT is 0, OR with 0
	 * and masking with ~GROUP_INT leave the index as it is.
	 */
	public static final int RUN_PROPERTIES = INT_FIELDS_SIZE + 1 | 0;

	protected final void initFields(){
		// Runs first so the base slots are set before the two added ids are set to -1.
		super.initFields();
		// -1 means there are no such properties.
		ints[PARAGRAPH_PROPERTIES & ~GROUP_INT] = -1;
		ints[RUN_PROPERTIES & ~GROUP_INT] = -1;
	}

	public final int getParagraphProperties() {
		return ints[PARAGRAPH_PROPERTIES & ~GROUP_INT];
	}

	public final void setParagraphProperties(int paragraphProperties) {
		ints[PARAGRAPH_PROPERTIES & ~GROUP_INT] = paragraphProperties;
		definedInt(PARAGRAPH_PROPERTIES);
	}

	public final int getRunProperties() {
		return ints[RUN_PROPERTIES & ~GROUP_INT];
	}

	public final void setRunProperties(int runProperties) {
		ints[RUN_PROPERTIES & ~GROUP_INT] = runProperties;
		definedInt(RUN_PROPERTIES);
	}

	public final int getIntKeySize() {
		// Two more than the base, so that both added slots fit in the int table.
		return INT_FIELDS_SIZE + 2;
	}

	public final int getType() {
		return TYPEPARAGRAPH;
	}
}
