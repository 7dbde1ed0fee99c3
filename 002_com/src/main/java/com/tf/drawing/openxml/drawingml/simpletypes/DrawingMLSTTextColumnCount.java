package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextColumnCount {
	public Integer value = null;
	
	public static DrawingMLSTTextColumnCount createObjectFromString(String aString) {
        DrawingMLSTTextColumnCount textBulletStartAtNum = new DrawingMLSTTextColumnCount();
        // Throws NumberFormatException for non-integer text.
        textBulletStartAtNum.value = Integer.parseInt(aString);
        return textBulletStartAtNum;
    }
}
