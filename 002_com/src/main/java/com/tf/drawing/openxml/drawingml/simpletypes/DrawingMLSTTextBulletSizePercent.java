/*
 * Wraps a DrawingMLSTPercentage. It accepts a scaled integer such as "25000" or text such as
 * "25%"; both give the stored value 25000.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextBulletSizePercent {
	public DrawingMLSTPercentage value = null;
	
	public static DrawingMLSTTextBulletSizePercent createObjectFromString(String aString) {
		DrawingMLSTTextBulletSizePercent textBulletSizePercent = new DrawingMLSTTextBulletSizePercent();
		textBulletSizePercent.value = DrawingMLSTPercentage.createObjectFromString(aString);
        return textBulletSizePercent;
    }
}
