/*
 * Checks a style ID against five fixed names; a null ID throws NullPointerException.
 */
package com.tf.write.filter.rtf.util;

public final class RtfReaderUtil {

	public static boolean isDefaultStyleID(String styleID) {
		return styleID.equals("Normal") || styleID.equals("DefaultParagraphFont") || styleID.equals("TableNormal") || styleID.equals("NoList")
				|| styleID.equals("BalloonText");
	}
}
