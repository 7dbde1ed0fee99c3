package com.tf.write.model.properties;

/**
 * A style of runs: the base Style fields plus one int slot for the id of its run properties.
 */
public final class CharacterStyle extends Style implements CharacterSupportedStyle {
	/**
	 * The run properties id is placed right after the base Style int fields.
	 */
	public static final int RUN_PROPERTIES = INT_FIELDS_SIZE | 0;

	protected final void initFields(){
		super.initFields();
		// -1 means there are no run properties.
		ints[RUN_PROPERTIES & ~GROUP_INT] = -1;
	}

	public final int getRunProperties() {
		return ints[RUN_PROPERTIES & ~GROUP_INT];
	}

	public final void setRunProperties(int runProperties) {
		ints[RUN_PROPERTIES & ~GROUP_INT] = runProperties;
		// Marks the slot defined; the -1 set by initFields is not.
		definedInt(RUN_PROPERTIES);
	}

	public final int getIntKeySize() {
		// One slot past the int fields of Style.
		return INT_FIELDS_SIZE + 1;
	}

	public final int getType() {
		return TYPECHARACTER;
	}
}
