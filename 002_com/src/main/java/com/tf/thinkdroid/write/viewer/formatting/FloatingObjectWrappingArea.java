/*
 * Gathers wrapping geometry for floating objects: shapes are merged into one Area, and
 * top-and-bottom rectangles are kept in a list. Both are created on first add and stay null until
 * then.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;

public final class FloatingObjectWrappingArea {
	
	public Area mBasicArea = null;
		
	public ArrayList<Rectangle> mTopBottomRects = null;
	
	private ArrayList<Rectangle> mLeftOnlyRects = null;

	private ArrayList<Rectangle> mRightOnlyRects = null;

	private ArrayList<Rectangle> mLargestOnlyRects = null;

	public void addArea(Area area){
		if (mBasicArea == null){
			mBasicArea = new Area();
		}
		mBasicArea.add(area);
	}

	public void addTopAndBottomRect(Rectangle rect) {
		if (mTopBottomRects == null){
			mTopBottomRects = new ArrayList<Rectangle>(2);
		}
		
		mTopBottomRects.add(rect);
	}

}
