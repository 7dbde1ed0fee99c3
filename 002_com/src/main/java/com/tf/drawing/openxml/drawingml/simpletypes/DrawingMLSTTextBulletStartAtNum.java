/*
 * Holds an integer parsed with Integer.parseInt. A leading '+' or '-' is accepted, and any other
 * non-digit text throws NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextBulletStartAtNum {
	public Integer value = null;
	
	public static DrawingMLSTTextBulletStartAtNum createObjectFromString(String aString) {
        DrawingMLSTTextBulletStartAtNum textBulletStartAtNum = new DrawingMLSTTextBulletStartAtNum();
        textBulletStartAtNum.value = Integer.parseInt(aString);
        return textBulletStartAtNum;
    }
}
