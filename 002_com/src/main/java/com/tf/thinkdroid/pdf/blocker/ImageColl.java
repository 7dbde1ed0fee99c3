/*
 * Groups images on one layer, starting from a single image whose extent is its user-space box, cut
 * to its clip box when one exists, with width, height and area derived once here.
 */
package com.tf.thinkdroid.pdf.blocker;

import com.tf.thinkdroid.pdf.render.ImageObj;

import java.util.Vector;

/**
 * image collection information.
 */
public final class ImageColl
{
	// Vector for Image
	public Vector<ImageObj> imageObjs;
	
	public int layer;
	
	// bounding box
	public int xBegin, yBegin, xEnd, yEnd;
	
	// width, height, area
	public int width, height, area;
	
	//constructor
	public ImageColl(ImageObj image, int layer)
	{
		imageObjs = new Vector<ImageObj>(1,10);
		imageObjs.addElement(image);
	
		if(image.userClipBox != null)
		{
			// The extent is the intersection with the clip box: box x 0..100 and clip x 20..200
			// give xBegin 20, xEnd 100.
			xBegin = Math.max(image.userBBox.x, image.userClipBox.x);
			yBegin = Math.max(image.userBBox.y, image.userClipBox.y);
		
			xEnd = Math.min(image.userBBox.x + image.userBBox.width, image.userClipBox.x + image.userClipBox.width);
			yEnd = Math.min(image.userBBox.y + image.userBBox.height, image.userClipBox.y + image.userClipBox.height);
		}
		else
		{
			xBegin = image.userBBox.x;
			yBegin = image.userBBox.y;
		
			xEnd = image.userBBox.x + image.userBBox.width;
			yEnd = image.userBBox.y + image.userBBox.height;
		}
		this.layer = layer;

		width = xEnd - xBegin;
		// An empty or inverted extent counts as one unit, so area is never below 1.
		if(width <= 0) width = 1;
		height = yEnd - yBegin;
		if(height <= 0) height = 1;

		area = width * height;
	}
}
