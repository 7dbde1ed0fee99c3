/*
 * Holds table grid column values in an int array, with a copying getter, a range-checked element
 * getter and content-based equality.
 */
package com.tf.write.model.struct;

import java.util.Arrays;

public final class TblGrid {
	public int grids[];

	public TblGrid() {

	}

	/**
	 * Null or empty input is rejected with IllegalArgumentException. The array is kept, not
	 * copied, while getGrids hands out a copy.
	 */
	public TblGrid(int g[]) {
		if (g == null || g.length <= 0) {
			throw new IllegalArgumentException();
		}
		grids = g;
	}

	public final int[] getGrids() {
		int res[] = new int[grids.length];

		System.arraycopy(grids, 0, res, 0, grids.length);
		return res;
	}

	public final int getGrid(int i) {
		if (i >= grids.length || i < 0) {
			throw new ArrayIndexOutOfBoundsException();
		} else {
			return grids[i];
		}
	}

	/**
	 * Unlike getGrids, getGrid and toString, this tolerates the no-argument constructor, where
	 * grids stays null and those three throw NullPointerException.
	 */
	public final int getGridSize() {
		return grids == null ? 0 : grids.length;
	}

	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (getClass() == obj.getClass()) {
			TblGrid grid = (TblGrid) obj;

			return Arrays.equals(grids, grid.grids);
		} else {
			return false;
		}
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[TblGrid : ");
		for (int i = 0; i < grids.length; i++) {
			if (i != 0) {
				buffer.append(" ,");
			}
			buffer.append(String.valueOf(grids[i]));
		}
		buffer.append("]");

		return buffer.toString();
	}
}
