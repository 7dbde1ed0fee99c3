/*
 * Wraps its own copy of a rectangle as drawing client bounds; toRectangle returns that copy, and
 * clone always throws IllegalStateException.
 */
package com.tf.spreadsheet.doc;

import com.tf.drawing.IClientBounds;

import java.awt.Rectangle;

public final class CVChildBounds implements IClientBounds {
	
	
	private Rectangle rectangle;
	
	public CVChildBounds(Rectangle rect){
		rectangle = new Rectangle(rect);
	}
	
	/**
	 * @return
	 */
	public final Rectangle toRectangle() {
		return rectangle;
	}
	
	public final Object clone(){
		throw new java.lang.IllegalStateException("CVChildBounds only supports toRectangle()");
	}
}
