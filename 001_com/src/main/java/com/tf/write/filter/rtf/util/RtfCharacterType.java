package com.tf.write.filter.rtf.util;

public final class RtfCharacterType {

	/**
	 * Returns 0 for ASCII, 1 for Latin-1 supplement and 2 for any other character.
	 */
	public static final int getType(char ch) {
		if (ch <= 0x7f)
			return 0;
		else if (ch >= 0x80 && ch <= 0xff)
			return 1;
		else
			return 2;
	}
}
