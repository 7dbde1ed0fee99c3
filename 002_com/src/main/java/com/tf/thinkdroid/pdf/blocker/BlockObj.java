package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/**
 * text block information.
 */
public final class BlockObj
{
	// blocks 
	public BlockObj nextBlock = null, prevBlock = null;
	
	// bounding box
	public int xBegin, yBegin, xEnd, yEnd;
	// reflow bounding box
	public int reflowXBegin, reflowYBegin, reflowXEnd, reflowYEnd;

	// contained objects (text lines etc.)
	public Vector<Object> objs;
	public int backgroundColor;

	// layer number
	public int layer;
	// block type
	public int type;
	
	// text direction
	public int direction;

	// text's writing mode
	public int wMode;
	
	public BlockObj(int xBegin, int yBegin, int xEnd, int yEnd, int layer, int wSize, int type, int direction, int wMode)
	{
		// Capacity starts at 15 and grows by 10 as text lines and other objects are added.
		objs = new Vector<Object>(15, 10);
		this.xBegin = xBegin;
		this.yBegin = yBegin;
		this.xEnd = xEnd;
		this.yEnd = yEnd;
		this.layer = layer;
		this.type = type;
		this.direction = direction;
		this.wMode = wMode;
		// Background defaults to the int with all bits set, i.e. 0xffffffff, until a caller sets
		// it.
		backgroundColor = 0xffffffff;
	}
	
	/**
	 * add new info.
	 */	
	public final void AddObj(Object obj) {	
		objs.addElement(obj);
	}
	
	/**
	 * add a text line.
	 */			
	public final void AddTextLine(TextLineObj pdfTextLine) {
		
		// The first text line replaces the box passed to the constructor, so that initial box
		// never widens the union.
		if(objs.isEmpty())
		{
			xBegin = pdfTextLine.xBegin;
			yBegin = pdfTextLine.yBegin;
			xEnd = pdfTextLine.xEnd;
			yEnd = pdfTextLine.yEnd;
		}
		else
		{
			// Later lines only grow the box to their union; AddObj never touches the bounds.
			xBegin = Math.min(xBegin, pdfTextLine.xBegin);
			xEnd = Math.max(xEnd, pdfTextLine.xEnd);
			yBegin = Math.min(yBegin, pdfTextLine.yBegin);
			yEnd = Math.max(yEnd, pdfTextLine.yEnd);
		}
		
		objs.addElement(pdfTextLine);
	}
}
