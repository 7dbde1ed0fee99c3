/*
 * Holds a rectangular grid of strings for the grid control to draw, with its row and column
 * counts, and carries it across Android Parcels. writeToParcel and readFromParcel share one
 * layout: column count, then row count, then every cell row by row, so the reader builds a
 * rows-by-columns array and fills it in the same order.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.view.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

/**
 * grid control 에서 그릴 정보를 담고 있다.
 */
public class GridControlSheetInfo implements Parcelable {
	private String[][] sheetData;
	
	private int rowSize, colSize;

	public final static Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public final Object createFromParcel(Parcel u) {
			return new GridControlSheetInfo(u);
		}

		public final Object[] newArray(int size) {
			return new GridControlSheetInfo[size];
		}
	};

	public GridControlSheetInfo(Parcel in) {
		readFromParcel(in);		
	}

	public GridControlSheetInfo(String[][] data) {
		if(data != null) {
			// clone copies only the outer array, so the row arrays stay shared with the caller's
			// data.
			sheetData = data.clone();
		}
		
		rowSize = data == null ? 0 : data.length;
		// The column count comes from the first row alone; null data, no rows or a null first row
		// all give 0.
		colSize = (rowSize == 0 || data[0] == null) ? 0 : data[0].length;
	}

	@SuppressWarnings("unchecked")
	private void readFromParcel(Parcel in) {
		colSize = in.readInt();
		rowSize = in.readInt();
		
		int[] dimensions = { rowSize, colSize };
		sheetData = (String[][]) Array.newInstance(String.class, dimensions);
		
		for (int i = 0; i < sheetData.length; i++) {
			for (int j = 0; j < sheetData[i].length; j++) {
				sheetData[i][j] = in.readString();
			}

		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * 시트의 col의 갯수를 return
	 * 
	 * @return col 갯수
	 */
	public final int getColSize() {
		return colSize;
	}

	/**
	 * 시트의 row의 갯수를 return
	 * 
	 * @return row 갯수
	 */
	public final int getRowSize() {
		return rowSize;
	}

	public final String[][] getSheetData() {
		return sheetData != null ? sheetData.clone() : null;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(colSize);
		out.writeInt(rowSize);

		// readFromParcel 은 rowSize * colSize 개의 문자열을 읽으므로 null 도 그대로 쓴다.
		for (int i = 0; i < rowSize; i++) {
			for (int j = 0; j < colSize; j++) {
				out.writeString(sheetData[i][j]);
			}
		}

	}

}
