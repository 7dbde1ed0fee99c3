/*
 * Holds a balloon style's paragraph and run property ids in two int slots placed after the base
 * Style int fields; both start at -1 without being marked defined, and each setter stores its
 * value and then marks its key defined.
 */
package com.tf.write.model.properties;

/**
 * The style of the balloons of comments and revisions: paragraph and run properties.
 */
public final class BalloonStyle extends Style implements ParagraphSupportedStyle, CharacterSupportedStyle {
	public static final int PARAGRAPH_PROPERTIES = INT_FIELDS_SIZE | 0;
	public static final int RUN_PROPERTIES = INT_FIELDS_SIZE + 1 | 0;

	protected final void initFields(){
		super.initFields();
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
		// Two more than the base count, so the key range covers both slots added after the Style
		// fields.
		return INT_FIELDS_SIZE + 2;
	}

	public final int getType() {
		return TYPEBALLOON;
	}
}
