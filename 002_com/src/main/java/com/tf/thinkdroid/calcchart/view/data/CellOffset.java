/*
 * Two plain holders that pair a row or column index with an offset, and print as index,
 * underscore, offset (index 3, offset 12 gives 3_12).
 */
package com.tf.thinkdroid.calcchart.view.data;

public final class CellOffset {
	public static final class Row {
		public int index;
		public int offsetY;
		@Override
		public final String toString() {
			return String.valueOf(index) + "_" + offsetY;
		}
	}
	public static final class Col {
		public int index;
		public int offsetX;
		@Override
		public final String toString() {
			return String.valueOf(index) + "_" + offsetX;
		}
	}
}
