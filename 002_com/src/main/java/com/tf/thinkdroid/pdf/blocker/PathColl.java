/*
 * Groups vector paths on one layer, holding their bounding box, size, area and line, fill and
 * block-assignment flags. These values are computed once from a single path, the given one or the
 * first of a given vector; paths added later through append leave them unchanged.
 */
package com.tf.thinkdroid.pdf.blocker;

import com.tf.thinkdroid.pdf.render.PathObj;

import java.util.Vector;

/**
 * path collection information.
 */
public final class PathColl
{
	// Vector for Paths
	public Vector<PathObj> pathObjs;
	
	// horizontal / vertical line flags
	boolean bHorLine, bVertLine;
	
	// filled path
	boolean bFilled;
	
	// assigned to block?
	boolean bInBlock;
	
	// layer number
	public int layer;
	
	// bounding box
	public int xBegin, yBegin, xEnd, yEnd;
	
	// width, height, area
	public int width, height, area;
	
	//constructor
	public PathColl(PathObj path, boolean bHorLine, boolean bVertLine, int layer)
	{
		pathObjs = new Vector<PathObj>(25, 15);
		pathObjs.addElement(path);
	
		// With a clip box the extent is the intersection of path box and clip; disjoint boxes give
		// inverted coordinates, which the size clamp below turns into 1.
		if(path.userClipBox != null)
		{
			xBegin = Math.max(path.userBBox.x, path.userClipBox.x);
			yBegin = Math.max(path.userBBox.y, path.userClipBox.y);
		
			xEnd = Math.min(path.userBBox.x + path.userBBox.width, path.userClipBox.x + path.userClipBox.width);
			yEnd = Math.min(path.userBBox.y + path.userBBox.height, path.userClipBox.y + path.userClipBox.height);
		}
		else
		{
			xBegin = path.userBBox.x;
			yBegin = path.userBBox.y;
		
			xEnd = path.userBBox.x + path.userBBox.width;
			yEnd = path.userBBox.y + path.userBBox.height;
		}
		this.bHorLine = bHorLine;
		this.bVertLine = bVertLine;
		this.layer = layer;

		width = xEnd - xBegin;
		if(width <= 0) width = 1;
		height = yEnd - yBegin;
		if(height <= 0) height = 1;

		area = width * height;
		// bFilled becomes true when flag bit 1 is set and either bit 4 is clear or the path has at
		// most five segments; otherwise it stays false.
		if((path.pathFlags & 1) != 0)
		{
			if((path.pathFlags & 4) == 0)
				bFilled = true;
			else if(path.numSegments <= 5)
				bFilled = true;
		}
		
		bInBlock = false;
	}
	
	//constructor
	public PathColl(Vector<PathObj> pathVector, boolean bHorLine, boolean bVertLine, int layer)
	{
		pathObjs = pathVector;
		// Only element 0 sets the extent and fill flag, with no clip applied; an empty vector
		// makes elementAt throw.
		PathObj path = pathObjs.elementAt(0);
		xBegin = path.userBBox.x;
		yBegin = path.userBBox.y;
		
		xEnd = path.userBBox.x + path.userBBox.width;
		yEnd = path.userBBox.y + path.userBBox.height;
		
		this.bHorLine = this.bVertLine = false;
		this.layer = layer = 0;

		width = xEnd - xBegin;
		if(width <= 0) width = 1;
		height = yEnd - yBegin;
		if(height <= 0) height = 1;

		area = width * height;
		if((path.pathFlags & 1) != 0)
		{
			if((path.pathFlags & 4) == 0)
				bFilled = true;
			else if(path.numSegments <= 5)
				bFilled = true;
		}
		
		bInBlock = false;
	}
	
	/**
	 * Adds the paths after the existing ones without recomputing box, size or flags.
	 */
	public final void append(Vector<PathObj> pathObjs) {
		this.pathObjs.addAll(pathObjs);
	}

}
