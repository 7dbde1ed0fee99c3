/*
 * Extends Style with one more int slot, placed right after the base class's INT_FIELDS_SIZE
 * fields, that holds the id of the style's paragraph properties. initFields sets it to -1 after
 * the base defaults, and getIntKeySize counts it.
 */
package com.tf.write.model.properties;

public final class ListStyle extends Style implements ParagraphSupportedStyle {
	public static final int PARAGRAPH_PROPERTIES = INT_FIELDS_SIZE | 0;

	protected final void initFields(){
		super.initFields();
		ints[PARAGRAPH_PROPERTIES & ~GROUP_INT] = -1;
	}
	
	/**
	 * PAPX(99) ParagraphInfo
	 */
    public final int getParagraphProperties() {
		return ints[PARAGRAPH_PROPERTIES & ~GROUP_INT];
	}

    /**
     * PAPX(99) ParagraphInfo
     */
	public final void setParagraphProperties(int paragraphProperties) {
		ints[PARAGRAPH_PROPERTIES & ~GROUP_INT] = paragraphProperties;
		definedInt(PARAGRAPH_PROPERTIES);
	}
	
	public final int getIntKeySize() {
		return INT_FIELDS_SIZE + 1;
	}
    
    public final int getType() {
		return 3;
	}
}
