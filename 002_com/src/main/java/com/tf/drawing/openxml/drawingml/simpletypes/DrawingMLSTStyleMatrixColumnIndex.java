/*
 * Holds a column index parsed with Integer.parseInt. Null, empty or non-numeric text throws
 * NumberFormatException to the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTStyleMatrixColumnIndex {
	public Integer value = null;
	
	public static DrawingMLSTStyleMatrixColumnIndex createObjectFromString(String aString) {
        DrawingMLSTStyleMatrixColumnIndex styleMatrixColumnIndex = new DrawingMLSTStyleMatrixColumnIndex();
        styleMatrixColumnIndex.value = Integer.parseInt(aString);
        return styleMatrixColumnIndex;
    }
}
