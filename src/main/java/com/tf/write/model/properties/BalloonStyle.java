package com.tf.write.model.properties;

/**
 * The style of the balloons of comments and revisions: run properties only.
 */
public final class BalloonStyle extends Style implements CharacterSupportedStyle {
	public static final int RUN_PROPERTIES = INT_FIELDS_SIZE | 0;

	protected final void initFields(){
		super.initFields();
		ints[RUN_PROPERTIES & ~GROUP_INT] = -1;
	}

	public final int getRunProperties() {
		return ints[RUN_PROPERTIES & ~GROUP_INT];
	}

	public final void setRunProperties(int runProperties) {
		ints[RUN_PROPERTIES & ~GROUP_INT] = runProperties;
		definedInt(RUN_PROPERTIES);
	}

	public final int getIntKeySize() {
		return INT_FIELDS_SIZE + 1;
	}

	public final int getType() {
		return TYPEBALLOON;
	}
}
